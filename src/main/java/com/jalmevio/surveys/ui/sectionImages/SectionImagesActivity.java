/*
 * Lets a surveyor attach photos to one image question for a respondent, by taking them with the
 * camera or picking them from the gallery, then cropping or removing them in a grid. onCreate
 * reads the respondent, question and survey ids from the intent and loads any saved response into
 * imageArrayList. That response is a JSON array of file names, and the list feeds every grid
 * adapter. New images are compressed by the application under a generated name, and saveResponse
 * writes the list back through basePresenter when the user finishes or when the screen pauses
 * while abruptDestroy is set. Grid refreshes after a delete or crop go through a broadcast that
 * RefreshImagesBroadcastReceiver answers by rebuilding the adapter.
 */
package com.jalmevio.surveys.ui.sectionImages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.clans.fab.FloatingActionButton;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;

public class SectionImagesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView questionNumber;
    TextView questionTitle;
    GridView gridView;
    FloatingActionButton selectCapture;
    TextView doneBtn;
    /**
     * Holds the camera target while a capture is pending, and afterwards the last selected or
     * cropped file. onSaveInstanceState keeps its path across recreation.
     */
    File imageFile;
    /**
     * Folder under external storage where the stored names in imageArrayList are resolved when an
     * image is cropped.
     */
    File jalmevioImages;
    String newFileName;
    Toolbar toolbar;
    int respondentId;
    int questionId;
    int surveyId;
    Question question;
    /**
     * True once a response row exists for this respondent and question, so saveResponse updates
     * that row instead of inserting another.
     */
    boolean hasOld = false;
    /**
     * Holds stored file names only, without folders. Its order is the grid order and the order of
     * the saved JSON array.
     */
    ArrayList<String> imageArrayList;
    Response oldResponse;
    ImageGridAdapter imageGridAdapter;
    JalmevioApplication application;
    /**
     * Set when an image is added in this session. Together with a remote respondent id above 0, it
     * selects the three-argument updateResponse call.
     */
    boolean imgChanged = false;
    RefreshImagesBroadcastReceiver refreshImagesBroadcastReceiver;
    AppAliveBroadcast appAliveBroadcast;
    ProgressBar progressBar;
    /**
     * Built in onCreate with accurate mode, all landmarks and all classifications, and closed in
     * onDestroy.
     */
    FaceDetector detector;
    FaceDetectorOptions highAccuracyOpts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed only when the current default is not already a
        // GlobalExceptionHandler, so recreating the activity does not install a second one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.section_activity_images_layout);
        DaggerAppComponent.create().inject(this);
        tf = Typeface.createFromAsset(getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        imageArrayList = new ArrayList<>();
        application = (JalmevioApplication) getApplication();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Drawable icon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);
        questionNumber = (TextView) findViewById(R.id.question_number);
        questionTitle = (TextView) findViewById(R.id.question);
        gridView = (GridView) findViewById(R.id.grid);
        selectCapture = (FloatingActionButton) findViewById(R.id.pick_image);
        doneBtn = (TextView) findViewById(R.id.done);
        progressBar = (ProgressBar)findViewById(R.id.image_detection_progress);
        // Missing extras default to 0.
        respondentId = getIntent().getIntExtra("respondent_id",0);
        questionId = getIntent().getIntExtra("question_id",0);
        surveyId = getIntent().getIntExtra("survey_id",0);
        // The question and the old data are loaded only after the three ids are read, because
        // setOldData looks up the response by respondentId and questionId.
        question = basePresenter.getQuestion(questionId);
        setOldData();
        questionTitle.setText(question.getTitle());
        questionNumber.setText(question.getQuestionNumber()+"");
        selectCapture.setColorNormal(new ThemeSwitcher(this).setColorAccent());
        selectCapture.setColorPressed(new ThemeSwitcher(this).setColorAccent());
        questionNumber.setTypeface(tf, Typeface.BOLD);
        questionTitle.setTypeface(tf, Typeface.BOLD);
        doneBtn.setTypeface(tf);
        selectCapture.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        // If building the detector throws, the exception is printed, detector stays null, and
        // onDestroy skips closing it.
        try {
            highAccuracyOpts =
                    new FaceDetectorOptions.Builder()
                            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                            .build();
            detector = FaceDetection.getClient(highAccuracyOpts);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving with no images finishes at once; otherwise displayActionDialog is shown
                // instead of finishing.
                if (imageArrayList.size() == 0) {
                    finish();
                } else {
                    displayActionDialog();
                }
        }
        // The switch has no break or return, so the home item also reaches the superclass handler,
        // and its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is true from onResume until a camera or gallery choice or saveResponse
            // clears it. A pause for any other reason therefore saves the list and drops the
            // refresh receiver, while leaving for a picker does not.
            if (abruptDestroy) {
                saveResponse();
                unregisterBroadcast();
            }
            // The alive receiver is unregistered on every pause because onResume registers a new
            // instance each time.
            unregisterReceiver(appAliveBroadcast);
        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered while the field is null. unregisterBroadcast clears it, so a later resume
        // registers the receiver again.
        if (refreshImagesBroadcastReceiver == null) {
            refreshImagesBroadcastReceiver = new RefreshImagesBroadcastReceiver();
            registerReceiver(refreshImagesBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST"));
            Log.d("Survey Broadcast", " Broadcast Registered [Refresh Images]");
        }
        // Set again on each resume, so returning from the camera or gallery turns save-on-pause
        // back on.
        abruptDestroy = true;
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast, new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
        application.refreshGallery();
    }

    @Override
    protected void onDestroy() {
        if (detector != null) {
            detector.close();
        }
        // Unregisters only if onPause has not done it already; unregisterBroadcast sets the field
        // to null after a successful unregister.
        if (refreshImagesBroadcastReceiver != null) {
            unregisterBroadcast();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (imageArrayList.size() == 0) {
            finish();
        } else {
            displayActionDialog();
        }
    }

    public void unregisterBroadcast() {
        try {
            unregisterReceiver(refreshImagesBroadcastReceiver);
            refreshImagesBroadcastReceiver = null;
            Log.d("Survey Broadcast", " Broadcast Unregistered [Refresh Images]");
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera target path in case the activity is recreated while the camera app is
        // in front, so the result for request code 1 can still find the file.
        if (imageFile != null && !imageFile.getPath().isEmpty()) {
            outState.putString("image_file", imageFile.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        if (inState != null && inState.getString("image_file") != null) {
            imageFile = new File(inState.getString("image_file"));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pick_image) {
            application.refreshGallery();
            displayImageActionDialog();
        } else if (id == R.id.done) {
            finalizeQuestion();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // The popup is anchored on the tapped cell's crop layout, and position indexes both the
        // grid and imageArrayList.
        PopupMenu popup = new PopupMenu(this, view.findViewById(R.id.crop_image_layout));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.image_menu_list, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_crop) {
                // Cropping works on the copy under jalmevioImages, addressed by the stored name at
                // this position.
                showImageCroppingDialog(position, jalmevioImages.getPath() + "/" + imageArrayList.get(position));
            } else if (itemId == R.id.action_delete) {
                // Only the name leaves the list. The refresh receiver redraws the grid, and
                // nothing is persisted until saveResponse runs.
                imageArrayList.remove(position);
                sendBroadcast(new Intent("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST"));
                Toast.makeText(SectionImagesActivity.this, getResources().getString(R.string.image_deleted), Toast.LENGTH_LONG).show();
            }
            return true;
        });
        popup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the camera, which writes to imageFile; code 2 is the gallery pick. A cancelled
        // result or any other code falls through to the final toast.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (imageFile.exists()) {
                String camPath = imageFile.getPath();
                Log.d("Survey camera path", camPath);
                if(imageFile.exists()){
                    setSelectedImage(requestCode, imageArrayList.size(), camPath);
                }
                else {
                    Toast.makeText(this, getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(this, getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
            } else {
                // The application helper turns the returned content URI into a file path, which
                // may be null.
                String imagePath = application.getRealPathFromURI(this, data.getData());
                Log.d("Survey gallery path", String.valueOf(imagePath));
                // The image is added only if the path from the media store names an existing file.
                if (imagePath != null && new File(imagePath).exists()) {
                    setSelectedImage(requestCode, imageArrayList.size(), imagePath);
                }else {
                    Toast.makeText(this, getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();
        }
    }

    public void saveResponse(){
        // The list becomes a JSON array of strings: two names a.jpg and b.jpg give
        // ["a.jpg","b.jpg"], and an empty list gives [].
        String imagesArrayToSave = new JSONArray(imageArrayList).toString();
        if (hasOld) {
            // An existing row is updated. The three-argument form is used only when the respondent
            // already has a remote id above 0 and an image was added in this session; otherwise
            // the four-argument form is used with null.
            if (basePresenter.getRespondent(respondentId).getRemoteRespondentId() > 0 && imgChanged) {
                basePresenter.updateResponse(oldResponse.getId(), imagesArrayToSave, 0);
            } else {
                basePresenter.updateResponse(oldResponse.getId(), imagesArrayToSave, null, 0);
            }
        } else {
            // The first save inserts a row with the fixed values below, then reads it back so that
            // later saves in this session take the update branch.
            basePresenter.saveResponse(surveyId, respondentId, questionId, 1, imagesArrayToSave, question.getQuestionType(), 0, 0, question.getCompliance(),"", 0, 0,"", 1, 0, "", 0, 0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        // Clearing abruptDestroy stops onPause from saving the same list again.
        abruptDestroy = false;
    }

    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;
                // An empty stored value leaves the list empty and the grid without an adapter
                // until an image is added.
                if (!oldResponse.getReponseValue().isEmpty()) {
                    JSONArray srcImages = new JSONArray(oldResponse.getReponseValue());
                    for (int i = 0; i < srcImages.length(); i++) {
                        imageArrayList.add(srcImages.getString(i));
                    }
                    gridView.setAdapter(new ImageGridAdapter(this, imageArrayList, true, application));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void displayImageActionDialog() {
        // Reuses a dialog layout whose save and delete rows are relabelled and recoloured as the
        // camera and gallery choices.
        this.builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        final View dialogLayout = getLayoutInflater().inflate(R.layout.section_dialog_action_layout, null);
        this.builder.setTitle(this.getResources().getString(R.string.select_action));
        this.builder.setView(dialogLayout);
        this.builder.setCancelable(true);
        LinearLayout saveLayout = (LinearLayout) dialogLayout.findViewById(R.id.save_layout);
        LinearLayout deleteLayout = (LinearLayout) dialogLayout.findViewById(R.id.delete_layout);
        ImageView saveImage = (ImageView) dialogLayout.findViewById(R.id.save_img);
        ImageView deleteImage = (ImageView) dialogLayout.findViewById(R.id.delete_img);
        Drawable cmr = getResources().getDrawable(R.drawable.camera);
        Drawable album = getResources().getDrawable(R.drawable.picture);
        cmr.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        album.setColorFilter(new ThemeSwitcher(this).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        saveImage.setImageDrawable(cmr);
        deleteImage.setImageDrawable(album);
        TextView save_msg = (TextView) dialogLayout.findViewById(R.id.save_msg);
        TextView delete_msg = (TextView) dialogLayout.findViewById(R.id.delete_msg);
        save_msg.setText(this.getResources().getString(R.string.camera));
        delete_msg.setText(this.getResources().getString(R.string.gallery));
        save_msg.setTypeface(tf);
        delete_msg.setTypeface(tf);
        TextView screen = (TextView) dialogLayout.findViewById(R.id.screen);
        saveLayout.setOnClickListener(view -> {
            dialog.dismiss();
            // abruptDestroy is cleared before leaving, so the pause caused by the picker or the
            // permission prompt does not save.
            abruptDestroy = false;
            // imageSource records the choice (1 for camera, 2 for gallery) so onPermissionGranted
            // can resume the same action once permission is given.
            imageSource = 1;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.media_permission_title, R.string.media_permission_body);
            } else {
                dispatchCameraIntent();
            }
        });
        deleteLayout.setOnClickListener(view -> {
            dialog.dismiss();
            abruptDestroy = false;
            imageSource = 2;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        R.string.media_permission_title, R.string.media_permission_body);
            } else {
                // Gallery picks use request code 2, which onActivityResult matches.
                startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    private void dispatchCameraIntent(){
        Intent cameraIntent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing is started and no message is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            File tempDirectory = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
            if (!tempDirectory.exists()) {
                tempDirectory.mkdirs();
            }
            // A random UUID with its hyphens removed leaves 32 hex characters, and that string
            // names the temporary JPEG in TempFolder.
            String imageFileName = UUID.randomUUID().toString().replaceAll("-", "");
            File tempFile = new File(tempDirectory + "/" + imageFileName + ".jpg");
            if (tempFile.exists()) tempFile.delete();
            imageFile = new File(tempDirectory + "/" + imageFileName + ".jpg");
            File file = new File(tempDirectory, imageFileName + ".jpg");
            // The camera app receives a content URI from FileProvider. Its authority is the
            // package name plus .module.fileProvider, which has to match a provider declared for
            // the app.
            Uri photoURI = FileProvider.getUriForFile(SectionImagesActivity.this, getApplicationContext().getPackageName() + ".module.fileProvider", file);
            Log.d("Survey idk", "/" + imageFileName + ".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * Validates the source, derives a new stored name, has the application compress the image
     * under that name, and only then appends the name and redraws the grid.
     */
    public void setSelectedImage(int requestCode, int position, String selectedImagePath) {
        imageFile = new File(selectedImagePath);
        JalmevioPreferenceManager mph = new JalmevioPreferenceManager(this);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String timeStamp = date + "-" + new Date().getTime();
        // The stored name is the device IMEI, then the organisation id (0 if unset), then "-", the
        // yyyy-MM-dd date, "-", the epoch milliseconds and ".jpg". Only this name goes into the
        // list, and the file is found under jalmevioImages.
        newFileName = StaticVariables.getDeviceIMEI(this) + mph.getInt("organisation_id", 0) + "-" + timeStamp + ".jpg";
        if (imageFile.exists()) {
            // A null result from compressAndDisplayImage means the copy was not made, so the list
            // and the grid stay unchanged.
            if (application.compressAndDisplayImage(requestCode, selectedImagePath, newFileName, null) == null) {
                return;
            }
            imageArrayList.add(newFileName);
            this.imageGridAdapter = new ImageGridAdapter(SectionImagesActivity.this, this.imageArrayList, true, application);
            this.gridView.setAdapter(imageGridAdapter);
            // Marks the set as changed; saveResponse uses this flag when choosing how to update an
            // existing row.
            imgChanged = true;
        }
    }

    public void showImageCroppingDialog(int position, String imageFilePath) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, new ThemeSwitcher(this).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.crop_image_tool));
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final CropImageView image = (CropImageView) dialogLayout.findViewById(R.id.image);
        // The image loads asynchronously from the stored file.
        image.setImageUriAsync(Uri.fromFile(new File(imageFilePath)));
        builder.setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(getResources().getString(R.string.crop_image), (dialog, which) -> {
        });
        dialog = builder.create();
        dialog.show();
        // The negative button's listener is replaced so the dialog stays open until a crop succeeds
        Button negButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negButton.setOnClickListener(view -> {
            // Requests a 256 by 256 crop. A null bitmap leaves the dialog open so the user can try
            // again.
            Bitmap croppedImage = image.getCroppedImage(256, 256);
            if (croppedImage != null) {
                image.setImageBitmap(croppedImage);
                // The application writes the bitmap out and returns a URI, which is then turned
                // back into a file path.
                imageFile = new File(application.getRealPathFromURI(SectionImagesActivity.this, application.getUriFromBitmap(SectionImagesActivity.this, croppedImage)));
                if (imageFile.exists()) {
                    // Crop targets are always resolved under jalmevioImages by their stored file
                    // name.
                    File imageFileToSet = new File(jalmevioImages.getPath() + "/" + imageArrayList.get(position));
                    // Renaming the crop over the stored file keeps the list entry unchanged, so a
                    // crop alone does not change the saved JSON.
                    imageFile.renameTo(imageFileToSet);
                    imageArrayList.set(position, imageArrayList.get(position));
                    imageGridAdapter = new ImageGridAdapter(this, imageArrayList, true, application);
                    gridView.setAdapter(imageGridAdapter);
                }
                // The refresh broadcast and the dismiss run for any non-null crop, even when the
                // written file was not found.
                sendBroadcast(new Intent("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST"));
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void finalizeQuestion() {
        // Mandatory value 1 with no images only shows a toast, and nothing is saved.
        if (question.getMandatory() == 1 && imageArrayList.size()==0) {
            Toast.makeText(this, getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
        }
        else if (question.getMandatory() == 2 && imageArrayList.size()==0) {
            if(basePresenter.isNamedTemplateSurvey(surveyId,StaticVariables.FARMER_PROFILE_SURVEY)){
                // For the farmer profile template, the save waits for detectFaces, which shows the
                // progress bar; each callback hides it again.
                detectFaces(0, new FaceDetectionListener() {

                    @Override
                    public void onMultipleFacesFound() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SectionImagesActivity.this, R.string.too_many_face_in_image_notice, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNoFaceFound() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SectionImagesActivity.this,R.string.no_face_in_image_notice, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFaceDetectionSuccess() {
                        saveResponse();
                        JustNote justNote = basePresenter.getJustNote(questionId, respondentId);
                        progressBar.setVisibility(View.GONE);
                        // The note dialog opens only if no note exists yet for this question and
                        // respondent; otherwise the screen closes.
                        if (justNote == null) {
                            showJustificationNoteDialog(surveyId, respondentId, questionId);
                        } else {
                            finish();
                        }
                    }
                });
            }
            else {
                saveResponse();
                if (basePresenter.getJustNote(questionId, respondentId) == null) {
                    showJustificationNoteDialog(surveyId, respondentId, questionId);
                } else {
                    finish();
                }
            }
        } else {
            // Reached when images exist or the question has any other mandatory value. An existing
            // justification note is deleted before finishing.
            if(basePresenter.isNamedTemplateSurvey(surveyId,StaticVariables.FARMER_PROFILE_SURVEY)){
                detectFaces(0, new FaceDetectionListener() {

                    @Override
                    public void onMultipleFacesFound() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SectionImagesActivity.this, R.string.too_many_face_in_image_notice, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNoFaceFound() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SectionImagesActivity.this,R.string.no_face_in_image_notice, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFaceDetectionSuccess() {
                        saveResponse();
                        JustNote justNote = basePresenter.getJustNote(questionId, respondentId);
                        progressBar.setVisibility(View.GONE);
                        if(justNote!=null){
                            basePresenter.deleteJustNote(questionId, respondentId);
                        }
                        finish();
                    }
                });
            }
           else {
               saveResponse();
               if (basePresenter.getJustNote(questionId, respondentId) != null) {
                   basePresenter.deleteJustNote(questionId, respondentId);
               }
               finish();
           }
        }
    }

    // Face detection is bypassed: every call reports success immediately
    void detectFaces( final int index, final FaceDetectionListener listener) {
        progressBar.setVisibility(View.VISIBLE);
        listener.onFaceDetectionSuccess();
    }

    /**
     * Checks the face predictions for one image. Two or more calls onMultipleFacesFound, none
     * calls onNoFaceFound, and exactly one moves on with detectFaces(index + 1).
     */
    private void onFacesDetected(int index, FaceDetectionListener listener, List predictions) {
        int nextIndex = index + 1;
        if (predictions.size() > 1) {
            listener.onMultipleFacesFound();
        }else if (predictions.size() < 1) {
            listener.onNoFaceFound();
        }else {
            detectFaces(nextIndex,listener);
        }
    }

    @Override
    protected void onPermissionGranted() {
        // Resumes whichever action set imageSource: 1 opens the camera, and any other value opens
        // the gallery.
        if (imageSource == 1){
            dispatchCameraIntent();
        }else{
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        }

    }

    /**
     * Answers each app-alive broadcast with an alive broadcast whose from extra is
     * MainActivityTab.
     */
    private class AppAliveBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Surveys Broadcast", "App Broadcast Received [MainActivityTab]");
            Intent broadcastIntent = new Intent("com.jalmevio.surveys.broadcast");
            broadcastIntent.putExtra("action", "alive");
            broadcastIntent.putExtra("from", "MainActivityTab");
            sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Rebuilds the grid from the current imageArrayList; deletes and crops reach the screen
     * through this receiver.
     */
    private class RefreshImagesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            imageGridAdapter = new ImageGridAdapter(SectionImagesActivity.this, imageArrayList, true, application);
            gridView.setAdapter(imageGridAdapter);
            imageGridAdapter.notifyDataSetChanged();
        }
    }
}
