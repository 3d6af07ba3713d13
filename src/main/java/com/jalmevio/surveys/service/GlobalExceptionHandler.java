/*
 * Handles any uncaught exception by turning its stack trace into a string, logging it, saving it
 * through StaticVariables and Crashlytics, exporting the database, and starting
 * ErrorHandlerActivity with the trace before ending the process.
 */
package com.jalmevio.surveys.service;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.jalmevio.surveys.ui.errorhandler.ErrorHandlerActivity;
import com.jalmevio.surveys.utility.DatabaseUtils;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;


    public GlobalExceptionHandler(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter stackTrace = new StringWriter();
        PrintWriter writer = new PrintWriter(stackTrace);
        e.printStackTrace(writer);
        String s = stackTrace.toString();
        writer.close();
        Log.e("CRASH", s);
        StaticVariables.saveErrorLogs(new Exception(e));
        Crashlytics.logException(e);
        new DatabaseUtils(activity, null).exportDB(null);
        Intent intent = new Intent(activity, ErrorHandlerActivity.class).putExtra("stack_trace", s);
        // The trace travels as the stack_trace extra, and the start request is made before
        // System.exit(2) terminates the process with status 2.
        activity.startActivity(intent);
        System.exit(2);
    }

}
