package com.jalmevio.surveys.ui.fragment.general;

import android.view.View;
import android.widget.TableRow;

import com.jalmevio.surveys.model.Question;

/**
 * Keeps the table row, both positions and the question given at creation. A click passes them in
 * constructor order, with the clicked view last, to PreviewFragment's displayViews handler 28.
 */
public final /* synthetic */ class PreviewRowClickListener implements android.view.View.OnClickListener {
    public final /* synthetic */ PreviewFragment fragment;
    public final /* synthetic */ TableRow row;
    public final /* synthetic */ int position;
    public final /* synthetic */ Question question;
    public final /* synthetic */ int position1;

    public PreviewRowClickListener(PreviewFragment fragment, TableRow row, int position, Question question, int position1) {
        this.fragment = fragment;
        this.row = row;
        this.position = position;
        this.question = question;
        this.position1 = position1;
    }

    @Override
    public final void onClick(View view) {
        fragment._lambda$displayViews$28$PreviewFragment(row, position, question, position1, view);
    }
}
