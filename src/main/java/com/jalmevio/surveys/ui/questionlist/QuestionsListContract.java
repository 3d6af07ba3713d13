/*
 * An empty contract: neither the view nor the presenter declares any methods.
 */
package com.jalmevio.surveys.ui.questionlist;

public interface QuestionsListContract {
    interface View {
    }

    interface Presenter {


    }
}
