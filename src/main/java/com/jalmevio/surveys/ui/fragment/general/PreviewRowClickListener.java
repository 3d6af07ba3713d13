package com.jalmevio.surveys.ui.fragment.general;

import android.view.View;
import android.widget.TableRow;

import com.jalmevio.surveys.model.Question;

/**
 * Keeps the table row, both positions and the question given at creation. A click passes them in
 * constructor order, with the clicked view last, to PreviewFragment's confirmRowDelete.
 */
public final class PreviewRowClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;
    public final TableRow row;
    public final int position;
    public final Question question;
    public final int position1;

    public PreviewRowClickListener(PreviewFragment fragment, TableRow row, int position, Question question, int position1) {
        this.fragment = fragment;
        this.row = row;
        this.position = position;
        this.question = question;
        this.position1 = position1;
    }

    @Override
    public final void onClick(View view) {
        fragment.confirmRowDelete(row, position, question, position1, view);
    }
}
