/*
 * Gives typed access to the views of the activity_fingerprint layout. inflate builds the view tree
 * and passes it to bind. bind looks up the messages text and the register and verify buttons by
 * ID, then either wraps them with the LinearLayout root in a new instance or throws, naming the
 * first ID it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityFingerprintBinding implements ViewBinding {
  /**
   * Root of the tree that bind received, returned by getRoot; bind casts it to LinearLayout only
   * after all three lookups succeed.
   */
  private final LinearLayout rootView;

  public final TextView messages;

  public final Button register;

  public final Button verify;

  private ActivityFingerprintBinding(LinearLayout rootView, TextView messages, Button register,
      Button verify) {
    this.rootView = rootView;
    this.messages = messages;
    this.register = register;
    this.verify = verify;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFingerprintBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no container against which to
    // resolve the root's own layout parameters.
    return inflate(inflater, null, false);
  }

  public static ActivityFingerprintBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so that layout parameters fit it. Attaching is done by hand below,
    // which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFingerprintBinding bind(View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the missing view's ID. The
    // order is messages, register, verify, so only the first absent one is reported.
    missingId: {
      id = R.id.messages;
      TextView messages = rootView.findViewById(id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.verify;
      Button verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      return new ActivityFingerprintBinding((LinearLayout) rootView, messages, register, verify);
    }
    // getResourceName turns the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
