/*
 * Holds the views of the dialog_domain_configuration layout: three radio buttons, a text field for
 * a custom domain, header pieces, three dividers, and cancel and proceed controls. Callers create
 * it through inflate or bind. bind resolves twelve IDs in a fixed order and either builds the
 * holder or throws, naming the first missing ID. Fields are final and set only by the private
 * constructor, so one binding always refers to one view tree.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogDomainConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancel is a TextView here, while proceed is a Button. The declared types must match the
   * layout's elements, or the assignment from findViewById throws ClassCastException inside bind.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText customDomain;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button proceed;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioButton radioDev;

  @NonNull
  public final RadioButton radioMaster;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogDomainConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancel, @NonNull ImageView close, @NonNull EditText customDomain,
      @NonNull View div1, @NonNull View div2, @NonNull View div3, @NonNull RelativeLayout header,
      @NonNull Button proceed, @NonNull RadioButton radioCustom, @NonNull RadioButton radioDev,
      @NonNull RadioButton radioMaster, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.customDomain = customDomain;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.header = header;
    this.proceed = proceed;
    this.radioCustom = radioCustom;
    this.radioDev = radioDev;
    this.radioMaster = radioMaster;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogDomainConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false. Passing parent still lets it supply layout params when
   * attachToParent is false.
   */
  @NonNull
  public static DialogDomainConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_domain_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDomainConfigurationBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks up the view. A null result breaks out of the labelled block
    // with id left on the missing view.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.custom_domain;
      EditText customDomain = rootView.findViewById(id);
      if (customDomain == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = rootView.findViewById(id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = rootView.findViewById(id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = rootView.findViewById(id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = rootView.findViewById(id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radio_dev;
      RadioButton radioDev = rootView.findViewById(id);
      if (radioDev == null) {
        break missingId;
      }

      id = R.id.radio_master;
      RadioButton radioMaster = rootView.findViewById(id);
      if (radioMaster == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All twelve views were found. The root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new DialogDomainConfigurationBinding((RelativeLayout) rootView, cancel, close,
          customDomain, div1, div2, div3, header, proceed, radioCustom, radioDev, radioMaster, title);
    }
    // getResourceName gives the package:type/entry form of the failing ID. If several views are
    // missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
