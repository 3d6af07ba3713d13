/*
 * Supplies one page of GalleryImage items to the gallery grid. getView fills a recycled or new
 * cell with its image through the application's loader. It also binds a click that opens a dialog
 * with a larger copy of the same image. For responses not yet sent, that dialog offers Edit, which
 * starts QuestionActivity for the image's respondent and survey. The list passed in is kept as
 * given and never changed here.
 */
package com.jalmevio.surveys.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.GalleryImage;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.utility.SquareImageView;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter
{
  Context context;
  LayoutInflater inflater;
  JalmevioApplication application;
  ArrayList< GalleryImage > imageArrayList;
  Typeface tf;

  /**
   * The context must be an AppCompatActivity, because the Edit action casts it to one.
   */
  public GalleryAdapter(Context context, ArrayList< GalleryImage > imageArrayList, JalmevioApplication application)
  {
    this.context = context;
    this.imageArrayList = imageArrayList;
    inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    tf = Typeface.createFromAsset( context.getAssets(), "font/inter_regular.ttf" );
    // Image loading goes through the application passed in.
    this.application = application;
  }

  @Override
  public int getCount()
  {
    return imageArrayList.size();
  }

  @Override
  public Object getItem(int position)
  {
    return imageArrayList.get( position );
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are positions within the current page, not ids of the images.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled cell keeps its layout but gets a new image and a new click listener below, so it
    // never shows an earlier item.
    if( convertView == null )
    {
      convertView = inflater.inflate( R.layout.image_item_layout, null );
    }
    GalleryImage image = (GalleryImage) getItem(position);
    SquareImageView imageView = (SquareImageView)convertView.findViewById( R.id.image );
    ImageButton imageButton = (ImageButton)convertView.findViewById( R.id.delete_image );
    application.setImageWithPicasso( image.getImageName(), imageView );
    // The listener captures this position's image, so the dialog and the Edit action use the image
    // the cell shows now.
    convertView.setOnClickListener( clickView -> {

      PreferenceManager.getDefaultSharedPreferences( context );
      AlertDialog.Builder builder = new AlertDialog.Builder( context, new ThemeSwitcher( context ).setAlertDialogTheme() );
      View v = inflater.inflate( R.layout.gallery_item_layout, null );
      builder.setView( v );
      builder.setCancelable( true );
      SquareImageView dialogImageView =  (SquareImageView)v.findViewById( R.id.image );
      application.setImageWithPicasso( image.getImageName(), dialogImageView );
      ImageButton dialogDeleteButton = (ImageButton)v.findViewById( R.id.delete_image );
      TextView time = (TextView)v.findViewById( R.id.date );
      time.setTypeface( tf, Typeface.BOLD );
      // Only responses not yet sent can be edited
      if( image.getDataSentStatus() == 0  )
        builder.setPositiveButton( context.getResources().getString( R.string.edit ), (dialog, which) -> {
          // Starts QuestionActivity with the image's respondent id, from_edit set to 1 and the
          // image's survey id, leaving the gallery underneath.
          AppCompatActivity activity = (AppCompatActivity)context;
          Log.d( "Survey Respondent Id", image.getRespondentId()+""  );
            Intent intent = new Intent( context, QuestionActivity.class );
            intent.putExtra("respondent_id", image.getRespondentId());
            intent.putExtra("from_edit", 1);
            intent.putExtra("survey_id", image.getSurveyId());
            activity.startActivity(intent);
      } );
      // Cancel and a touch outside the dialog (it is cancelable) both just close it.
      builder.setNegativeButton( context.getResources().getString( R.string.cancel ), (dialog, which) -> dialog.dismiss());
      builder.show();
    } );
    return convertView;
  }
}
