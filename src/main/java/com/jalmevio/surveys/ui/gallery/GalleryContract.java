/*
 * Marker interfaces that tie the gallery presenter and view to the shared base types; they add no
 * methods of their own.
 */
package com.jalmevio.surveys.ui.gallery;

import com.jalmevio.surveys.ui.base.BasePresenter;
import com.jalmevio.surveys.ui.base.BaseView;

public interface GalleryContract
{
  interface Presenter extends BasePresenter
  {

  }
  interface MyView extends BaseView
  {

  }
}
