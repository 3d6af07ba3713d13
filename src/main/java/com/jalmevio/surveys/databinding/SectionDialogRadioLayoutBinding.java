/*
 * Gives typed access to the views of the radio-question dialog layout: a RelativeLayout root
 * holding question texts, an error text, two buttons, a free-text field, a RadioGroup and nested
 * scroll containers. Both inflate methods create the view tree and hand it to bind, and callers
 * with an already inflated tree call bind directly. bind looks up every required view by ID and
 * builds the instance through the private constructor, so no instance exists with a missing view.
 * The fields are final, so one instance stays tied to one view tree, whose top view getRoot
 * returns.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogRadioLayoutBinding implements ViewBinding {
    /**
     * Top of the view tree; bind casts the View it receives to this type, so the layout's root
     * must be a RelativeLayout.
     */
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
     * The same object as rootView, filled by bind through a cast rather than an ID lookup.
     */
    @NonNull
    public final RelativeLayout parent;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView questionAlt;

    @NonNull
    public final TextView questionNumber;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout scrollLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout scroller;

    @NonNull
    public final ScrollView scrollerInner;

    /**
     * Private, so instances come only from bind once each view has been found.
     */
    private SectionDialogRadioLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button doneButton,
            @NonNull TextView errorText, @NonNull Button justNoteBtn, @NonNull EditText otherResponseText,
            @NonNull RelativeLayout parent, @NonNull TextView question, @NonNull TextView questionAlt,
            @NonNull TextView questionNumber, @NonNull RadioGroup radioGroup, @NonNull LinearLayout scrollLayout,
            @NonNull ScrollView scrollView, @NonNull LinearLayout scroller, @NonNull ScrollView scrollerInner) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.errorText = errorText;
        this.justNoteBtn = justNoteBtn;
        this.otherResponseText = otherResponseText;
        this.parent = parent;
        this.question = question;
        this.questionAlt = questionAlt;
        this.questionNumber = questionNumber;
        this.radioGroup = radioGroup;
        this.scrollLayout = scrollLayout;
        this.scrollView = scrollView;
        this.scroller = scroller;
        this.scrollerInner = scrollerInner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached, so the caller must place getRoot()
     * into a window or container itself.
     */
    @NonNull
    public static SectionDialogRadioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root afterwards, so the root gets layout
     * params from parent while bind still receives the root rather than the parent. parent must be
     * non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static SectionDialogRadioLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_dialog_radio_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionDialogRadioLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break out of this block leaves the ID of the
        // first view not found, in the order written here.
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

            // The root is used as parent without a lookup; a root of another class throws
            // ClassCastException here rather than the missing-view error.
            RelativeLayout parent = (RelativeLayout) rootView;

            id = R.id.question;
            TextView question = rootView.findViewById(id);
            if (question == null) {
                break missingId;
            }

            id = R.id.question_alt;
            TextView questionAlt = rootView.findViewById(id);
            if (questionAlt == null) {
                break missingId;
            }

            id = R.id.question_number;
            TextView questionNumber = rootView.findViewById(id);
            if (questionNumber == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.scroll_layout;
            LinearLayout scrollLayout = rootView.findViewById(id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.scroller;
            LinearLayout scroller = rootView.findViewById(id);
            if (scroller == null) {
                break missingId;
            }

            id = R.id.scroller_inner;
            ScrollView scrollerInner = rootView.findViewById(id);
            if (scrollerInner == null) {
                break missingId;
            }

            return new SectionDialogRadioLayoutBinding((RelativeLayout) rootView, doneButton, errorText, justNoteBtn,
                    otherResponseText, parent, question, questionAlt, questionNumber, radioGroup, scrollLayout,
                    scrollView, scroller, scrollerInner);
        }
        // Converts the numeric ID to its resource name for the message; with error_text absent,
        // the name ends in :id/error_text after the app's package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
