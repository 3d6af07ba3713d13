// Stand-in for androidx.fragment.app.FragmentContainerView (AndroidX Fragment library): a
// FrameLayout that holds fragments; one named in the layout (android:name) is added at inflation.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Accepts any child view, unlike AndroidX, which throws when a view that does not belong to a
 * fragment is added.
 */
public class FragmentContainerView extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs.getAttributeValue(ANDROID_NS, "name");
        if (name == null) name = attrs.getAttributeValue(null, "class");
        if (name == null) return;
        if (getId() == NO_ID) throw new IllegalStateException("FragmentContainerView must have an android:id to add Fragment " + name);
        FragmentManager fm = FragmentManager.sCreatingView.isEmpty()
                ? activityOf(context).getSupportFragmentManager()
                : FragmentManager.sCreatingView.peek().getChildFragmentManager();
        if (fm.findFragmentById(getId()) != null) return;
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(name, true, context.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
        fm.addFromLayout(fragment, this, attrs.getAttributeValue(ANDROID_NS, "tag"));
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("FragmentContainerView with a fragment needs a FragmentActivity context");
    }
}
