// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): keeps the
// fragments of an activity (or of a parent fragment), runs their lifecycle with the host's,
// puts their views into their container views and keeps the back stack that Back pops.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class FragmentManager {
    /** Fragments whose onCreateView is running: a FragmentContainerView they inflate adds to their child manager. */
    static final ArrayDeque<Fragment> sCreatingView = new ArrayDeque<>();

    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;
    int mState = Fragment.INITIALIZING;
    private boolean mExecuting;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (f.mContainerId == id) return f;
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) return f;
        }
        return null;
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mBackStack.isEmpty()) return false;
        FragmentTransaction tx = mBackStack.remove(mBackStack.size() - 1);
        for (int i = tx.mOps.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = tx.mOps.get(i);
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(op.fragment, false);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(op.fragment, false);
                    for (Fragment f : op.removed) addFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(op.fragment);
                    break;
            }
        }
        return true;
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here, unlike AndroidX, which throws IllegalStateException
        // when transactions are already executing.
        if (mExecuting) return false;
        boolean any = false;
        while (!mPending.isEmpty()) {
            Runnable r = mPending.remove(0);
            r.run();
            any = true;
        }
        mHandler.removeCallbacks(mExecCommit);
        return any;
    }

    /**
     * Queues with no state-loss check, unlike AndroidX, where commit throws once the host's state
     * has been saved.
     */
    void enqueue(FragmentTransaction tx) {
        enqueueAction(() -> execute(tx));
    }

    private void enqueueAction(Runnable action) {
        mPending.add(action);
        if (mPending.size() == 1) mHandler.post(mExecCommit);
    }

    void execute(FragmentTransaction tx) {
        boolean wasExecuting = mExecuting;
        mExecuting = true;
        try {
            for (FragmentTransaction.Op op : tx.mOps) {
                Fragment f = op.fragment;
                switch (op.cmd) {
                    case FragmentTransaction.OP_REPLACE:
                        for (Fragment old : new ArrayList<>(mAdded)) {
                            if (old != f && old.mContainerId == f.mContainerId) {
                                removeFragment(old, tx.mAddToBackStack);
                                op.removed.add(old);
                            }
                        }
                        if (!mAdded.contains(f)) addFragment(f);
                        break;
                    case FragmentTransaction.OP_ADD:
                        addFragment(f);
                        break;
                    case FragmentTransaction.OP_REMOVE:
                        removeFragment(f, tx.mAddToBackStack);
                        break;
                }
            }
            if (tx.mAddToBackStack) mBackStack.add(tx);
        } finally {
            mExecuting = wasExecuting;
        }
    }

    /** Adds a fragment that a FragmentContainerView names, at once, into that view. */
    void addFromLayout(Fragment f, ViewGroup container, String tag) {
        f.mContainer = container;
        f.mContainerId = container.getId();
        f.mTag = tag;
        addFragment(f);
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        if (f.mFragmentManager != null && f.mFragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already attached to another FragmentManager");
        }
        f.mFragmentManager = this;
        f.mRemoving = false;
        mAdded.add(f);
        if (!mActive.contains(f)) mActive.add(f);
        moveFragmentToState(f, mState);
    }

    /** Removes a fragment; one kept for the back stack stays created, without its view. */
    void removeFragment(Fragment f, boolean keepForBackStack) {
        mAdded.remove(f);
        f.mRemoving = true;
        moveFragmentToState(f, keepForBackStack ? Math.min(mState, Fragment.CREATED) : Fragment.INITIALIZING);
        if (!keepForBackStack) {
            mActive.remove(f);
            f.mFragmentManager = null;
        }
    }

    void moveToState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveFragmentToState(f, state);
        if (state == Fragment.INITIALIZING) {
            for (Fragment f : new ArrayList<>(mActive)) moveFragmentToState(f, state);
            mActive.clear();
        }
    }

    void moveFragmentToState(Fragment f, int state) {
        while (f.mState < state) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.mParentFragment = mParent;
                    f.mFragmentManager = this;
                    f.onAttach((Context) mHost);
                    // onCreate and onActivityCreated always get null here, where AndroidX passes
                    // the state saved before recreation.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = f.mContainer != null ? f.mContainer : findContainer(f);
                    sCreatingView.push(f);
                    try {
                        f.performCreateView(container);
                    } finally {
                        sCreatingView.pop();
                    }
                    f.onActivityCreated(null);
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    break;
            }
            f.mState++;
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.moveToState(f.mState);
        }
        while (f.mState > state) {
            f.mState--;
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.moveToState(f.mState);
            switch (f.mState) {
                case Fragment.STARTED:
                    f.onPause();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStop();
                    break;
                case Fragment.CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.INITIALIZING:
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mChildFragmentManager = null;
                    break;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mContainerId == 0) return null;
        View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(f.mContainerId) : null)
                : mHost.findViewById(f.mContainerId);
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " (" + mHost.getResources().getResourceName(f.mContainerId) + ") for fragment " + f);
        }
        return (ViewGroup) v;
    }

    void dispatchSaveInstanceState(Bundle outState) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            f.onSaveInstanceState(outState);
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatchSaveInstanceState(outState);
        }
    }
}
