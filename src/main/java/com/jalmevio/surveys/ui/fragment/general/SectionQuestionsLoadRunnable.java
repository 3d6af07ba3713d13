/*
 * Defers one call to the fragment's dialog-loading method so it can be run later by whatever
 * executes Runnables; every argument reference is fixed at construction, so each run works on the
 * same question, survey id and dialog views.
 */
package com.jalmevio.surveys.ui.fragment.general;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmevio.surveys.model.Question;

/**
 * Keeps a question, the loaded survey's id and the dialog's list, text field, progress bar,
 * buttons and label. run() passes all of them, in constructor order, to
 * SectionQuestionsFragment's loadResponsesIntoDialog.
 */
public final class SectionQuestionsLoadRunnable implements Runnable {
    public final SectionQuestionsFragment fragment;
    public final Question question;
    /**
     * A primitive copy, so a later change to the caller's variable does not alter the id that
     * run() passes on.
     */
    public final int surveyId;
    public final ListView listView;
    public final EditText editText;
    public final ProgressBar progressBar;
    public final Button doneButton;
    public final TextView textView;
    public final Dialog dialog;
    public final Button justNoteButton;

    public SectionQuestionsLoadRunnable(SectionQuestionsFragment fragment, Question question, int surveyId, ListView listView, EditText editText, ProgressBar progressBar, Button doneButton, TextView textView, Dialog dialog, Button justNoteButton) {
        this.fragment = fragment;
        this.question = question;
        this.surveyId = surveyId;
        this.listView = listView;
        this.editText = editText;
        this.progressBar = progressBar;
        this.doneButton = doneButton;
        this.textView = textView;
        this.dialog = dialog;
        this.justNoteButton = justNoteButton;
    }

    @Override
    public final void run() {
        // Runs on whichever thread executes this Runnable; nothing here switches threads, so the
        // caller must schedule it on a thread where touching these views is allowed.
        fragment.loadResponsesIntoDialog(question, surveyId, listView, editText, progressBar, doneButton, textView, dialog, justNoteButton);
    }
}
