/*
 * Binds the splash screen layout, rooted at a RelativeLayout, to typed fields for a language
 * layout with its list view, a proceed button, two text views and a top container. The inflate
 * methods create the tree and pass it to bind. bind checks the six children in order and throws
 * naming the first missing id, and the private constructor only stores what bind found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button proceed;

  @NonNull
  public final TextView screen;

  @NonNull
  public final TextView slectText;

  @NonNull
  public final RelativeLayout top;

  private SplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout languageLayout, @NonNull ListView listview, @NonNull Button proceed,
      @NonNull TextView screen, @NonNull TextView slectText, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.languageLayout = languageLayout;
    this.listview = listview;
    this.proceed = proceed;
    this.screen = screen;
    this.slectText = slectText;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the inflater call uses the parent, and only for layout params. Attaching is a separate
    // addView, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_layout;
      RelativeLayout languageLayout = rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = rootView.findViewById(id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.slect_text;
      TextView slectText = rootView.findViewById(id);
      if (slectText == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout assumes the splash layout's top element is one;
      // otherwise ClassCastException replaces the missing-view message.
      return new SplashScreenBinding((RelativeLayout) rootView, languageLayout, listview, proceed,
          screen, slectText, top);
    }
    // Reached only through a break, with id naming the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
