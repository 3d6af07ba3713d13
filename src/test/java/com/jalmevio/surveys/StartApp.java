package com.jalmevio.surveys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: mvn -q -B test-compile exec:java. Boots the app under Robolectric (its host)
 * from the manifest's launcher activity, lets the main looper run, starts each activity the app
 * asks for, then prints the screen reached with its visible texts and writes a screenshot.
 * -Dserver=http://127.0.0.1:8089/ -Duser=NAME -Dpassword=PASSWORD goes on as a user does: English and
 * Proceed on the language picker, then on the login screen types the name and password, taps log in, and in the
 * server dialog taps Custom, types the address and taps Proceed;
 * -Dscreenshot=FILE changes where the PNG goes (default target/start-screen.png).
 */
public class StartApp {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Host.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILED: " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void start() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            // the simulated device: a phone with Play Services, a camera app and 2 GB of memory
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(gms);
            DeviceCamera.install();
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = 2048 * 1048576L;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            Activity activity = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String server = System.getProperty("server");
            if (server != null) {
                // as a user: English and Proceed on the language picker, the checks, then the login form and its server dialog
                Touch.tap(((ListView) activity.findViewById(R.id.listview)).getChildAt(0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row answers a tap after its pressed state
                Touch.tap(activity.findViewById(R.id.proceed));
                activity = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                ((EditText) activity.findViewById(R.id.username)).setText(System.getProperty("user", ""));
                ((EditText) activity.findViewById(R.id.password)).setText(System.getProperty("password", ""));
                Touch.tap(activity.findViewById(R.id.login_btn));
                Dialog servers = ShadowDialog.getLatestDialog();
                Touch.tap(servers.findViewById(R.id.radio_custom));
                ((EditText) servers.findViewById(R.id.custom_domain)).setText(server);
                Touch.tap(servers.findViewById(R.id.proceed));
                Intent next = null;
                for (int i = 0; i < 200 && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
                if (next != null) activity = follow(next);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("screenshot", "target/start-screen.png"));
            png.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        /** Starts the activity and each one it asks for, letting the main looper run; returns the last. */
        private static Activity follow(Intent intent) throws ClassNotFoundException {
            Activity activity = null;
            for (int hops = 0; intent != null && hops < 5; hops++) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return activity;
        }

        private static void printTexts(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
