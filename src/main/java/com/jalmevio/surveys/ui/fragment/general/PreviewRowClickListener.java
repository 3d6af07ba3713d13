package com.jalmevio.surveys.ui.fragment.general;

import android.view.View;
import android.widget.TableRow;

import com.jalmevio.surveys.model.Question;

/**
 * Keeps the table row, both row counts and the question given at creation. A click passes them in
 * constructor order, with the clicked view last, to PreviewFragment's confirmRowDelete.
 */
public final class PreviewRowClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;
    public final TableRow row;
    public final int currentCount;
    public final Question question;
    public final int rowCount;

    public PreviewRowClickListener(PreviewFragment fragment, TableRow row, int currentCount, Question question, int rowCount) {
        this.fragment = fragment;
        this.row = row;
        this.currentCount = currentCount;
        this.question = question;
        this.rowCount = rowCount;
    }

    @Override
    public final void onClick(View view) {
        fragment.confirmRowDelete(row, currentCount, question, rowCount, view);
    }
}
