package com.jalmevio.surveys.ui.fragment.general;

import android.view.View;

import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;

/**
 * Keeps the fragment, both questions, the position and the flagged response fixed at creation. On
 * click it passes them, plus the clicked view, to FlaggedPreviewFragment's editFlaggedCell.
 */
public final class FlaggedCellEditClickListener implements View.OnClickListener {
    public final FlaggedPreviewFragment fragment;
    public final Question question;
    public final Question question1;
    public final int position;
    public final FlaggedResponse response;

    public FlaggedCellEditClickListener(FlaggedPreviewFragment fragment, Question question, Question question1, int position, FlaggedResponse response) {
        this.fragment = fragment;
        this.question = question;
        this.question1 = question1;
        this.position = position;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        fragment.editFlaggedCell(question, question1, position, response, view);
    }
}
