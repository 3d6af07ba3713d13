/*
 * Gives typed access to the views of the spinner-question dialog layout, whose RelativeLayout root
 * holds question and number texts, an error text, two buttons, a free-text field and a Spinner
 * inside its own RelativeLayout. Either inflate method builds the tree and passes it on to bind,
 * and bind resolves every required view before calling the private constructor. A single missing
 * view makes bind throw, so a constructed instance has every field set.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button justNoteBtn;

    @NonNull
    public final EditText otherResponseText;

    /**
     * Not looked up by ID: bind assigns the root itself here, so parent and getRoot() return the
     * same view.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView questionNumber;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final RelativeLayout spinnerLayout;

    private SectionDialogSpinnerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button doneButton,
            @NonNull TextView errorText, @NonNull Button justNoteBtn, @NonNull EditText otherResponseText,
            @NonNull RelativeLayout parent, @NonNull TextView question, @NonNull TextView questionNumber,
            @NonNull Spinner spinner, @NonNull RelativeLayout spinnerLayout) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.errorText = errorText;
        this.justNoteBtn = justNoteBtn;
        this.otherResponseText = otherResponseText;
        this.parent = parent;
        this.question = question;
        this.questionNumber = questionNumber;
        this.spinner = spinner;
        this.spinnerLayout = spinnerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionDialogSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only to build layout params; attaching is done by addView below so
     * the method keeps the inflated root. Passing attachToParent true with a null parent fails on
     * that addView call.
     */
    @NonNull
    public static SectionDialogSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_dialog_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and the first null one breaks out of the labeled block with id
     * still set to its ID; a view of the wrong class at an expected ID instead fails the
     * assignment cast with ClassCastException.
     */
    @NonNull
    public static SectionDialogSpinnerLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.done_button;
            Button doneButton = rootView.findViewById(id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.just_note_btn;
            Button justNoteBtn = rootView.findViewById(id);
            if (justNoteBtn == null) {
                break missingId;
            }

            id = R.id.other_response_text;
            EditText otherResponseText = rootView.findViewById(id);
            if (otherResponseText == null) {
                break missingId;
            }

            // Cast of the root, placed among the lookups; a root that is not a RelativeLayout
            // fails here only after the four views above were found.
            RelativeLayout parent = (RelativeLayout) rootView;

            id = R.id.question;
            TextView question = rootView.findViewById(id);
            if (question == null) {
                break missingId;
            }

            id = R.id.question_number;
            TextView questionNumber = rootView.findViewById(id);
            if (questionNumber == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = rootView.findViewById(id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.spinner_layout;
            RelativeLayout spinnerLayout = rootView.findViewById(id);
            if (spinnerLayout == null) {
                break missingId;
            }

            return new SectionDialogSpinnerLayoutBinding((RelativeLayout) rootView, doneButton, errorText,
                    justNoteBtn, otherResponseText, parent, question, questionNumber, spinner, spinnerLayout);
        }
        // Reached only by a break; getResourceName turns the saved ID into a readable name, for
        // instance ending in :id/spinner when the Spinner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
