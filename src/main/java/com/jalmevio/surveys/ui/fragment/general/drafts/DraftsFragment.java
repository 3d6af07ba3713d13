/*
 * Lists saved drafts from the Repository and refreshes the list on every resume and on every
 * draft-delete broadcast. onCreateView injects the Repository and DraftsPresenter, hides the
 * toolbar and header, looks up the views and attaches itself to the presenter. setDraftData then
 * reads the drafts, installs a fresh DraftAdapter, updates the count text and switches between the
 * list and the empty view. Every BaseView callback it implements has an empty body, so presenter
 * calls to them change nothing on screen.
 */
package com.jalmevio.surveys.ui.fragment.general.drafts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.DraftAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;

import java.util.ArrayList;

import javax.inject.Inject;

public class DraftsFragment extends Fragment implements DraftsContract.MyView {

    View rootView;
    ListView listView;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    Typeface tf;
    TextView draftCount, emptyTxt;
    ImageView noDraftImg;

    RelativeLayout headerLayout, emptyLayout;

    DeleteDraftBroadcastReceiver deleteDraftBroadcastReceiver;


    @Inject
    Repository basePresenter;


    /**
     * Injected next to basePresenter; onCreateView attaches this fragment to it, but drafts are
     * read straight from basePresenter rather than through the presenter.
     */
    @Inject
    DraftsPresenter presenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same guard as elsewhere: a GlobalExceptionHandler is installed only when the current
        // default handler is not one already.
        if (!(Thread.getDefaultUncaughtExceptionHandler()
                instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new GlobalExceptionHandler(requireActivity()));
        }

        setRetainInstance(true);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.drafts_layout, container, false);
        // Has to run before presenter.attachView and before onResume calls setDraftData, since
        // both use injected fields.
        DaggerAppComponent.create().inject(this);
        setHasOptionsMenu(true);


        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        toolbar.setVisibility(View.GONE);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header);
        headerLayout.setVisibility(View.GONE);
        noDraftImg = (ImageView) rootView.findViewById(R.id.empty_img);
        emptyTxt = (TextView) rootView.findViewById(R.id.empty_txt);
        emptyTxt.setTypeface(tf);
        draftCount = (TextView) rootView.findViewById(R.id.drafts_count);
        listView = (ListView) rootView.findViewById(R.id.list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_view);

        deleteDraftBroadcastReceiver = new DeleteDraftBroadcastReceiver();
        // The presenter keeps this fragment cast to DraftsContract.MyView.
        presenter.attachView(this);

        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads the drafts each time the fragment resumes, so the list matches the repository on
        // return; the delete receiver is registered after this load and removed in onPause.
        setDraftData();
        requireActivity().registerReceiver(deleteDraftBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.DRAFT_DELETE_BROADCAST"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        requireActivity().unregisterReceiver(deleteDraftBroadcastReceiver);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Hides the refresh action on this screen; requires the menu to contain action_refresh,
        // since findItem returns null otherwise.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds a new adapter on every call, so a refresh shows exactly what retrieveDrafts returns.
     * With zero drafts, the empty view replaces the list and the count text is total_drafts
     * formatted with 0. With, for example, 3 drafts, the text is total_drafts formatted with 3 and
     * the list is shown.
     */
    public void setDraftData() {
        ArrayList<Draft> draftList = basePresenter.retrieveDrafts();

        int count = draftList.size();

        DraftAdapter savedResponseAdapter = new DraftAdapter(requireActivity(), draftList);
        listView.setAdapter(savedResponseAdapter);
        if (count == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            draftCount.setText(getResources().getString(R.string.total_drafts, 0));

        } else {
            draftCount.setText(getResources().getString(R.string.total_drafts, count));
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void showProgress(ProgressDialog progressDialog) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void startNewActivity(Intent intent, boolean isOld) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showToast() {

    }


    /**
     * Registered in onResume for DRAFT_DELETE_BROADCAST; each broadcast reruns setDraftData.
     */
    private class DeleteDraftBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setDraftData();
        }
    }






}
