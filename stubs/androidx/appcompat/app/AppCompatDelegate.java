// Stand-in for androidx.appcompat.app.AppCompatDelegate (AndroidX AppCompat): the platform inflates
// vector drawables itself, so there is nothing to switch on.
package androidx.appcompat.app;

public class AppCompatDelegate {
    private AppCompatDelegate() {
    }

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
