/*
 * Gives typed access to the views of the text-question dialog layout: a RelativeLayout root with
 * question and number texts, an error text, two buttons and three EditText fields, each paired by
 * name with a Material TextInputLayout. A names container and an items container are bound as
 * well. Both inflate methods funnel the created tree into bind, which finds each required view by
 * ID, takes the root itself as parent, and only then builds the instance.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class SectionDialogTextLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText answer;

    /**
     * Typed as the Material TextInputLayout, so the layout must use that class at answer_til or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final TextInputLayout answerTil;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final RelativeLayout items;

    @NonNull
    public final Button justNoteBtn;

    @NonNull
    public final EditText lName;

    @NonNull
    public final TextInputLayout lNameTil;

    @NonNull
    public final LinearLayout namesLayout;

    @NonNull
    public final EditText other;

    @NonNull
    public final TextInputLayout otherTil;

    /**
     * Same view as rootView; bind fills it by casting the root instead of searching for it.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView questionNumber;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private SectionDialogTextLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText answer,
            @NonNull TextInputLayout answerTil, @NonNull Button doneButton, @NonNull TextView errorText,
            @NonNull RelativeLayout items, @NonNull Button justNoteBtn, @NonNull EditText lName,
            @NonNull TextInputLayout lNameTil, @NonNull LinearLayout namesLayout, @NonNull EditText other,
            @NonNull TextInputLayout otherTil, @NonNull RelativeLayout parent, @NonNull TextView question,
            @NonNull TextView questionNumber) {
        this.rootView = rootView;
        this.answer = answer;
        this.answerTil = answerTil;
        this.doneButton = doneButton;
        this.errorText = errorText;
        this.items = items;
        this.justNoteBtn = justNoteBtn;
        this.lName = lName;
        this.lNameTil = lNameTil;
        this.namesLayout = namesLayout;
        this.other = other;
        this.otherTil = otherTil;
        this.parent = parent;
        this.question = question;
        this.questionNumber = questionNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached from any parent; the root has no layout params from a container until the
     * caller adds it somewhere.
     */
    @NonNull
    public static SectionDialogTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves the inflater for layout params only, and attaching happens through addView
     * afterwards, so bind always gets the inflated root. With attachToParent true, a null parent
     * fails at addView.
     */
    @NonNull
    public static SectionDialogTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_dialog_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the required IDs in a fixed order; the first lookup that returns null breaks out of
     * the labeled block with id naming that view, so only the first missing view in this order is
     * reported even when several are absent.
     */
    @NonNull
    public static SectionDialogTextLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.answer;
            EditText answer = rootView.findViewById(id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.answer_til;
            TextInputLayout answerTil = rootView.findViewById(id);
            if (answerTil == null) {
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

            id = R.id.items;
            RelativeLayout items = rootView.findViewById(id);
            if (items == null) {
                break missingId;
            }

            id = R.id.just_note_btn;
            Button justNoteBtn = rootView.findViewById(id);
            if (justNoteBtn == null) {
                break missingId;
            }

            id = R.id.l_name;
            EditText lName = rootView.findViewById(id);
            if (lName == null) {
                break missingId;
            }

            id = R.id.l_name_til;
            TextInputLayout lNameTil = rootView.findViewById(id);
            if (lNameTil == null) {
                break missingId;
            }

            id = R.id.names_layout;
            LinearLayout namesLayout = rootView.findViewById(id);
            if (namesLayout == null) {
                break missingId;
            }

            id = R.id.other;
            EditText other = rootView.findViewById(id);
            if (other == null) {
                break missingId;
            }

            id = R.id.other_til;
            TextInputLayout otherTil = rootView.findViewById(id);
            if (otherTil == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException only after the views above were found.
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

            return new SectionDialogTextLayoutBinding((RelativeLayout) rootView, answer, answerTil, doneButton,
                    errorText, items, justNoteBtn, lName, lNameTil, namesLayout, other, otherTil, parent, question,
                    questionNumber);
        }
        // getResourceName turns the saved numeric ID into a name; with l_name_til absent, the
        // message ends with :id/l_name_til after the app package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
