/*
 * Lists the photos taken for one workshop response, kept as a comma-separated list of file names
 * in preferences under a per-response key. addImage starts CameraviewActivity for a result, and
 * the returned name is appended by updateImagesPrefs. A bin tap opens a confirm dialog and
 * deleteImageFromPrefs removes the entry by index. Each change and every onResume rebuild the grid
 * adapter from the stored string, which is the list's only state. saveAndContinue moves on to
 * CommentsActivity with the same response id.
 */
package com.jalmevio.surveys.ui.workshop.posteval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

public class ImagesActivity extends BaseActivity
{

    Toolbar toolbar;
    JalmevioPreferenceManager preferenceManager;
    LinearLayout takeAnotherPicture, saveAndContinue;
    RelativeLayout contentArea, emptyLayout;
    GridView gridView;
    ImageGridAdapter imageGridAdapter;
    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    private final int REQUEST_TAKE_IMAGES = 1;
    JalmevioApplication application;
    String workshopResponseString;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_images );

        this.gridView = findViewById( R.id.grid );
        this.takeAnotherPicture = findViewById( R.id.take_another_picture );
        this.saveAndContinue = findViewById( R.id.save_and_proceed );
        this.contentArea = findViewById( R.id.content_area );
        this.emptyLayout = findViewById( R.id.empty_layout );

        this.toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        preferenceManager = new JalmevioPreferenceManager( this );
        // Passed to every adapter, which uses it to load the images.
        this.application = new JalmevioApplication();

        workshopResponseString = getIntent().getStringExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING" );
        // onCreate only sets visibility; onResume, which always follows, fills the grid.
        String imageString = preferenceManager.getString( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), "" );
        if( imageString.isEmpty() )
        {
            emptyLayout.setVisibility( View.VISIBLE );
            contentArea.setVisibility( View.GONE );
        }
        else
        {
            emptyLayout.setVisibility( View.GONE );
            contentArea.setVisibility( View.VISIBLE );
        }
    }

    @Override
    protected void finalizeQuestion()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Returning from the camera runs onActivityResult before onResume, so a newly appended
        // name is already in this string.
        String savedString = preferenceManager.getString( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), "" );
        if( !TextUtils.isEmpty( savedString ) )
        {
            emptyLayout.setVisibility( View.GONE );
            contentArea.setVisibility( View.VISIBLE );
            // For example "a.jpg,b.jpg" gives two cells.
            updateGrid( savedString.split( "," ) );
        }
        else
        {
            emptyLayout.setVisibility( View.VISIBLE );
            contentArea.setVisibility( View.GONE );
        }
    }

    @Override
    protected void onPermissionGranted()
    {

    }

    /**
     * Proceeds whatever the number of images, including none.
     */
    public void saveAndContinue( View v )
    {
        Intent i = new Intent( this, CommentsActivity.class );
        i.putExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING", workshopResponseString );
        startActivity( i );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        if( requestCode == REQUEST_TAKE_IMAGES )
        {
            // A cancelled capture or a missing "image_name" extra leaves the list unchanged.
            if( resultCode == RESULT_OK )
            {
                String imageName = null;
                if( data != null )
                {
                    imageName = data.getStringExtra( "image_name" );

                    if( imageName != null )
                        updateImagesPrefs( imageName );
                }
            }
        }
    }

    public void addImage( View v )
    {
        Intent i = new Intent( this, CameraviewActivity.class );
        i.putExtra( "is_post_evaluation", true );
        i.putExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING", workshopResponseString );
        startActivityForResult( i, REQUEST_TAKE_IMAGES );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if( item.getItemId() == android.R.id.home )
        {
            onBackPressed();
            return true;
        }
        return false;
    }


    /**
     * Appends with a comma only when the list is non-empty: "" becomes "a.jpg", then "a.jpg"
     * becomes "a.jpg,b.jpg"; a name containing a comma would later split into two entries.
     */
    private void updateImagesPrefs( String currentImageName )
    {
        String savedString = preferenceManager.getString( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), "" );
        if( !savedString.isEmpty() )
            savedString += ",";
        savedString += currentImageName;
        preferenceManager.put( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), savedString );
        updateGrid( savedString.split( "," ) );
    }

    private void updateGrid( String[] images )
    {
        // Splitting an empty string yields a single empty entry
        if( images.length == 1 && images[ 0 ].isEmpty() )
            images = new String[] { };
        // A new adapter is built for every change; its callback receives the tapped index k and
        // asks for confirmation before deleting.
        imageGridAdapter = new ImageGridAdapter( this, images, application, ( k ) ->
        {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( R.string.delete );
            builder.setMessage( R.string.really_delete_image_question );
            builder.setPositiveButton( R.string.delete, ( a, b ) ->
                    deleteImageFromPrefs( k ) );
            // Cancel only closes the dialog.
            builder.setNegativeButton( R.string.cancel, ( a, b ) ->
            {
            } );
            builder.show();
        } );
        gridView.setAdapter( imageGridAdapter );
    }

    /**
     * Removes by index from the freshly read list, which matches the grid because both come from
     * the same string, e.g. "a,b,c" with k = 1 gives "a,c"; only the stored name is removed, and
     * the image file stays on disk.
     */
    private void deleteImageFromPrefs( int k )
    {
        String[] savedStringArray = preferenceManager.getString( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), "" ).split( "," );
        StringBuilder sb = new StringBuilder();
        for( int i = 0; i < savedStringArray.length; i++ )
        {
            if( i != k )
            {
                if( sb.length() > 0 )
                    sb.append( "," );
                sb.append( savedStringArray[ i ] );
            }
        }
        preferenceManager.put( String.format( "PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString ), sb.toString() );
        // Commas go only between entries, so "a,c" yields [a, c]. An empty result yields
        // [""], which updateGrid turns into an empty grid.
        updateGrid( sb.toString().split( "," ) );
    }
}
