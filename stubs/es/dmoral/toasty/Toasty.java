// Stand-in for es.dmoral.toasty.Toasty: platform Toasts whose text shows on a green "success" tag.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable tag = new GradientDrawable();
        tag.setColor(0xFF388E3C);
        tag.setCornerRadius(24 * density);
        TextView text = new TextView(context);
        // In this stub a check-mark character in the text stands in for the library's success icon
        // drawable.
        text.setText("\u2714  " + message);
        text.setTextColor(Color.WHITE);
        text.setBackground(tag);
        text.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        toast.setView(text);
        return toast;
    }
}
