/*
 * Shows the image answers of one survey in a paged grid. onCreate wires the views, turns a number
 * held in a layout text view into a page size, and loads the survey's image questions through
 * basePresenter. When there are several questions, a modal dialog picks one before any images
 * load. loadArrayList then cuts the current page out of galleryImages, builds a GalleryAdapter for
 * the grid and sets the prev, next and page-count controls. onClick moves pageNumber one step and
 * calls loadArrayList again, and while resumed a receiver answers app-alive broadcasts.
 */
package com.jalmevio.surveys.ui.gallery;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.GalleryImage;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

public class GalleryActivity extends BaseActivity implements GalleryContract.MyView, View.OnClickListener
{
  Toolbar toolbar;
  GridView gridView;
  GalleryAdapter galleryAdapter;
  /**
   * Full list of image responses for the chosen question; each page shown is a slice of it.
   */
  ArrayList<GalleryImage> galleryImages;
  TextView emptyView, screen, next, prev, current;
  RelativeLayout paginationLayout;
  /**
   * pageNumber is zero-based; selectedQuestionId stays 0 until a radio button in the question
   * dialog is checked, and the Select button treats 0 as no choice.
   */
  int pageNumber, itemsPerPage, surveyId, selectedQuestionId=0;
  ProgressBar progressBarIndeterminate;
  ArrayList<Question> questions;

