// Stand-in for androidx.appcompat.widget.PopupMenu (AndroidX AppCompat): hands the work to the
// platform android.widget.PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final android.widget.PopupMenu mPopup;

    public PopupMenu(Context context, View anchor) {
        mPopup = new android.widget.PopupMenu(context, anchor);
    }

    public Menu getMenu() {
        return mPopup.getMenu();
    }

    /**
     * The platform inflater skips app: namespace menu attributes, which AndroidX's inflater reads.
     */
    public MenuInflater getMenuInflater() {
        return mPopup.getMenuInflater();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mPopup.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }

    public void show() {
        mPopup.show();
    }
}
