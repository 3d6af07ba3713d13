/*
 * Binds the question screen layout, whose root is a DrawerLayout, to typed fields for its content
 * frame, toolbar, and navigation drawer with menu list and header. It also covers the save-draft,
 * start-new and discard-response controls with their labels. The inflate methods create the tree
 * and pass it to bind, which checks each required child by id in a fixed order and throws naming
 * the first one missing. The root itself doubles as the drawerLayout field, and the loading
 * progress bar is the only child allowed to be absent, which leaves that field null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionQuestionLayoutBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; both are the root passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView dashView;

  @NonNull
  public final TextView dashView2;

  @NonNull
  public final LinearLayout discardResponse;

  @NonNull
  public final TextView discardResponseTxt;

  /**
   * Not looked up by id: bind casts the root into this field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout header;

  /**
   * Typed as plain View, so any view class carrying the highlight id satisfies the lookup.
   */
  @NonNull
  public final View highlight;

  @NonNull
  public final ListView menuList;

  @NonNull
  public final RelativeLayout navView;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final LinearLayout saveDraft;

  @NonNull
  public final TextView saveDraftTxt;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final LinearLayout startNew;

  @NonNull
  public final TextView startNewTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuesTabMain;

  /**
   * Null whenever the layout has no view_loading_progress child; callers must check before showing
   * or hiding it.
   */
  @Nullable
  public final ProgressBar viewLoadingProgress;

  /**
   * Takes twenty views in the order bind finds them; rootView and drawerLayout receive the same
   * DrawerLayout.
   */
  private SectionQuestionLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull TextView dashView, @NonNull TextView dashView2,
      @NonNull LinearLayout discardResponse, @NonNull TextView discardResponseTxt,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout header, @NonNull View highlight,
      @NonNull ListView menuList, @NonNull RelativeLayout navView,
      @NonNull RelativeLayout rlMainTop, @NonNull LinearLayout saveDraft,
      @NonNull TextView saveDraftTxt, @NonNull TextView screenSize, @NonNull LinearLayout startNew,
      @NonNull TextView startNewTxt, @NonNull Toolbar toolbar, @NonNull TextView tvQuesTabMain,
      @Nullable ProgressBar viewLoadingProgress) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.dashView = dashView;
    this.dashView2 = dashView2;
    this.discardResponse = discardResponse;
    this.discardResponseTxt = discardResponseTxt;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.highlight = highlight;
    this.menuList = menuList;
    this.navView = navView;
    this.rlMainTop = rlMainTop;
    this.saveDraft = saveDraft;
    this.saveDraftTxt = saveDraftTxt;
    this.screenSize = screenSize;
    this.startNew = startNew;
    this.startNewTxt = startNewTxt;
    this.toolbar = toolbar;
    this.tvQuesTabMain = tvQuesTabMain;
    this.viewLoadingProgress = viewLoadingProgress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is left to the next step; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.section_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use findViewById on the root, which searches the root and all its descendants, so
   * children inside the drawer or the content frame are still found.
   */
  @NonNull
  public static SectionQuestionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dash_view;
      TextView dashView = rootView.findViewById(id);
      if (dashView == null) {
        break missingId;
      }

      id = R.id.dash_view_2;
      TextView dashView2 = rootView.findViewById(id);
      if (dashView2 == null) {
        break missingId;
      }

      id = R.id.discard_response;
      LinearLayout discardResponse = rootView.findViewById(id);
      if (discardResponse == null) {
        break missingId;
      }

      id = R.id.discard_response_txt;
      TextView discardResponseTxt = rootView.findViewById(id);
      if (discardResponseTxt == null) {
        break missingId;
      }

      // The root is reused without a lookup, so id is untouched. If the root is not a
      // DrawerLayout, this cast fails with ClassCastException unless an earlier lookup already
      // broke out.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.highlight;
      View highlight = rootView.findViewById(id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.menu_list;
      ListView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.nav_view;
      RelativeLayout navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.save_draft;
      LinearLayout saveDraft = rootView.findViewById(id);
      if (saveDraft == null) {
        break missingId;
      }

      id = R.id.save_draft_txt;
      TextView saveDraftTxt = rootView.findViewById(id);
      if (saveDraftTxt == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.start_new;
      LinearLayout startNew = rootView.findViewById(id);
      if (startNew == null) {
        break missingId;
      }

      id = R.id.start_new_txt;
      TextView startNewTxt = rootView.findViewById(id);
      if (startNewTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvQuesTabMain;
      TextView tvQuesTabMain = rootView.findViewById(id);
      if (tvQuesTabMain == null) {
        break missingId;
      }

      // The progress bar is optional in this layout
      ProgressBar viewLoadingProgress = rootView.findViewById(R.id.view_loading_progress);

      // The progress bar lookup above neither sets id nor breaks, so reaching here needs only the
      // seventeen required lookups to succeed; the progress field may be null.
      return new SectionQuestionLayoutBinding((DrawerLayout) rootView, contentFrame, dashView,
          dashView2, discardResponse, discardResponseTxt, drawerLayout, header, highlight, menuList,
          navView, rlMainTop, saveDraft, saveDraftTxt, screenSize, startNew, startNewTxt, toolbar,
          tvQuesTabMain, viewLoadingProgress);
    }
    // id is the last required id assigned, e.g. R.id.toolbar when every earlier child exists but
    // the toolbar does not; the optional progress bar can never be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
