/*
 * Gives typed access to the views of the question_layout resource, whose root is a DrawerLayout.
 * Callers either call inflate, which builds the view tree from the layout and passes its root to
 * bind, or call bind directly on a tree that is already inflated. bind looks up each child by ID
 * once, stops at the first required view that is absent, and reports that view's resource name.
 * Otherwise it hands every reference to the private constructor, so each instance keeps its views
 * in final fields for its whole life. lMainLine2 and questionNumber may be null; every other field
 * is non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class QuestionLayoutBinding implements ViewBinding {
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

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout holderContainer;

  @NonNull
  public final LinearLayout lMainLine;

  @Nullable
  public final LinearLayout lMainLine2;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final ListView lvSurveyListMain;

  @NonNull
  public final ListView menuList;

  @NonNull
  public final RelativeLayout navView;

  @NonNull
  public final TextView questionAlt;

  @Nullable
  public final TextView questionNumber;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final LinearLayout saveDraft;

  @NonNull
  public final TextView saveDraftTxt;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final NestedScrollView scrollerInner;

  @NonNull
  public final LinearLayout startNew;

  @NonNull
  public final TextView startNewTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuesTabMain;

  /**
   * Private, so instances only come from bind, which has already checked every required reference;
   * the constructor only stores its arguments.
   */
  private QuestionLayoutBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextView dashView, @NonNull TextView dashView2, @NonNull LinearLayout discardResponse,
      @NonNull TextView discardResponseTxt, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout holderContainer, @NonNull LinearLayout lMainLine,
      @Nullable LinearLayout lMainLine2, @NonNull RelativeLayout listContainer,
      @NonNull ListView lvSurveyListMain, @NonNull ListView menuList,
      @NonNull RelativeLayout navView, @NonNull TextView questionAlt,
      @Nullable TextView questionNumber, @NonNull RelativeLayout rlMainTop,
      @NonNull RelativeLayout rlTop, @NonNull LinearLayout saveDraft,
      @NonNull TextView saveDraftTxt, @NonNull TextView screenSize,
      @NonNull NestedScrollView scrollerInner, @NonNull LinearLayout startNew,
      @NonNull TextView startNewTxt, @NonNull Toolbar toolbar, @NonNull TextView tvQuesTabMain) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.dashView = dashView;
    this.dashView2 = dashView2;
    this.discardResponse = discardResponse;
    this.discardResponseTxt = discardResponseTxt;
    this.drawerLayout = drawerLayout;
    this.holderContainer = holderContainer;
    this.lMainLine = lMainLine;
    this.lMainLine2 = lMainLine2;
    this.listContainer = listContainer;
    this.lvSurveyListMain = lvSurveyListMain;
    this.menuList = menuList;
    this.navView = navView;
    this.questionAlt = questionAlt;
    this.questionNumber = questionNumber;
    this.rlMainTop = rlMainTop;
    this.rlTop = rlTop;
    this.saveDraft = saveDraft;
    this.saveDraftTxt = saveDraftTxt;
    this.screenSize = screenSize;
    this.scrollerInner = scrollerInner;
    this.startNew = startNew;
    this.startNewTxt = startNewTxt;
    this.toolbar = toolbar;
    this.tvQuesTabMain = tvQuesTabMain;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root. Passing false stops
    // the inflater from attaching, so the call returns the layout's own root rather than parent.
    // Attaching is done by hand below, so bind always receives that root.
    View root = inflater.inflate(R.layout.question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break leaves it naming the missing
    // view. Example: if content_frame and dash_view are found but dash_view_2 is not, id is
    // R.id.dash_view_2 when the break runs, and the exception names that resource.
    int id;
    // Each required lookup breaks out of this labelled block on null, in the order listed, so only
    // the first absent view is reported. Only the return inside the block skips the throw below.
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

      // The root is cast rather than looked up; a root of another type throws ClassCastException
      // here instead of reaching the missing-view path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.holder_container;
      LinearLayout holderContainer = rootView.findViewById(id);
      if (holderContainer == null) {
        break missingId;
      }

      id = R.id.lMainLine;
      LinearLayout lMainLine = rootView.findViewById(id);
      if (lMainLine == null) {
        break missingId;
      }

      // Optional; may be null.
      LinearLayout lMainLine2 = rootView.findViewById(R.id.lMainLine2);

      // The optional lookup just above passes its ID straight in and leaves id alone, so a missing
      // lMainLine2 never reaches the error message.
      id = R.id.list_container;
      RelativeLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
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

      id = R.id.question_alt;
      TextView questionAlt = rootView.findViewById(id);
      if (questionAlt == null) {
        break missingId;
      }

      // Optional; may be null.
      TextView questionNumber = rootView.findViewById(R.id.question_number);

      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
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

      id = R.id.scroller_inner;
      NestedScrollView scrollerInner = rootView.findViewById(id);
      if (scrollerInner == null) {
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

      // The root is cast a second time for the rootView field, so rootView and drawerLayout refer
      // to one object.
      return new QuestionLayoutBinding((DrawerLayout) rootView, contentFrame, dashView, dashView2,
          discardResponse, discardResponseTxt, drawerLayout, holderContainer, lMainLine, lMainLine2,
          listContainer, lvSurveyListMain, menuList, navView, questionAlt, questionNumber,
          rlMainTop, rlTop, saveDraft, saveDraftTxt, screenSize, scrollerInner, startNew,
          startNewTxt, toolbar, tvQuesTabMain);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never get a partial binding: any missing required view ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
