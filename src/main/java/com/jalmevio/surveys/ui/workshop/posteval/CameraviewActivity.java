/*
 * Runs a camera screen that saves one photo under external storage, previews it, and hands the
 * file name back to the activity that started it. onResume opens the CameraView only when camera
 * and write-storage permissions are granted, and otherwise asks for them; onPause closes it again.
 * takePicture builds a new name and file and shows a progress bar, onImageCaptured reloads that
 * file and switches to preview mode, and confirmImageTaken returns the name with RESULT_OK. The
 * imgName field carries the name from takePicture to the two later steps, so a capture has to come
 * before a confirm for a name to be returned.
 */
package com.jalmevio.surveys.ui.workshop.posteval;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.xlythe.view.camera.CameraView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraviewActivity extends BaseActivity implements CameraView.OnImageCapturedListener
{

    JalmevioPreferenceManager preferenceManager;

    /**
     * Name of the most recent capture, set by takePicture and read by onImageCaptured and
     * confirmImageTaken.
     */
    String imgName;
    String responseIdString;
    
    CameraView viewfinder;
    ImageView picturePreview;
    ProgressBar takePictureProgress;
    ImageView pictureCancel, pictureTakePicture, pictureConfirm;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cameraview );
        this.viewfinder = (CameraView) findViewById( R.id.viewfinder );
        this.picturePreview = (ImageView) findViewById( R.id.picture_preview );
        this.pictureCancel = (ImageView) findViewById( R.id.picture_cancel );
        this.pictureTakePicture = (ImageView) findViewById( R.id.picture_take_picture );
        this.pictureConfirm = (ImageView) findViewById( R.id.picture_confirm_picture );
        this.takePictureProgress = (ProgressBar) findViewById( R.id.take_picture_progress );

        this.preferenceManager = new JalmevioPreferenceManager( this );


        responseIdString = getIntent().getStringExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING" );
        
        // Turns off CameraView's own confirmation step; the preview, cancel and confirm buttons of
        // this layout take that role.
        viewfinder.setImageConfirmationEnabled( false );
        // Capture results come back to onImageCaptured and onFailure below.
        viewfinder.setOnImageCapturedListener( this );
    }

    @Override
    protected void finalizeQuestion()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume opens it again,
        // so the two calls stay paired.
        viewfinder.close();
    }

    @Override
    protected void onResume()
    {
        super.onResume();


        // Both camera and write-storage must be granted before the viewfinder opens; read-storage
        // is requested in checkPermissions but not tested here.
        if( ActivityCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
        {
            checkPermissions();
        }
        else
        {
            viewfinder.open();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    @Override
    protected void onPermissionGranted()
    {

    }


    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }

    /**
     * Takes a View so it can serve as a click handler; the file path is the external storage root
     * plus /JALMEVIO/Images/ plus a fresh name, and the progress bar stays up until
     * showImagePreview hides it.
     */
    public void takePicture( View v )
    {

        imgName = getImageName();
        File fileImage = new File( Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + imgName );
        viewfinder.takePicture( fileImage );
        takePictureProgress.setVisibility( View.VISIBLE );
    }

    /**
     * Returns to capture mode by hiding the preview and its buttons; the photo already written
     * stays on disk and imgName keeps its value until the next takePicture.
     */
    public void resetCameraView( View v )
    {
        picturePreview.setVisibility( View.GONE );
        pictureCancel.setVisibility( View.INVISIBLE );
        pictureConfirm.setVisibility( View.INVISIBLE );
        pictureTakePicture.setVisibility( View.VISIBLE );
    }

    /**
     * The "image_name" extra is what ImagesActivity.onActivityResult reads and appends to its
     * stored list.
     */
    public void confirmImageTaken( View v )
    {
        Intent i = new Intent();
        i.putExtra( "image_name", imgName );
        setResult( Activity.RESULT_OK, i );
        finish();
    }

    public void backPressed( View v )
    {
        onBackPressed();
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

    private void checkPermissions()
    {
        if( ActivityCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
        {
            // Asks for three permissions through BaseActivity's customPermissionRationale, which
            // is given the media title and body strings.
            String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
            customPermissionRationale( permissions, R.string.media_permission_title, R.string.media_permission_body );
        }
        else
        {
            setupCamera();
        }
    }

    private void setupCamera()
    {

    }


    /**
     * Mirror of resetCameraView: shows the preview with cancel and confirm, hides the shutter
     * button, and clears the progress bar that takePicture showed.
     */
    private void showImagePreview( Bitmap bmp )
    {
        picturePreview.setVisibility( View.VISIBLE );
        pictureCancel.setVisibility( View.VISIBLE );
        pictureConfirm.setVisibility( View.VISIBLE );
        pictureTakePicture.setVisibility( View.INVISIBLE );
        picturePreview.setImageBitmap( bmp );
        takePictureProgress.setVisibility( View.GONE );
    }

    /**
     * Joins device IMEI, organisation id, a yyyy-MM-dd date and the epoch milliseconds, e.g.
     * organisation 42 gives "<imei>42-yyyy-MM-dd-<millis>.jpg"; there is no separator between IMEI
     * and organisation id.
     */
    public String getImageName()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.US );
        String date = dateFormat.format( new Date() );
        date += "-" + new Date().getTime();
        String imageName = StaticVariables.getDeviceIMEI( this ) + this.preferenceManager.getInt( "organisation_id" ) + "-" + date + ".jpg";
        return imageName;
    }

    @Override
    public void onImageConfirmation()
    {
        Log.d( "TAG", "onImageConfirmation: ++" );
    }

    /**
     * Ignores the passed file and rebuilds the path from imgName; if that file is missing nothing
     * changes and the progress bar stays visible.
     */
    @Override
    public void onImageCaptured( File file )
    {
        File checkImageAreadyExists = new File( Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + imgName );
        if( checkImageAreadyExists.exists() )
        {
            Bitmap bmp = BitmapFactory.decodeFile( checkImageAreadyExists.getAbsolutePath() );
            showImagePreview( bmp );
        }
    }

    /**
     * Only logs; the progress bar and buttons are left as they were.
     */
    @Override
    public void onFailure()
    {
        Log.d( "TAG", "onFailure: --" );
    }


}
