// Stand-in for androidx.appcompat.app.ActionBar (AndroidX AppCompat): hands each call to the
// platform android.app.ActionBar of the activity.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Unlike the abstract AndroidX ActionBar, this is a concrete class, and every call goes to the
 * wrapped platform bar.
 */
public class ActionBar {
    final android.app.ActionBar mPlatform;

    ActionBar(android.app.ActionBar platform) {
        mPlatform = platform;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mPlatform.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        mPlatform.setDisplayShowHomeEnabled(showHome);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mPlatform.setDisplayShowTitleEnabled(showTitle);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        mPlatform.setHomeAsUpIndicator(indicator);
    }

    public void setTitle(CharSequence title) {
        mPlatform.setTitle(title);
    }

    public void setTitle(int resId) {
        mPlatform.setTitle(resId);
    }

    public void setElevation(float elevation) {
        mPlatform.setElevation(elevation);
    }

    public void show() {
        mPlatform.show();
    }

    public void hide() {
        mPlatform.hide();
    }

    public Context getThemedContext() {
        return mPlatform.getThemedContext();
    }
}
