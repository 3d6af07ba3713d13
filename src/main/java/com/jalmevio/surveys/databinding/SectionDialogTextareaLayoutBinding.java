/*
 * Gives typed access to the views of a single-answer dialog layout: a RelativeLayout root with one
 * EditText, question and number texts, an error text and two buttons. Either inflate method
 * creates the tree and hands it to bind, which checks each required view and constructs the
 * instance only when all are present, otherwise throwing with the missing view's name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogTextareaLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText answer;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button justNoteBtn;

    /**
     * Holds the root itself, assigned by cast in bind, so it equals getRoot().
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView questionNumber;

    private SectionDialogTextareaLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText answer,
            @NonNull Button doneButton, @NonNull TextView errorText, @NonNull Button justNoteBtn,
            @NonNull RelativeLayout parent, @NonNull TextView question, @NonNull TextView questionNumber) {
        this.rootView = rootView;
        this.answer = answer;
        this.doneButton = doneButton;
        this.errorText = errorText;
        this.justNoteBtn = justNoteBtn;
        this.parent = parent;
        this.question = question;
        this.questionNumber = questionNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionDialogTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for layout params but never attaches through the inflater; the
     * addView call below does that, keeping the returned binding tied to the inflated root.
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static SectionDialogTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_dialog_textarea_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go in a fixed order; a null result breaks the labeled block with id left at the
     * missing view's ID. A found view of an unexpected class fails the cast with
     * ClassCastException instead of this error.
     */
    @NonNull
    public static SectionDialogTextareaLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.answer;
            EditText answer = rootView.findViewById(id);
            if (answer == null) {
                break missingId;
            }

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

            // No lookup: the root is cast, which throws ClassCastException here if the layout's
            // root is not a RelativeLayout.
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

            return new SectionDialogTextareaLayoutBinding((RelativeLayout) rootView, answer, doneButton, errorText,
                    justNoteBtn, parent, question, questionNumber);
        }
        // Builds the message from the saved ID's resource name, such as one ending in :id/answer
        // if the answer field is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
