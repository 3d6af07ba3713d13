/*
 * Gives typed access to the views of a section list item layout: a RelativeLayout root with nested
 * containers, question, alternate question and number texts, an edit area, a tap image, a
 * highlight view and a NestedScrollView. Both inflate methods create the tree and pass it to bind,
 * which looks up every required view and builds the instance only when all are present. A missing
 * view makes bind throw a NullPointerException carrying that view's resource name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionItemLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout answer;

    /**
     * Typed as RelativeLayout, not Button; the layout must use that class at edit_button or bind
     * fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout editButton;

    @NonNull
    public final RelativeLayout first;

    /**
     * Declared as plain View, so any view class at the highlight ID satisfies bind.
     */
    @NonNull
    public final View highlight;

    @NonNull
    public final LinearLayout holderContainer;

    @NonNull
    public final RelativeLayout mainContainer;

    @NonNull
    public final TextView question;

    @NonNull
    public final TextView questionAlt;

    @NonNull
    public final TextView questionNumber;

    /**
     * The AndroidX NestedScrollView, not the platform ScrollView; the layout must use that class
     * at scroller_inner.
     */
    @NonNull
    public final NestedScrollView scrollerInner;

    @NonNull
    public final ImageView tapImg;

    private SectionItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout answer,
            @NonNull RelativeLayout editButton, @NonNull RelativeLayout first, @NonNull View highlight,
            @NonNull LinearLayout holderContainer, @NonNull RelativeLayout mainContainer, @NonNull TextView question,
            @NonNull TextView questionAlt, @NonNull TextView questionNumber,
            @NonNull NestedScrollView scrollerInner, @NonNull ImageView tapImg) {
        this.rootView = rootView;
        this.answer = answer;
        this.editButton = editButton;
        this.first = first;
        this.highlight = highlight;
        this.holderContainer = holderContainer;
        this.mainContainer = mainContainer;
        this.question = question;
        this.questionAlt = questionAlt;
        this.questionNumber = questionNumber;
        this.scrollerInner = scrollerInner;
        this.tapImg = tapImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and leaves the root detached for the caller to add.
     */
    @NonNull
    public static SectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params; attaching is done with addView so bind
     * always receives the inflated root. attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static SectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes id first, so breaking from the labeled block leaves the ID of the first
     * missing view in this order. The root is not looked up; it is cast to RelativeLayout only at
     * construction, after all lookups succeed.
     */
    @NonNull
    public static SectionItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.answer;
            RelativeLayout answer = rootView.findViewById(id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.edit_button;
            RelativeLayout editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.first;
            RelativeLayout first = rootView.findViewById(id);
            if (first == null) {
                break missingId;
            }

            id = R.id.highlight;
            View highlight = rootView.findViewById(id);
            if (highlight == null) {
                break missingId;
            }

            id = R.id.holder_container;
            LinearLayout holderContainer = rootView.findViewById(id);
            if (holderContainer == null) {
                break missingId;
            }

            id = R.id.main_container;
            RelativeLayout mainContainer = rootView.findViewById(id);
            if (mainContainer == null) {
                break missingId;
            }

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

            id = R.id.scroller_inner;
            NestedScrollView scrollerInner = rootView.findViewById(id);
            if (scrollerInner == null) {
                break missingId;
            }

            id = R.id.tap_img;
            ImageView tapImg = rootView.findViewById(id);
            if (tapImg == null) {
                break missingId;
            }

            // Reached only once every lookup found its view.
            return new SectionItemLayoutBinding((RelativeLayout) rootView, answer, editButton, first, highlight,
                    holderContainer, mainContainer, question, questionAlt, questionNumber, scrollerInner, tapImg);
        }
        // Resolves the saved ID to its resource name; with tap_img absent, the message ends in
        // :id/tap_img after the app package.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
