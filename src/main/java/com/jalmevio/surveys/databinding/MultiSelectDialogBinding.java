/*
 * Binds the views of multi_select_dialog, which has a LinearLayout root, to typed, non-null
 * fields. inflate builds the tree and passes it to bind. bind finds edt_tool_search, img_tool_back
 * and list_search in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class MultiSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as TextView, so any TextView subclass under this ID binds. Callers must
   * cast it themselves to use methods of a subclass.
   */
  @NonNull
  public final TextView edtToolSearch;

  @NonNull
  public final ImageView imgToolBack;

  @NonNull
  public final ListView listSearch;

  private MultiSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView edtToolSearch, @NonNull ImageView imgToolBack,
      @NonNull ListView listSearch) {
    this.rootView = rootView;
    this.edtToolSearch = edtToolSearch;
    this.imgToolBack = imgToolBack;
    this.listSearch = listSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation, never by the inflater. A true attachToParent
   * with a null parent fails at addView.
   */
  @NonNull
  public static MultiSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiSelectDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched for. If list_search is the only missing view, the
    // first two lookups succeed, id is left as R.id.list_search, and the message names it.
    int id;
    missingId: {
      id = R.id.edt_tool_search;
      TextView edtToolSearch = (TextView) rootView.findViewById(id);
      if (edtToolSearch == null) {
        break missingId;
      }

      id = R.id.img_tool_back;
      ImageView imgToolBack = (ImageView) rootView.findViewById(id);
      if (imgToolBack == null) {
        break missingId;
      }

      id = R.id.list_search;
      // The result is cast to ListView. A view with this ID of another class throws
      // ClassCastException.
      ListView listSearch = (ListView) rootView.findViewById(id);
      if (listSearch == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which matches the type of getRoot. Any other root class
      // fails here.
      return new MultiSelectDialogBinding((LinearLayout) rootView, edtToolSearch, imgToolBack,
          listSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
