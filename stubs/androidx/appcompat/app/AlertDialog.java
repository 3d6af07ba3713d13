// Stand-in for androidx.appcompat.app.AlertDialog (AndroidX AppCompat): the platform
// android.app.AlertDialog, built by a Builder that sets its title, message, custom view, list and buttons.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * This is built on the platform AlertDialog, not AndroidX's AppCompatDialog, so its look and theme
 * come from the platform dialog theme.
 */
public class AlertDialog extends android.app.AlertDialog {
    private ListView mListView;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public ListView getListView() {
        return mListView != null ? mListView : super.getListView();
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle, mMessage;
        private View mView;
        private final CharSequence[] mButtonText = new CharSequence[3];
        private final DialogInterface.OnClickListener[] mButtonListener = new DialogInterface.OnClickListener[3];
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mItemListener;
        private boolean mSingleChoice;
        private int mCheckedItem;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mOnDismiss;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(0, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return button(0, mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(1, text, listener);
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return button(1, mContext.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return button(2, text, listener);
        }

        private Builder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            mButtonText[index] = text;
            mButtonListener[index] = listener;
            return this;
        }

        /** A list whose item clicks call the listener with the item's index and close the dialog. */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mAdapter = adapter;
            mItemListener = listener;
            mSingleChoice = false;
            return this;
        }

        /** A single-choice list: clicks check the item and call the listener; the dialog stays open. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // Rows use the platform simple_list_item_single_choice layout rather than AppCompat's
            // own single-choice dialog row.
            mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, items);
            mItemListener = listener;
            mSingleChoice = true;
            mCheckedItem = checkedItem;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismiss = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            Context ctx = dialog.getContext();
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            View view = mView;
            if (mAdapter != null) {
                ListView list = new ListView(ctx);
                list.setAdapter(mAdapter);
                boolean singleChoice = mSingleChoice;
                if (singleChoice) {
                    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    if (mCheckedItem >= 0) list.setItemChecked(mCheckedItem, true);
                }
                DialogInterface.OnClickListener itemListener = mItemListener;
                list.setOnItemClickListener((parent, v, position, id) -> {
                    if (itemListener != null) itemListener.onClick(dialog, position);
                    if (!singleChoice) dialog.dismiss();
                });
                dialog.mListView = list;
                // With both a custom view and a list, only the view is shown here, while
                // getListView still returns the unshown list; AppCompat lays out the list and the
                // view together.
                if (view == null) view = list;
            }
            if (view != null) dialog.setView(view);
            int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
            for (int i = 0; i < 3; i++) {
                if (mButtonText[i] != null) dialog.setButton(which[i], mButtonText[i], mButtonListener[i]);
            }
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(mOnDismiss);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
