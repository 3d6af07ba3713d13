/*
 * A survey question screen whose answer is a list of pictures taken with the camera or picked from
 * the gallery, saved as a JSON array of file names either as a normal response or, when opened
 * from the flag list, as a flagged response. The stored answer is loaded into imageArrayList when
 * the view is created and again on each resume, except the resume that follows an activity result.
 * While resumed, the fragment listens for two broadcasts: one that saves the answer or passes on a
 * forwarded activity result, and one that rebuilds the grid from the list. The forward buttons
 * check the mandatory rule, save, add or remove a justification note, and send a
 * QUESTIONS_BROADCAST carrying the position and "preview" or "question". abruptDestroy is set on
 * resume and cleared by every save, so onPause saves only when nothing else has.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.github.clans.fab.FloatingActionButton;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.ui.sectionImages.FaceDetectionListener;
import com.jalmevio.surveys.ui.sectionImages.ImageGridAdapter;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Question screen whose answer is a list of image file names, stored as a JSON array. Names are
 * relative to the JALMEVIO/Images folder and are shown in a grid, one entry per cell.
 */
public class ImagesFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    ImageGridAdapter imageGridAdapter;
    /**
     * The current answer: file names relative to jalmevioImages, in grid order. Every edit goes
     * through this list and is persisted only when saveResponse or saveFlaggedData serializes it.
     */
    ArrayList<String> imageArrayList;
    GridView gridView;
    FloatingActionButton selectCapture;
    ImageButton back, forward;
    Button initiatePayment, navCancelBtn;

    /**
     * True once a stored normal or flagged response is found, or after saveResponse's first
     * insert; it makes later saves update that row instead of inserting again.
     */
    boolean hasOld = false;
    boolean fromPreview = false;
    /**
     * Set when setSelectedImage adds a picture; saveResponse uses it, together with a remote
     * respondent id above zero, to choose between its two updateResponse calls.
     */
    boolean imgChanged = false;
    /**
     * Without this flag, the resume after a camera or gallery return would reload the stored
     * answer and drop a picture that was just added but not saved yet.
     */
    boolean isActivityResult = false; //Set after an activity result so the next onResume keeps the current images

    /**
     * position is this question's index, which is sent back in every QUESTIONS_BROADCAST; the ids
     * are read from the fragment arguments.
     */
    int position, surveyId, respondentId, questionId;

    SaveDataBroadcast saveBroadcast;
    RefreshImagesBroadcastReceiver refreshImagesBroadcastReceiver;

    JalmevioApplication application;

    Response oldResponse;
    FlaggedResponse oldFlaggedResponse;

    /**
     * Base folder for the names in imageArrayList; a cell's full path is this path plus "/" plus
     * the stored name.
     */
    File jalmevioImages;

    Question question;

    /**
     * The name given to the most recent compressed copy; setSelectedImage builds it and appends it
     * to the list.
     */
    String newFileName;

    FaceDetectorOptions highAccuracyOpts;

    FaceDetector detector;

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_images_layout, container, false);

        basePresenter = new Repository(getContext());
        preferenceManager = new JalmevioPreferenceManager(requireContext());
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        application = (JalmevioApplication) requireActivity().getApplication();
        // Every read and write of a picture path resolves under this Images folder on external
        // storage.
        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");
        imageArrayList = new ArrayList<>();
        gridView = view.findViewById(R.id.grid);

        selectCapture = view.findViewById(R.id.pick_image);
        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);

        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
        progressBar = view.findViewById(R.id.image_detection_progress);

        //Set Button's Colour
        selectCapture.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());
        selectCapture.setColorNormal(new ThemeSwitcher(requireActivity()).setColorAccent());

        Drawable forLeft = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backLeft = getResources().getDrawable(R.drawable.chevron_back);

        forLeft.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backLeft.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(forLeft);
        back.setImageDrawable(backLeft);

        // question_id and survey_id default to 0 when absent; position and respondent_id have no
        // explicit default.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        // The question is loaded before the old answer, because setOldFlaggedData needs its server
        // id and both save methods need its type.
        question = basePresenter.getQuestion(questionId);

        //Checking if Question is from flag list
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }

        fromPreview = getArguments().getBoolean("from_preview", false);

        // The back chevron is hidden when the screen was opened from the preview list.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        selectCapture.setOnClickListener(this);
        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        // High-accuracy landmark detection and face classification
        try {
            // Accurate performance mode, with all landmarks and all classifications, is built into
            // the options for the detector client.
            highAccuracyOpts =
                    new FaceDetectorOptions.Builder()
                            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                            .build();
            // Any earlier client is closed before a new one is created, so only one detector is
            // held at a time; onDestroy closes the last one.
            if (detector != null) {
                detector.close();
            }
            detector = FaceDetection.getClient(highAccuracyOpts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Closing and nulling the detector keeps a later close from running on a client that is
        // already closed.
        if (detector != null) {
            detector.close();
            detector = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            //Checks to see if the fragment was abruptly exited and saves the data
            if (abruptDestroy) {
                // The abrupt-exit save goes to the same store that the screen loaded from: flagged
                // responses or normal responses.
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            // Runs on every pause, because onResume registers both receivers again each time.
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error",e );
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is used up by this one resume, so later resumes reload the stored answer as
        // usual.
        if (isActivityResult) {
            isActivityResult = false;
        } else {
            if (fromFlag) {
                setOldFlaggedData();
            } else {
                setOldData();
                Log.d("Survey Broadcast", "Has Old: " + hasOld);
            }
        }

        // Both branches register the same receiver; the null check only makes sure one instance is
        // created and reused across resumes.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (refreshImagesBroadcastReceiver == null) {
            refreshImagesBroadcastReceiver = new RefreshImagesBroadcastReceiver();
            ContextCompat.registerReceiver(requireActivity(), refreshImagesBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(requireActivity(), refreshImagesBroadcastReceiver, new IntentFilter("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Armed on every resume; any save clears it, so it stays true only if the user leaves
        // without a save.
        abruptDestroy = true;
        application.refreshGallery();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pick_image:
                application.refreshGallery();
                displayActionDialog();
                break;

            case R.id.back:
            case R.id.nav_cancel_btn:
                requireActivity().onBackPressed();
                break;

            case R.id.forward:
            case R.id.nav_proceed_btn:

                // A fresh adapter is built over the current list, and its count decides the
                // mandatory checks below.
                imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);

                // Mandatory level 1 with no pictures blocks moving on: only a notice is shown, and
                // nothing is saved or broadcast.
                if (question.getMandatory() == 1 && imageGridAdapter.getCount() == 0) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else {
                    // Mandatory level 2 with no pictures still lets the user go on, but a normal
                    // response then needs a justification note. For example, an empty list with no
                    // stored note opens the note dialog instead of broadcasting.
                    if (question.getMandatory() == 2 && imageGridAdapter.getCount() == 0) {
                        // Flagged answers skip both the note check and the face step and move on
                        // straight after saving.
                        if (fromFlag) {
                            saveFlaggedData();
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        } else {
                            if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.FARMER_PROFILE_SURVEY)) {
                                // For this named template survey, saving and navigation happen
                                // only in the success callback; the other two callbacks hide the
                                // progress bar and show a notice, so the screen stays put.
                                detectFaces(0, new FaceDetectionListener() {
                                    @Override
                                    public void onMultipleFacesFound() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(requireActivity(), R.string.too_many_face_in_image_notice, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onNoFaceFound() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(requireActivity(), R.string.no_face_in_image_notice, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFaceDetectionSuccess() {
                                        saveResponse();

                                        JustNote justNote = basePresenter.getJustNote(questionId, respondentId);
                                        progressBar.setVisibility(View.GONE);

                                        if (justNote == null) {
                                            // The dialog gets the same ids, position and preview
                                            // flag as the broadcast would, so it can continue the
                                            // navigation once a note exists.
                                            showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                        } else {
                                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                            intent.putExtra("position", position);
                                            intent.putExtra("type", fromPreview ? "preview" : "question");
                                            requireActivity().sendBroadcast(intent);
                                        }
                                    }
                                });
                            } else {
                                // Same save and note check as the success callback above, for
                                // surveys that are not that named template.
                                saveResponse();

                                JustNote justNote = basePresenter.getJustNote(questionId, respondentId);

                                if (justNote == null) {
                                    showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
                                } else {
                                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                    intent.putExtra("position", position);
                                    intent.putExtra("type", fromPreview ? "preview" : "question");
                                    requireActivity().sendBroadcast(intent);
                                }
                            }
                        }
                    } else {
                        // Reached when pictures are present, or when the mandatory level is
                        // neither 1 nor 2 with an empty list.
                        if (fromFlag) {
                            saveFlaggedData();
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        } else {
                            if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.FARMER_PROFILE_SURVEY)) {
                                detectFaces(0, new FaceDetectionListener() {
                                    @Override
                                    public void onMultipleFacesFound() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(requireActivity(), R.string.too_many_face_in_image_notice, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onNoFaceFound() {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(requireActivity(), R.string.no_face_in_image_notice, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onFaceDetectionSuccess() {
                                        saveResponse();
                                        JustNote justNote = basePresenter.getJustNote(questionId, respondentId);
                                        progressBar.setVisibility(View.GONE);

                                        // With pictures present, a justification note left from an
                                        // earlier empty answer is deleted.
                                        if (justNote != null) {
                                            basePresenter.deleteJustNote(questionId, respondentId);
                                        }

                                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                        intent.putExtra("position", position);
                                        intent.putExtra("type", fromPreview ? "preview" : "question");
                                        requireActivity().sendBroadcast(intent);
                                    }
                                });
                            } else {
                                saveResponse();

                                if (basePresenter.getJustNote(questionId, respondentId) != null) {
                                    basePresenter.deleteJustNote(questionId, respondentId);
                                }

                                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                                intent.putExtra("position", position);
                                intent.putExtra("type", fromPreview ? "preview" : "question");
                                requireActivity().sendBroadcast(intent);
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View row, final int position, long id) {

        // The popup is anchored to the cell's crop layout. The lambda's position is the tapped
        // cell index, which hides the question-position field.
        PopupMenu popupMenu = new PopupMenu(requireActivity(), row.findViewById(R.id.crop_image_layout));
        popupMenu.getMenuInflater().inflate(R.menu.image_menu_list, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {

            switch (item.getItemId()) {
                case R.id.action_crop:
                    // The crop dialog gets the full path; after cropping, the stored name at this
                    // index stays the same.
                    showImageCroppingDialog(position, jalmevioImages.getPath() + "/" + imageArrayList.get(position));
                    break;

                case R.id.action_delete:
                    // Only the list entry is removed here; the refresh broadcast makes the grid
                    // rebuild from the shorter list.
                    imageArrayList.remove(position);
                    Intent i = new Intent("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST");
                    requireActivity().sendBroadcast(i);
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_deleted), Toast.LENGTH_LONG).show();
                    break;
            }

            return true;
        });

        popupMenu.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the camera: the result intent is not read, and the inherited imageFile
        // must already point at the captured file.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (imageFile.exists()) {
                String jalmevioImagePath = imageFile.getPath();
                Log.d("Survey camera path", jalmevioImagePath);
                if (imageFile.exists()) {
                    setSelectedImage(requestCode, imageArrayList.size(), jalmevioImagePath);
                } else {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Request code 2 is the gallery pick started in onPermissionGranted; the chosen
            // content URI is turned into a file path by the application.
            if (data == null) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
                // This early return leaves isActivityResult unset, so the next resume reloads the
                // stored answer.
                return;
            } else {
                String imagePath = application.getRealPathFromURI(requireActivity(), data.getData());
                Log.d("Survey gallery path", String.valueOf(imagePath));

                if (imagePath != null && new File(imagePath).exists()) {
                    setSelectedImage(requestCode, imageArrayList.size(), imagePath);
                } else {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.cannot_access), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Covers cancelled results and any other request code.
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.no_image_selected), Toast.LENGTH_LONG).show();
        }

        // Set after every handled result, even failed ones, so that the onResume that follows
        // keeps the in-memory list.
        isActivityResult = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void saveResponse() {
        // The list is serialized as a JSON array string, for example ["a.jpg","b.jpg"], or [] when
        // empty.
        String responseResult = new JSONArray(imageArrayList).toString();

        // hasOld is set when a stored response was found or after the first insert, and it is
        // never reset in this class.
        if (hasOld) {
            int uploadStatus = 0;
            // Both branches write the same JSON and upload status 0; the three-argument update is
            // taken only for a respondent with a remote id after a picture was added.
            if (basePresenter.getRespondent(respondentId).getRemoteRespondentId() > 0 && imgChanged) {
                basePresenter.updateResponse(oldResponse.getId(),
                        responseResult,
                        uploadStatus);
            } else {
                basePresenter.updateResponse(oldResponse.getId(), responseResult, null, uploadStatus);
            }
        } else {
            // First save for this respondent and question inserts a new response row.
            basePresenter.saveResponse(surveyId, respondentId,
                    questionId, 1,
                    responseResult,
                    question.getQuestionType(), 0, 0,
                    question.getCompliance(), "", 0, 0,
                    "", 1, 0,"",
                    0, 0);
            // The row is read back so that oldResponse holds its id for later updates; hasOld
            // stays false if the read returns null.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        // Runs after both the insert and the update paths, with the same JSON string.
        basePresenter.saveReferenceQuestionResponse(responseResult, question, respondentId, surveyId, questionId);

        // Clearing this tells onPause that the answer is already saved.
        abruptDestroy = false;
    }

    void detectFaces(int attempt, FaceDetectionListener listener) {
        progressBar.setVisibility(View.VISIBLE);

        listener.onFaceDetectionSuccess();
    }

    private void handleDetectedFaces(int attempt, FaceDetectionListener listener, List<Face> faces) {
        int newAttempt = attempt + 1;

        if (faces.size() > 1) {
            listener.onMultipleFacesFound();
        } else if (faces.size() < 1) {
            listener.onNoFaceFound();
        } else {
            detectFaces(newAttempt, listener);
        }
    }

    public void saveFlaggedData() {
        // Flagged answers use the same JSON array form as saveResponse.
        String responseResult = new JSONArray(imageArrayList).toString();
        // With no flagged row yet, one is inserted and then looked up by the question's server id,
        // so later calls take the update branch.
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 1, responseResult, question.getQuestionType());
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            basePresenter.updateFlaggedQuestionResponse(responseResult, questionId,
                    oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
    }

    public void setOldData() {
        try {
            // Loads the normal response for this respondent and question; when there is none, the
            // list and grid are left as they are.
            oldResponse = basePresenter.getResponse(respondentId, questionId);

            if (oldResponse != null) {
                hasOld = true;
                // hasOld is already true before parsing, so a stored value that is not valid JSON
                // is logged, the list keeps its contents, and later saves still update that row.
                JSONArray jsonArray = new JSONArray(oldResponse.getReponseValue());
                // Clearing before refilling keeps repeated resumes from duplicating entries.
                imageArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageArrayList.add(jsonArray.getString(i));
                }

                // A new adapter is set after each load, so the grid shows exactly the parsed list.
                imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);
                gridView.setAdapter(imageGridAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        try {
            // Flagged responses are looked up by the question's server id, not by its local id.
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());

            if (oldFlaggedResponse != null) {
                hasOld = true;
                JSONArray jsonArray = new JSONArray(oldFlaggedResponse.getResponseValue());
                imageArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageArrayList.add(jsonArray.getString(i));
                }

                imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);
                gridView.setAdapter(imageGridAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void unregisterBroadcast() {
        try {
            // Both unregistrations share one try block; if the first throws, the error is logged
            // and the second is skipped.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");

            requireActivity().unregisterReceiver(refreshImagesBroadcastReceiver);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Refresh Images]");

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onPermissionGranted() {
        // imageSource 1 opens the camera; any other value starts a gallery pick with request code
        // 2, which onActivityResult handles.
        if (imageSource == 1) {
            dispatchCameraIntent();
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        }
    }

    public void setSelectedImage(int requestCode, int position, String imgPath) {
        // imageFile is reset to the source path, so exists() checks the picture that was chosen or
        // captured.
        imageFile = new File(imgPath);

        String uniqueKeysForImages = "";
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        String date = dateFormatter.format(new Date());
        long milliSeconds = new Date().getTime();
        // The key is "-", then the date as yyyy-MM-dd, then "-" and the epoch milliseconds. With
        // organisation id 7 the name is the device id, "7", that key and ".jpg".
        uniqueKeysForImages += "-" + date + "-" + milliSeconds;
        String deviceID = StaticVariables.getDeviceIMEI(getContext());
        newFileName = deviceID + preferenceManager.getInt("organisation_id", 0) + uniqueKeysForImages + ".jpg";

        if (imageFile.exists()) {

            // The application writes a compressed copy under newFileName; a null result means it
            // failed, and the list and grid stay unchanged.
            if (application.compressAndDisplayImage(requestCode, imgPath, newFileName, null) == null) {
                return;
            }

            imageArrayList.add(newFileName);
            imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);
            gridView.setAdapter(imageGridAdapter);
            // Only a successful add sets this flag, which saveResponse reads later.
            imgChanged = true;
        }
    }

    public void showImageCroppingDialog(final int position, String imageFilePath) {
        final View cropImageDialogLayout = requireActivity().getLayoutInflater().inflate(R.layout.crop_image_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        builder.setTitle(getResources().getString(R.string.crop_image_tool));
        builder.setView(cropImageDialogLayout);
        builder.setCancelable(false);
        CropImageView imageView = cropImageDialogLayout.findViewById(R.id.image);
        // The image loads asynchronously from a file URI built from the full path.
        imageView.setImageUriAsync(Uri.fromFile(new File(imageFilePath)));
        builder.setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> dialog.dismiss());
        // This empty listener is replaced once the dialog is shown, so a crop that returns null
        // leaves the dialog open.
        builder.setNegativeButton(getResources().getString(R.string.crop_image), (dialog, which) -> {
        });

        dialog = builder.create();
        dialog.show();

        // Overriding the button after show() takes away the automatic dismiss; the dialog closes
        // only when a cropped bitmap exists.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(view -> {
            // The crop is requested at 256 by 256 pixels.
            Bitmap cropped = imageView.getCroppedImage(256, 256);

            if (cropped != null) {
                imageView.setImageBitmap(cropped);
                // The cropped bitmap is saved through a URI and resolved back to a file path, so
                // it can be moved on disk.
                imageFile = new File(application.getRealPathFromURI(requireActivity(), application.getUriFromBitmap(requireActivity(), cropped)));

                if (imageFile.exists()) {
                    // The crop is renamed onto the stored file's path, so the list entry at this
                    // index keeps its name and now refers to the cropped picture.
                    File deletedImage = new File(jalmevioImages.getPath() + "/" + imageArrayList.get(position));
                    imageFile.renameTo(deletedImage);

                    imageArrayList.set(position, imageArrayList.get(position));
                    Log.d("Survey", "Image List Index: " + position + " updated");
                    Log.d("Survey", "Image List Size: " + imageArrayList.size());

                    imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);
                    gridView.setAdapter(imageGridAdapter);
                }

                // The refresh is sent even when the cropped file could not be found, so the grid
                // rebuilds either way.
                Intent i = new Intent("com.jalmevio.surveys.REFRESH_IMAGES_BROADCAST");
                requireActivity().sendBroadcast(i);

                dialog.dismiss();
            }

        });

    }

    /**
     * Receives IN_FRAGMENT_SAVE_RECEIVER_BROADCAST while resumed. Its "type" extra selects the
     * action: "unregister" does nothing, "activity_result" forwards a result, and any other value
     * saves.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("Survey Broadcast", " Broadcast received [Radio]");
            String type = intent.getStringExtra("type");

            if (!type.contentEquals("unregister")) {
                if (type.equals("activity_result")) {
                    int requestCode = intent.getIntExtra("request_code", -1);
                    int resultCode = intent.getIntExtra("result_code", -1);
                    // The request code, result code and inner result Intent come from extras, so a
                    // result delivered elsewhere can be passed to onActivityResult here.
                    Intent resultData = intent.getParcelableExtra("data_data");

                    onActivityResult(requestCode, resultCode, resultData);
                } else {
                    if (fromFlag) {
                        saveFlaggedData();
                    } else {
                        saveResponse();
                    }
                }
            }

            // Cleared for every handled type, including "unregister", so the following onPause
            // does not save.
            abruptDestroy = false;
        }
    }

    /**
     * Any REFRESH_IMAGES_BROADCAST rebuilds the grid with a new adapter over the current
     * imageArrayList; the intent's contents are not read.
     */
    private class RefreshImagesBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            imageGridAdapter = new ImageGridAdapter(requireActivity(), imageArrayList, true, application);
            gridView.setAdapter(imageGridAdapter);
            imageGridAdapter.notifyDataSetChanged();
        }
    }
}
