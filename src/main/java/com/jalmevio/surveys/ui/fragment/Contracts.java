/*
 * Fragment callbacks with default no-op bodies, so an implementer overrides only the events it
 * uses.
 */
package com.jalmevio.surveys.ui.fragment;

import com.jalmevio.surveys.model.ReferenceQuestionResponse;

public interface Contracts {

    default void onListItemClicked(int section, ReferenceQuestionResponse responses) {
        // optional 'no-op' call
    }

    default void onGrandTotal(double grandTotal) {
        // optional 'no-op' call
    }
}
