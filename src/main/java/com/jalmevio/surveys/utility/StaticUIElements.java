/*
 * Keeps one app-wide horizontal progress dialog, scaled 0 to 100 and not cancellable; each
 * createDialog call replaces it with a new one bound to the given context.
 */
package com.jalmevio.surveys.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class StaticUIElements {

    public static ProgressDialog progressDialog;


    public static void createDialog(Context context) {
        /*
          Create custom progress dialog
         */
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
    }
}
