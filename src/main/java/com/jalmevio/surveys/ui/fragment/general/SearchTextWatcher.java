/*
 * Filters a list of LoadResponse items as the user types in a search box, and shows the matches in
 * a ListView. afterTextChanged shows the progress bar and starts a new thread that does a
 * case-insensitive substring match over five answer fields of each response. It then builds a
 * LoadResponseAdapter and, on the UI thread, installs it in both the shared AtomicReference and
 * the list view, and hides the progress bar.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalmevio.surveys.activity.adapter.LoadResponseAdapter;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class SearchTextWatcher implements TextWatcher {
    final SectionQuestionsFragment fragment;
    final ProgressBar progress;
    /**
     * Read directly from the worker thread, so the caller must not change this list while a search
     * is running.
     */
    final List<LoadResponse> responses;
    /**
     * Shared with the caller, so code holding the same reference sees the adapter that is
     * currently shown.
     */
    final AtomicReference<LoadResponseAdapter> adapterRef;
    final Question question;
    final ListView listView;

    SearchTextWatcher(SectionQuestionsFragment fragment, ProgressBar progress, List<LoadResponse> responses, AtomicReference<LoadResponseAdapter> adapterRef, Question question, ListView listView) {
        this.fragment = fragment;
        this.progress = progress;
        this.responses = responses;
        this.adapterRef = adapterRef;
        this.question = question;
        this.listView = listView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable editable) {
        progress.setVisibility(View.VISIBLE);
        final String query = editable.toString();
        // Each edit starts its own thread. Several searches can run at once, and only the one
        // whose query still matches the text installs its results.
        new Thread(() -> {
            // Example: typing "Ama" matches a response whose title is "amara". An empty query
            // matches every response with at least one non-null field among the five, because
            // contains("") is true.
            String text = query.toLowerCase();
            ArrayList<LoadResponse> responseList = new ArrayList<>();
            for (int idx = 0; idx < responses.size(); idx++) {
                LoadResponse response = responses.get(idx);
                // Null fields are skipped, and one matching field is enough to keep the response.
                if ((response.getTitleQuestionResponse() != null && response.getTitleQuestionResponse().toLowerCase().contains(text)) || (response.getQuestionOneResponse() != null && response.getQuestionOneResponse().toLowerCase().contains(text)) || (response.getQuestionTwoResponse() != null && response.getQuestionTwoResponse().toLowerCase().contains(text)) || (response.getQuestionThreeResponse() != null && response.getQuestionThreeResponse().toLowerCase().contains(text)) || (response.getQuestionFourResponse() != null && response.getQuestionFourResponse().toLowerCase().contains(text))) {
                    responseList.add(response);
                }
            }
            // Each adapter flag is true only when its question value equals exactly 1.
            // The adapter swap and hiding the progress bar must run on the UI thread. If the
            // fragment is detached, requireActivity throws IllegalStateException, and the results
            // are dropped.
            try {
                LoadResponseAdapter adapter = new LoadResponseAdapter(fragment.requireActivity(), responseList, question.getLoadReferenceTypeId() == 1,
                        question.getShowOnlyVerified() == 1);
                fragment.requireActivity().runOnUiThread(() -> {
                    // Results for text that has since changed are not installed.
                    if (!query.equals(editable.toString())) {
                        return;
                    }
                    // If a run is dropped as stale, the progress bar stays visible until the run
                    // for the current text finishes.
                    adapterRef.set(adapter);
                    listView.setAdapter(adapterRef.get());
                    progress.setVisibility(View.GONE);
                });
            } catch (IllegalStateException e) {
                // fragment detached; nothing to show
            }
        }).start();
    }
}
