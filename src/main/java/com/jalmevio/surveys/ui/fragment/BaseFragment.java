/*
 * Abstract fragment base that gives survey screens shared behaviour: runtime permission prompts
 * through Dexter, a camera-or-gallery picker, text dialogs for justification notes and "other"
 * option answers, keyboard helpers and a location formatter. The injected Repository is the only
 * store used here: dialogs read existing answers from it and write new or updated ones back. The
 * permission flow runs customPermissionRationale, then requestPermission, then the subclass hook
 * onPermissionGranted once every permission is granted. The shared dialog field holds whichever
 * dialog was opened last, and click handlers dismiss through it. Subclasses must set
 * inputMethodManager, because it is never assigned here.
 */
package com.jalmevio.surveys.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    /**
     * Used for every read and write of notes and other-option answers. It is field-injected, so it
     * is null until injection runs.
     */
    @Inject
    protected Repository basePresenter;

    protected boolean fromFlag = false;
    /**
     * Starts true. Both picker options set it to false just before an external activity is
     * launched.
     */
    protected boolean abruptDestroy = true;
    protected boolean isKeyboardVisible = false;
    /**
     * Target file for the next camera capture, set by dispatchCameraIntent.
     */
    protected File imageFile;
    /**
     * Records the picker source: 1 for camera and 2 for gallery, the same values used as request
     * codes for startActivityForResult.
     */
    protected int imageSource = 1;
    protected AlertDialog.Builder builder;
    /**
     * Holds the dialog most recently created by any dialog method. Click handlers read this field
     * when clicked and dismiss whatever it holds then.
     */
    protected AlertDialog dialog;
    /**
     * Typeface applied to dialog text. It is never assigned here, and setTypeface with null keeps
     * the default font.
     */
    protected Typeface tf;
    /**
     * Never assigned in this class. A subclass must set it before a keyboard helper or a focused
     * dialog save runs, or those calls throw NullPointerException.
     */
    protected InputMethodManager inputMethodManager;

    protected JalmevioPreferenceManager preferenceManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check installs GlobalExceptionHandler only once per process, so
        // recreating fragments does not replace a handler that is already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            GlobalExceptionHandler resource = new GlobalExceptionHandler(requireActivity());
            Thread.setDefaultUncaughtExceptionHandler(resource);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Opens the system app-details screen for the package named below, where the user can grant
     * permissions that were denied.
     */
    protected void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.jalmevio.surveys", null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Asks for all the permissions together through Dexter. The same title and body resources
     * serve both the denial dialog and the rationale dialog.
     */
    private void requestPermission(String[] permissions, int title, int body) {
        Dexter.withActivity(requireActivity())
                .withPermissions(
                        permissions
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // A single denial counts as failure: the dialog offers the settings screen
                // instead, and onPermissionGranted does not run.
                if (!report.areAllPermissionsGranted()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(title);
                    builder.setMessage(body);
                    builder.setPositiveButton(R.string.go_to_settings, (dialog, which) -> openSettings());
                    builder.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                    builder.show();

                } else {
                    // The only path to the subclass hook, reached when every requested permission
                    // is granted, including ones granted earlier.
                    onPermissionGranted();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(title);
                builder.setMessage(body);
                builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok),(dialog, which) -> dialog.dismiss());
                builder.show();
                // Called right after show rather than from the OK button, so the system prompt
                // follows without waiting for the user to close the note.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Subclass hook, run once requestPermission finds every permission granted.
     */
    protected abstract void onPermissionGranted();

    /**
     * Shows a non-cancelable explanation first. Only its OK button starts requestPermission, so
     * the user must acknowledge it before the system prompt appears.
     */
    public void customPermissionRationale(String[] permissions, int title, int body) {
        // Early return for pre-Marshmallow devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Nothing else runs on these versions: no dialog is shown and onPermissionGranted is
            // not called.
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setCancelable(false);
        builder.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            requestPermission(permissions, title, body);
        });
        builder.show();
    }

    /**
     * Opens the justification-note dialog. On save, a non-empty reason goes to
     * saveJustificationNote, with the survey, question, position and preview arguments passed
     * through unchanged.
     */
    public void showJustificationNoteDialog(int surveyId, int quesId, int sectionPosition, int questionBranchingCount, boolean isPreview) {

        PreferenceManager.getDefaultSharedPreferences(requireActivity());

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());


        LayoutInflater inflater = requireActivity().getLayoutInflater();

        // Inflated with a null parent because the dialog supplies the container, so layout params
        // from the XML root are not applied.
        View dialogView = inflater.inflate(R.layout.justification_note_dialog, null);
        builder.setView(dialogView);

        builder.setCancelable(true);
        // Replaces the shared dialog field, so the cancel and save handlers below dismiss this
        // dialog.
        dialog = builder.create();
        dialog.show();

        TextView cameraTv = dialogView.findViewById(R.id.header);
        EditText userinput = dialogView.findViewById(R.id.reason);
        TextInputLayout userinputTil = dialogView.findViewById(R.id.answer_til);
        TextView galleryTv = dialogView.findViewById(R.id.description);

        TextView justNoteTv = dialogView.findViewById(R.id.note);
        Button save = dialogView.findViewById(R.id.save);
        TextView cancel = dialogView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        cameraTv.setTypeface(tf, Typeface.BOLD);
        userinput.setTypeface(tf);
        galleryTv.setTypeface(tf);
        save.setTypeface(tf);
        justNoteTv.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(v -> dialog.dismiss());

        save.setOnClickListener(v -> {
            String reason = userinput.getText().toString();
            // Only the empty string is rejected, so whitespace-only text passes. An empty reason
            // sets an error on the TextInputLayout and leaves the dialog open.
            if (!reason.isEmpty()) {
                // Hides the keyboard before dismissing, while the field still has a window token.
                if (userinput.isFocused()) {
                    userinput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(userinput.getWindowToken(), 0);
                }
                saveJustificationNote(reason, surveyId, quesId, sectionPosition, questionBranchingCount, isPreview);
                dialog.dismiss();
            } else
                userinputTil.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
        });


    }

    /**
     * Saves the note with three trailing zero arguments. On success it shows a toast and
     * broadcasts QUESTIONS_BROADCAST. A false result shows nothing and sends no broadcast.
     */
    public void saveJustificationNote(String operatorNotes, int surveyServerId, int quesId, int sectionPosition, int questionBranchingCount, boolean isPreview) {

        boolean isSuccess = basePresenter.saveJustificationNote(surveyServerId, quesId, sectionPosition, operatorNotes, 0, 0, 0);
        if (isSuccess) {
            Toast.makeText(requireActivity(),
                    requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            // Receivers get position from questionBranchingCount and type as preview or question.
            // For example, isPreview true with a count of 3 sends position=3 and type=preview.
            intent.putExtra("position", questionBranchingCount);
            intent.putExtra("type", isPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }


    }


    /**
     * Builds a camera-or-gallery chooser. Each option dismisses the chooser, then either asks for
     * permissions or launches the picker directly.
     */
    public void displayActionDialog() {

        builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

        View childLayout = requireActivity().getLayoutInflater().inflate(R.layout.section_dialog_action_layout, null);

        builder.setTitle(getResources().getString(R.string.select_action));

        builder.setView(childLayout);
        builder.setCancelable(true);
        final LinearLayout cameraLayout = (LinearLayout) childLayout.findViewById(R.id.save_layout);
        final LinearLayout galleryLayout = (LinearLayout) childLayout.findViewById(R.id.delete_layout);

        final ImageView cameraImageView = (ImageView) childLayout.findViewById(R.id.save_img);
        final ImageView galleryImageView = (ImageView) childLayout.findViewById(R.id.delete_img);

        Drawable cameraDrawable = getResources().getDrawable(R.drawable.camera);
        Drawable galleryDrawable = getResources().getDrawable(R.drawable.picture);
        // SRC_ATOP tints each icon with the theme accent while keeping its shape.
        cameraDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        galleryDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        cameraImageView.setImageDrawable(cameraDrawable);
        galleryImageView.setImageDrawable(galleryDrawable);

        final TextView cameraTv = (TextView) childLayout.findViewById(R.id.save_msg);
        final TextView galleryTv = (TextView) childLayout.findViewById(R.id.delete_msg);

        cameraTv.setText(getResources().getString(R.string.camera));
        galleryTv.setText(getResources().getString(R.string.gallery));

        cameraTv.setTypeface(tf);
        galleryTv.setTypeface(tf);

        cameraLayout.setOnClickListener(v -> {
            dialog.dismiss();
            abruptDestroy = false;
            imageSource = 1;
            // Only CAMERA is checked, but the request covers the camera and both storage
            // permissions. If CAMERA is already granted, the camera opens without any storage
            // prompt.
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                customPermissionRationale(
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        R.string.media_permission_title,
                        R.string.media_permission_body
                );

            } else dispatchCameraIntent();
        });


        galleryLayout.setOnClickListener(v -> {
            dialog.dismiss();
            abruptDestroy = false;
            imageSource = 2;
            // The gallery path checks WRITE_EXTERNAL_STORAGE and requests both storage
            // permissions.
            if (ActivityCompat.checkSelfPermission(requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        R.string.media_permission_title,
                        R.string.media_permission_body);

            } else {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 matches imageSource, so a result handler can tell a gallery
                // result from a camera result, which uses code 1.
                startActivityForResult(pickPhoto, 2);
            }


        });

        // Created after the listeners are attached. The listeners read the dialog field only when
        // clicked, so they dismiss this chooser.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Launches the camera app to write into a new jpg under TempFolder on external storage. The
     * path is kept in imageFile and in preferences under test_path, and the request code is 1.
     */
    protected void dispatchCameraIntent() {
        JalmevioPreferenceManager preferenceManager = new JalmevioPreferenceManager(requireContext());

        try {
            // Any exception from createFiles is discarded and the capture continues.
            StaticVariables.createFiles();
        } catch (Exception e) {
        }
        // If no installed app resolves ACTION_IMAGE_CAPTURE, nothing is launched and imageFile
        // keeps its previous value.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent

        if (takePictureIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File tempFolder = new File(Environment.getExternalStorageDirectory() + "/TempFolder");
            if (!tempFolder.exists()) {
                tempFolder.mkdirs();
            }
            // A random UUID with its dashes removed gives a 32-character hex name, such as
            // 550e8400e29b41d4a716446655440000.jpg, so the delete below only matters on a name
            // clash.
            String imageId = UUID.randomUUID().toString().replaceAll("-", "");

            File oldFile = new File(tempFolder + "/" + imageId + ".jpg");
            if (oldFile.exists()) {
                oldFile.delete();
            }
            imageFile = new File(tempFolder + "/" + imageId + ".jpg");
            preferenceManager.put("test_path", tempFolder + "/" + imageId + ".jpg");
            File image = new File(tempFolder, imageId + ".jpg");

            // The authority is the package name plus .module.fileProvider and must match a
            // FileProvider declared in the manifest, or getUriForFile throws
            // IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity().getPackageName() + ".module.fileProvider",
                    image);
            Log.d("Survey idk", "/" + imageId + ".jpg");
            // With EXTRA_OUTPUT set, the camera writes the full-size photo to this URI instead of
            // returning a thumbnail in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Converts density-independent pixels to physical pixels for the current display.
     */
    protected int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the density bucket, not by xdpi. For example, a density of 2.0 (320 dpi) gives
        // a factor of 2, so 16dp becomes 32px. The result is rounded to the nearest pixel.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }


    public void dismissKeyboard(EditText editText) {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The flag is cleared whether or not the keyboard was showing.
        isKeyboardVisible = false;
    }

    public void showKeyboard(EditText editText) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. isKeyboardVisible is
        // set true without checking the resulting state.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        isKeyboardVisible = true;
        editText.requestFocus();
    }

    /**
     * Dialog for the flagged variant of an "other" option. It pre-fills any stored flag response
     * for this question, survey and option, then on save inserts a new one or updates the existing
     * one.
     */
    public void showFlagOtherOptionDialog(Option option, int questionId, int surveyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity())
                .setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.other_option_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView cameraTv = dialogView.findViewById(R.id.header);
        EditText userinput = dialogView.findViewById(R.id.reason);
        TextInputLayout userinputTil = dialogView.findViewById(R.id.answer_til);
        TextView galleryTv = dialogView.findViewById(R.id.description);

        Button save = dialogView.findViewById(R.id.save);
        TextView cancel = dialogView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        cameraTv.setTypeface(tf, Typeface.BOLD);
        userinput.setTypeface(tf);
        galleryTv.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        // Looked up once when the dialog opens. The save handler uses this snapshot to choose
        // between insert and update.
        OtherResponse flagOtherResponse = basePresenter.getFlagOtherOptionResponse(questionId, surveyId, option.getServerId());
        userinput.setText(flagOtherResponse == null ? "" : flagOtherResponse.getResponseValue());

        cancel.setOnClickListener(v -> dialog.dismiss());

        save.setOnClickListener(v -> {
            String reason = userinput.getText().toString();
            if (!reason.isEmpty()) {
                if (userinput.isFocused()) {
                    userinput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(userinput.getWindowToken(), 0);
                }
                // null means nothing is stored yet, so a new response is saved keyed by the
                // option's server id. Otherwise the existing one is updated by its id.
                if (flagOtherResponse == null)
                    basePresenter.saveFlagOtherOptionResponse(surveyId, questionId, reason, option.getServerId());
                else
                    basePresenter.updateFlagOtherOptionResponse(flagOtherResponse.getId(), reason);

                dialog.dismiss();
            } else
                userinputTil.setError(requireActivity().getResources().getString(R.string.other_error_msg));
        });

    }

    /**
     * Same dialog as showFlagOtherOptionDialog, but it reads and writes the plain other-option
     * responses and is shown only after its views and handlers are set up.
     */
    public void showOtherOptionDialog(Option option, int questionId, int surveyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity())
                .setAlertDialogTheme());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.other_option_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        dialog = builder.create();

        TextView cameraTv = dialogView.findViewById(R.id.header);
        EditText userinput = dialogView.findViewById(R.id.reason);
        TextInputLayout userinputTil = dialogView.findViewById(R.id.answer_til);
        TextView galleryTv = dialogView.findViewById(R.id.description);

        Button save = dialogView.findViewById(R.id.save);
        TextView cancel = dialogView.findViewById(R.id.cancel);

        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        cameraTv.setTypeface(tf, Typeface.BOLD);
        userinput.setTypeface(tf);
        galleryTv.setTypeface(tf);
        save.setTypeface(tf);
        cancel.setTypeface(tf);

        OtherResponse otherResponse = basePresenter.getOtherOptionResponse(questionId, surveyId, option.getServerId());
        userinput.setText(otherResponse == null ? "" : otherResponse.getResponseValue());

        cancel.setOnClickListener(v -> dialog.dismiss());

        save.setOnClickListener(v -> {
            String reason = userinput.getText().toString();
            if (!reason.isEmpty()) {
                if (userinput.isFocused()) {
                    userinput.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(userinput.getWindowToken(), 0);
                }
                if (otherResponse == null)
                    basePresenter.saveOtherOptionResponse(surveyId, questionId, reason, option.getServerId());
                else
                    basePresenter.updateOtherOptionResponse(otherResponse.getId(), reason);
                dialog.dismiss();
            } else
                userinputTil.setError(requireActivity().getResources().getString(R.string.other_error_msg));
        });

        dialog.show();
    }

    /**
     * Removing the key listener stops typing even if the view regains focus. The hint shows the
     * copied_response text.
     */
    protected void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setHint(R.string.copied_response);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds one string of colon-separated key=value pairs inside braces, such as
     * {mode=M:provider=P:hAcc=4.0:alt=12.0:...:satellites=7}.
     */
    public String locationToString(Location location, String mode) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        builder.append("mode=").append(mode).append(":");
        builder.append("provider=").append(location.getProvider()).append(":");
        builder.append("hAcc=").append(location.getAccuracy()).append(":");
        builder.append("alt=").append(location.getAltitude()).append(":");
        builder.append("elapsed_time=").append(location.getElapsedRealtimeNanos()).append(":");
        builder.append("bearing=").append(location.getBearing()).append(":");
        builder.append("speed=").append(location.getSpeed()).append(":");

        // The three accuracy getters exist only from API 26, so on older versions those keys are
        // left out entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append("vAcc=").append(location.getVerticalAccuracyMeters()).append(":");
            builder.append("sAcc=").append(location.getSpeedAccuracyMetersPerSecond()).append(":");
            builder.append("bAcc=").append(location.getBearingAccuracyDegrees()).append(":");
        }

        // Falls back to 0 when extras are absent. Bundle.getInt also returns 0 when the satellites
        // key is missing, so 0 does not tell the two cases apart.
        builder.append("satellites=").append(location.getExtras() == null ? 0 : location.getExtras().getInt("satellites")).append("}");

        return builder.toString();
    }
}
