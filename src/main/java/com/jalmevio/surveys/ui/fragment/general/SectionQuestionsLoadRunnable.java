package com.jalmevio.surveys.ui.fragment.general;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmevio.surveys.model.Question;

/**
 * Keeps a question, its position and the dialog's list, text field, progress bar, buttons and
 * label. run() passes all of them, in constructor order, to SectionQuestionsFragment's
 * loadResponsesIntoDialog.
 */
public final class SectionQuestionsLoadRunnable implements Runnable {
    public final SectionQuestionsFragment fragment;
    public final Question question;
    public final int position;
    public final ListView listView;
    public final EditText editText;
    public final ProgressBar progressBar;
    public final Button button;
    public final TextView textView;
    public final Dialog dialog;
    public final Button button1;

    public SectionQuestionsLoadRunnable(SectionQuestionsFragment fragment, Question question, int position, ListView listView, EditText editText, ProgressBar progressBar, Button button, TextView textView, Dialog dialog, Button button1) {
        this.fragment = fragment;
        this.question = question;
        this.position = position;
        this.listView = listView;
        this.editText = editText;
        this.progressBar = progressBar;
        this.button = button;
        this.textView = textView;
        this.dialog = dialog;
        this.button1 = button1;
    }

    @Override
    public final void run() {
        fragment.loadResponsesIntoDialog(question, position, listView, editText, progressBar, button, textView, dialog, button1);
    }
}
