// Stand-in for androidx.loader.content.CursorLoader (AndroidX Loader): runs its ContentResolver query.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader {
    private final Context mContext;
    private final Uri mUri;
    private final String[] mProjection, mSelectionArgs;
    private final String mSelection, mSortOrder;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        mContext = context.getApplicationContext();
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        // No content observer is registered on the cursor here, unlike AndroidX, so later data
        // changes do not trigger a reload.
        Cursor cursor = mContext.getContentResolver().query(mUri, mProjection, mSelection, mSelectionArgs, mSortOrder);
        if (cursor != null) cursor.getCount();
        return cursor;
    }
}
