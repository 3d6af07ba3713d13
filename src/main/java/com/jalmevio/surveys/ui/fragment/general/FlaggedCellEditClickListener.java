package com.jalmevio.surveys.ui.fragment.general;

import android.view.View;

import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;

/**
 * Keeps the fragment, the cell and matrix questions, the position and the flagged response fixed at
 * creation. On click it passes them, plus the clicked view, to FlaggedPreviewFragment's
 * editFlaggedCell.
 */
public final class FlaggedCellEditClickListener implements View.OnClickListener {
    public final FlaggedPreviewFragment fragment;
    public final Question cellQuestion;
    public final Question matrixQuestion;
    public final int position;
    public final FlaggedResponse response;

    public FlaggedCellEditClickListener(FlaggedPreviewFragment fragment, Question cellQuestion, Question matrixQuestion, int position, FlaggedResponse response) {
        this.fragment = fragment;
        this.cellQuestion = cellQuestion;
        this.matrixQuestion = matrixQuestion;
        this.position = position;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        fragment.editFlaggedCell(cellQuestion, matrixQuestion, position, response, view);
    }
}
