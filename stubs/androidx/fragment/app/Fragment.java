// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library, not served as a jar):
// a screen part whose lifecycle its FragmentManager runs with its host activity's.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    int mContainerId;
    ViewGroup mContainer;
    String mTag;
    View mView;
    boolean mRemoving;
    private Bundle mArguments;
    private boolean mHasMenu;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && !mRemoving;
    }

    /** The manager this fragment is added to. */
    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /** The fragment whose child manager this fragment is added to; null when added to the activity's. */
    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
            mChildFragmentManager = new FragmentManager(mHost, this);
            mChildFragmentManager.moveToState(mState);
        }
        return mChildFragmentManager;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            if (isAdded()) mHost.invalidateOptionsMenu();
        }
    }

    /** Kept for the app's calls: fragments here live as long as their manager holds them. */
    public void setRetainInstance(boolean retain) {
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAttach(Context context) {
        onAttach((Activity) mHost);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // Steps the FragmentManager runs; DialogFragment adds its dialog to them.
    void performCreateView(ViewGroup container) {
        // The saved state is always null here, unlike AndroidX, which passes the bundle saved
        // before the fragment was recreated.
        mView = onCreateView(getLayoutInflater(), container, null);
        if (mView != null) {
            if (container != null) container.addView(mView);
            onViewCreated(mView, null);
        }
    }

    void performStart() {
        onStart();
    }

    void performStop() {
        onStop();
    }

    void performDestroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }

    boolean hasOptionsMenu() {
        return mHasMenu && mState >= CREATED;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mContainerId != 0 ? " id=0x" + Integer.toHexString(mContainerId) : "")
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
