// Stand-in for in.aabhasjindal.otptextview.OtpTextView: a LinearLayout holding one numeric EditText
// of 4 digits; it tells its listener of each edit and hands it the code when the 4th digit is typed.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {
    /**
     * In this stub the code always has 4 digits in one EditText and any length set in XML is
     * ignored, unlike the library, which takes the digit count from its layout attributes and
     * draws one box per digit.
     */
    private static final int LENGTH = 4;
    private final EditText input;
    private OTPListener listener;

    public OtpTextView(Context context) { this(context, null); }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(1f);
        input.setEms(LENGTH + 2);
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onInteractionListener();
                if (s.length() == LENGTH) listener.onOTPComplete(s.toString());
            }
        });
        addView(input);
    }

    public void setOtpListener(OTPListener listener) {
        this.listener = listener;
    }

    public String getOTP() {
        return input.getText().toString();
    }
}
