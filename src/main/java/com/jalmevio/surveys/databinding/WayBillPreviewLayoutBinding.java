/*
 * Binds the way bill preview screen's toolbar, scroll containers, linear layouts and pagination
 * text views to typed fields. Either inflate overload builds the layout and passes the root to
 * bind. bind resolves all ten views by ID and builds an instance only if every one is found, so
 * callers can use every field without null checks. A missing view ends binding with a
 * NullPointerException carrying that view's resource name.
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

public final class WayBillPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView header;

  @NonNull
  public final HorizontalScrollView horiScrollViewLayout;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final TextView next;

  @NonNull
  public final RelativeLayout pagination;

  @NonNull
  public final TextView prev;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final ScrollView scrollViewLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so the only instances are those bind returns, and every one of
   * them has passed the ten presence checks.
   */
  private WayBillPreviewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView current,
      @NonNull TextView header, @NonNull HorizontalScrollView horiScrollViewLayout,
      @NonNull LinearLayout innerLayout, @NonNull TextView next,
      @NonNull RelativeLayout pagination, @NonNull TextView prev,
      @NonNull LinearLayout previewContainer, @NonNull ScrollView scrollViewLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.current = current;
    this.header = header;
    this.horiScrollViewLayout = horiScrollViewLayout;
    this.innerLayout = innerLayout;
    this.next = next;
    this.pagination = pagination;
    this.prev = prev;
    this.previewContainer = previewContainer;
    this.scrollViewLayout = scrollViewLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayBillPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then adds the root
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.way_bill_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break skips every remaining lookup. For example, if
    // the first five views resolve but pagination is missing, id equals R.id.pagination, prev
    // onward are never searched, and the message names pagination.
    missingId: {
      id = R.id.current;
      // Lookups follow the alphabetical order of the field names rather than the screen's layout,
      // so when several views are missing, the one reported is the alphabetically first.
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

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

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pagination;
      RelativeLayout pagination = rootView.findViewById(id);
      if (pagination == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.preview_container;
      LinearLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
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

      // Each argument here passed its null check; the root must additionally be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new WayBillPreviewLayoutBinding((RelativeLayout) rootView, current, header,
          horiScrollViewLayout, innerLayout, next, pagination, prev, previewContainer,
          scrollViewLayout, toolbar);
    }
    // getResourceName turns the failing ID into its full resource name, in the form
    // package:id/name, so the message identifies the view without a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
