// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment library): a list of
// add/replace/remove operations that its FragmentManager runs, optionally kept on the back stack.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAdd(OP_ADD, 0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return doAdd(OP_REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /** Animations are not played here; kept for the app's calls. */
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The name is dropped here, unlike AndroidX, which keeps it so popBackStack(name, flags)
        // can find this entry.
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        checkNotCommitted();
        mManager.enqueue(this);
        return mAddToBackStack ? mManager.mBackStack.size() : -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        if (mAddToBackStack) throw new IllegalStateException("This transaction is already being added to the back stack");
        checkNotCommitted();
        mManager.execute(this);
    }

    private FragmentTransaction doAdd(int cmd, int containerViewId, Fragment fragment, String tag) {
        if (fragment == null) throw new NullPointerException("fragment");
        if (cmd == OP_REPLACE && containerViewId == 0) throw new IllegalArgumentException("Must use non-zero containerViewId");
        // A fragment that already has another tag or container id is silently overwritten here,
        // unlike AndroidX, which throws IllegalStateException.
        if (tag != null) fragment.mTag = tag;
        if (containerViewId != 0) fragment.mContainerId = containerViewId;
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    private void checkNotCommitted() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
    }
}
