/*
 * Binds the receipt_preview_layout screen: a RelativeLayout root with a toolbar, a header
 * TextView, a ScrollView, a HorizontalScrollView and four LinearLayout containers. inflate builds
 * the tree and passes its root to bind. bind finds all eight views in a fixed order and throws for
 * the first one absent, so an instance exists only when every view is present. The private
 * constructor sets every field once, and all fields are final and non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReceiptPreviewLayoutBinding implements ViewBinding {
  /**
   * The same object that callers get from getRoot; it is not looked up by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final HorizontalScrollView horiScrollViewLayout;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ScrollView scrollViewLayout;

  @NonNull
  public final Toolbar toolbar;

  private ReceiptPreviewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
      @NonNull HorizontalScrollView horiScrollViewLayout, @NonNull LinearLayout innerLayout,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout previewContainer,
      @NonNull LinearLayout rightContainer, @NonNull ScrollView scrollViewLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.horiScrollViewLayout = horiScrollViewLayout;
    this.innerLayout = innerLayout;
    this.leftContainer = leftContainer;
    this.previewContainer = previewContainer;
    this.rightContainer = rightContainer;
    this.scrollViewLayout = scrollViewLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than parent; when a parent is given, it
    // supplies only layout parameters.
    View root = inflater.inflate(R.layout.receipt_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order header, hori_scroll_view_layout, inner_layout, left_container,
    // preview_container, right_container, scroll_view_layout, toolbar, and id always holds the one
    // in progress. Example: if only scroll_view_layout and toolbar are absent, the break at the
    // seventh check leaves id as R.id.scroll_view_layout, and that name is reported.
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hori_scroll_view_layout;
      HorizontalScrollView horiScrollViewLayout = rootView.findViewById(id);
      if (horiScrollViewLayout == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      LinearLayout innerLayout = rootView.findViewById(id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.preview_container;
      LinearLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view_layout;
      ScrollView scrollViewLayout = rootView.findViewById(id);
      if (scrollViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All eight lookups have passed; the root cast throws ClassCastException if the tree's root
      // is not a RelativeLayout.
      return new ReceiptPreviewLayoutBinding((RelativeLayout) rootView, header, horiScrollViewLayout,
          innerLayout, leftContainer, previewContainer, rightContainer, scrollViewLayout, toolbar);
    }
    // getResourceName turns the numeric id back into its resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