  @Inject
  GalleryPresenter presenter;
  AlertDialog dialog;
  AppAliveBroadcast appAliveBroadcast;

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    // Sets the crash handler only when a GlobalExceptionHandler is not already the default, so
    // recreating the activity keeps the one that is installed.
    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
    {
      Thread.setDefaultUncaughtExceptionHandler( new GlobalExceptionHandler( this ) );
    }
    setContentView( R.layout.gallery_layout );
    // Injection has to run before basePresenter and presenter are used further down.
    DaggerAppComponent.create().inject(this);
    tf = Typeface.createFromAsset( getAssets(), "font/inter_regular.ttf" );
    galleryImages = new ArrayList< GalleryImage >();
    toolbar = (Toolbar)findViewById( R.id.toolbar );
    setSupportActionBar( toolbar );
    getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    gridView = (GridView)findViewById( R.id.grid );
    emptyView = (TextView)findViewById( R.id.emptyView );
    progressBarIndeterminate = (ProgressBar)findViewById( R.id.progressBarIndeterminate );
    progressBarIndeterminate.setVisibility( View.VISIBLE );
    paginationLayout = (RelativeLayout)findViewById( R.id.pagination );
    // Stays hidden until loadArrayList knows whether there is more than one page.
    paginationLayout.setVisibility( View.GONE );
    screen = (TextView)findViewById( R.id.screen );
    prev = (TextView)findViewById( R.id.prev );
    current = (TextView)findViewById( R.id.current );
    next = (TextView)findViewById( R.id.next );
    prev.setTypeface( tf );
    current.setTypeface( tf );
    next.setTypeface( tf );
    prev.setOnClickListener( this );
    next.setOnClickListener( this );
    pageNumber=0;
    // The screen view's text is parsed as an integer and mapped to a page size: 1 gives 6 images,
    // 2 gives 9, 3 and 4 give 12, and 5 and 6 give 16.
    int screenSize = Integer.parseInt( screen.getText().toString() );
    switch( screenSize )
    {
      case 1:
        itemsPerPage = 6;
        break;
      case 2:
        itemsPerPage = 9;
        break;
      case 3:
        itemsPerPage = 12;
        break;
      case 4:
        itemsPerPage = 12;
        break;
      case 5:
        // Case 5 runs on into case 6, so both end with 16.
        itemsPerPage = 16;
      case 6:
        itemsPerPage = 16;
        break;
    }
    getIntent().getIntExtra( "questions_count", 1 );
    // The survey id defaults to 1 when the launching intent does not carry it.
    surveyId = getIntent().getIntExtra( "survey_id", 1 );
    // More than one question makes the user choose. Exactly one loads at once. None shows the
    // empty view.
    questions = basePresenter.getQuestionsImageQuestion(17,surveyId);
    if(questions.size()>1) {
      showQuestionsDialog();
    }
    else
    {
      if(questions.size()==1) {
        galleryImages = basePresenter.getSurveyImageResponses(questions.get(0).getServerId(),false);
      }
      // Also runs when no question exists, so the spinner is hidden in that case too.
      loadArrayList(pageNumber);
    }
    // The view is attached last, after the first page or the dialog has been set up.
    presenter.attachView( this );
  }

  @Override
  protected void finalizeQuestion()
  {

  }

  @Override
  public void closeView()
  {

  }

  @Override
  public void showDialog()
  {

  }

  @Override
  public void positiveButtonClicked()
  {

  }

  @Override
  public void neutralButtonClicked()
  {

  }

  @Override
  public void negativeButtonClicked()
  {

  }

  @Override
  public void onClick(View v) {
    // prev is hidden on page 0 and next is hidden on the last page, so these steps keep pageNumber
    // within the pages that hold images.
    int id = v.getId();
    if(id==R.id.prev) {
      pageNumber--;
      loadArrayList(pageNumber);
    }
    else if(id==R.id.next) {
      pageNumber++;
      loadArrayList(pageNumber);
    }

  }

  @Override
  protected void onResume() {
    // A new receiver is registered on each resume and removed in onPause. The two calls must stay
    // paired, since unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    appAliveBroadcast = new AppAliveBroadcast();
    IntentFilter appAliveFilter = new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST");
    registerReceiver(appAliveBroadcast,appAliveFilter);
    super.onResume();
  }

  @Override
  protected void onPause() {
    unregisterReceiver(appAliveBroadcast);
    super.onPause();
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item )
  {
    switch( item.getItemId() )
    {
      // The toolbar's up arrow just closes this activity.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected( item );
    }
  }

  /**
   * Rebuilds the grid for the given page from galleryImages and resets every pagination control.
   * Call it after each change to galleryImages or pageNumber.
   */
  public void loadArrayList( int pageNumber )
  {
    Log.d("Survey","Page Number: "+pageNumber);
    Log.d("Survey","Items Per Page: "+itemsPerPage+1);
    Log.d("Survey","Gallery Images Size: "+galleryImages.size());
    if(pageNumber == 0) {
      prev.setVisibility(View.GONE);
    }
    else {
      prev.setVisibility(View.VISIBLE);
    }
    ArrayList< GalleryImage > arrayList = new ArrayList<>();
    // Copies one page of indices starting at itemsPerPage*pageNumber and stops at the end of the
    // list. With 14 images and 6 per page, page 2 takes indices 12 and 13, then reaches index 14
    // and hides next.
    for(int i=(itemsPerPage*pageNumber); i<((itemsPerPage*pageNumber)+itemsPerPage); i++) {
      if(i>=galleryImages.size()) {
        next.setVisibility(View.GONE);
        break;
      }
      else {
        arrayList.add(galleryImages.get(i));
        // If the last page fills exactly, the loop never breaks and leaves next visible. The check
        // below corrects this: with 12 images and 6 per page, page 1 ends at 6+6 = 12 >= 12, so
        // next is hidden.
        next.setVisibility(View.VISIBLE);
      }
    }
    // No further page when this page reaches the last image
    if((itemsPerPage*pageNumber)+itemsPerPage >= galleryImages.size()) {
      next.setVisibility(View.GONE);
    }
    int totalPages = 0;
    // Integer division gives the number of full pages, and a remainder adds one more. With 14
    // images at 6 per page, 14/6 = 2 plus 1 gives 3 pages.
    if(galleryImages.size() % itemsPerPage == 0) {
      totalPages = (int)Math.ceil(galleryImages.size()/itemsPerPage);
    }
    else {
      totalPages = (int)Math.ceil(galleryImages.size()/itemsPerPage) + 1;
    }
    Log.d("Survey","Total Pages: "+totalPages);
    current.setText((pageNumber+1)+" / "+totalPages);
    // A single page needs no pagination controls.
    if(totalPages == 1) {
      paginationLayout.setVisibility(View.GONE);
    }
    else {
      paginationLayout.setVisibility(View.VISIBLE);
    }

    // A new adapter is built for each page instead of updating the old one.
    galleryAdapter = new GalleryAdapter(this,arrayList,basePresenter.getJalmevioApplication());
    gridView.setAdapter(galleryAdapter);
    // Hides the spinner that has been showing since onCreate.
    progressBarIndeterminate.setVisibility(View.GONE);
    // An empty page overrides the visibility chosen above. With no images, totalPages is 0, and
    // this check also hides the pagination.
    if(galleryAdapter.getCount()==0) {
      emptyView.setVisibility(View.VISIBLE);
      paginationLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void startNewActivity( Intent intent, boolean close )
  {

  }

  @Override
  public void showProgress( ProgressDialog progress )
  {

  }

  @Override
  public void hideProgress()
  {

  }

  @Override
  public void showToast( String message )
  {

  }
  @Override
  public void showToast()
  {

  }

  @Override
  protected void onPermissionGranted()
  {

  }

  /**
   * Lists each question as a radio button in a dialog that back and outside touches cannot close.
   * Only Select with a choice, or Cancel, closes it.
   */
  public void showQuestionsDialog()
  {
    View v = getLayoutInflater().inflate(R.layout.questions_dialog_layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
    builder.setTitle(getResources().getString(R.string.select_question));
    builder.setView(v);
    builder.setCancelable(false);
    RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
    RadioButton radioButton;
    // Clears whatever the inflated layout held, so the group has exactly one button per question,
    // in list order.
    radioGroup.removeAllViews();
    int index = 0;
    for (Question radioQuestion : questions) {
      radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_question_item, null);
      radioButton.setText(radioQuestion.getTitle());
      radioGroup.addView(radioButton, index);
      index++;
    }

    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // A button's position in the group matches its question's index in questions, because
      // buttons were added in list order.
      int childIndex = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
      selectedQuestionId = questions.get(childIndex).getServerId();
    });

    // Real handler is set on the button after show() so the dialog stays open without a selection
    builder.setPositiveButton(getResources().getString(R.string.select), (dialog, which) -> {
    });
    // Cancelling leaves the gallery entirely, since no question was chosen.
    builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
      dialog.dismiss();
      finish();
    });
    dialog = builder.create();
    dialog.show();
    // Only a chosen question loads its responses, with pageNumber still 0 from onCreate. Otherwise
    // a toast asks for a choice and the dialog stays open.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
      if(selectedQuestionId!=0) {
        galleryImages = basePresenter.getSurveyImageResponses(selectedQuestionId,false);
        loadArrayList(pageNumber);
        dialog.dismiss();
      }
      else {
        Toast.makeText(this,getResources().getString(R.string.select_a_question),Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Answers each app-alive broadcast with a broadcast whose action is alive and whose sender is
   * GalleryActivity; it only hears them between onResume and onPause.
   */
  private class AppAliveBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      Log.d("Surveys Broadcast","App Broadcast Received [MainActivityTab]");
      Intent broadcastIntent = new Intent("com.jalmevio.surveys.broadcast");
      broadcastIntent.putExtra("action","alive");
      broadcastIntent.putExtra("from","GalleryActivity");
      sendBroadcast(broadcastIntent);
    }
  }

}
