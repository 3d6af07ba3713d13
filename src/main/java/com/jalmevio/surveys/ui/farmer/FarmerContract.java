/*
 * Pairs a presenter interface and a view interface, each adding nothing to the base interface it
 * extends.
 */
package com.jalmevio.surveys.ui.farmer;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface FarmerContract {

    interface Presenter extends BasePresenter{

    }
    
    interface MyView extends BaseView {

    }
}
