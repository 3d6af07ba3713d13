/*
 * Groups the presenter and view interfaces used by the reset-password screens; neither adds
 * anything to BasePresenter or BaseView.
 */
package com.jalmevio.surveys.ui.resetpassword;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public class ResetPasswordContract {
    interface Presenter extends BasePresenter {

    }

    interface MyView extends BaseView {

    }
}
