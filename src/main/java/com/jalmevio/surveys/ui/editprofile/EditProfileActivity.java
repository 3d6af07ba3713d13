/*
 * Lets the user edit their profile. Name, email and phone are prefilled from preferences, and the
 * profile image is reloaded on every resume. Updating validates the three fields, then passes them
 * with the device ids and a local image path to EditProfilePresenter. The presenter replies
 * through the progress methods, showSuccess/showError and setUpdatedData, which copies the
 * server's returned "data" object into preferences. Tapping the image checks storage and camera
 * permissions, then either goes to onPermissionGranted or asks for them through the base class.
 */
package com.jalmevio.surveys.ui.editprofile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;
import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity implements EditProfileContract.MyView {


    JalmevioApplication app;
    RoundedImage roundedImage;

    EditText fullNameEditText;

    EditText phoneNumberEditText;

    EditText emailEditText;

    Button updateBtn;

    @Inject
    EditProfilePresenter presenter;

    ProgressDialog progressDialog;

    Toolbar toolbar;

    @Override
    protected void finalizeQuestion() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        setContentView(R.layout.activity_edit_profile);
        // Injection must come before attachView at the end of onCreate, or the presenter field is
        // still null.
        DaggerAppComponent.create().inject(this);

        app = new JalmevioApplication();

        fullNameEditText = (EditText) findViewById(R.id.full_name);
        phoneNumberEditText = (EditText) findViewById(R.id.phone_number);
        emailEditText = (EditText) findViewById(R.id.email);

        roundedImage = (RoundedImage) findViewById(R.id.farmer_image_holder);
        updateBtn = (Button) findViewById(R.id.update_btn);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Fields are prefilled from preferences before the presenter is attached, so the saved
        // values show before any update.
        setOldData();

        presenter.attachView(this);
    }

    @Override
    public void startNewActivity(Intent intent, boolean withAnimation) {

    }

    @Override
    public void showError(int message) {
        // The int argument is not used; the dialog always shows the fixed update-failed text.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.edit_profile);
        dialog.setMessage(R.string.profile_update_failed);
        dialog.setPositiveButton(R.string.dismiss, (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    @Override
    public void showSuccess(int success) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.edit_profile);
            dialog.setMessage(R.string.profile_updated_successfully);
            dialog.setPositiveButton(R.string.ok, (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
    }

    @Override
    public void showToast() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public void showProgress(ProgressDialog dialog) {
        updateBtn.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.updating_profile));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        updateBtn.setEnabled(true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void positiveButtonClicked() {

    }

    @Override
    public void neutralButtonClicked() {

    }

    @Override
    public void negativeButtonClicked() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPermissionGranted() {
        // The aggregator id, defaulting to "0", is passed to displayImageOptions.
        String aggregatorId = preferenceManager.getString("aggregator_id", "0");
        displayImageOptions(aggregatorId);
    }

    public void initUpdate(View v) {
        // && short-circuits: the name is checked first, the phone only if the name passes, and the
        // email last. So only the first failing field gets an error.
        if(validateName() && validatePhoneNumber() && StaticVariables.validateEmail(emailEditText.getText().toString())){
            String deviceUID = preferenceManager.getString("device_uid", "");
            String deviceToken = preferenceManager.getString("gcm_reg_id", "");
            String aggregatorId = preferenceManager.getString("aggregator_id", "0");
            // The image path is the external storage root plus the aggregator id. For example, id
            // "17" gives "<root>/JALMEVIO/Images/17.jpg". Nothing here checks that the file
            // exists.
            String path = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + aggregatorId + ".jpg";
            File imagePath = new File(path);

            String fullName = fullNameEditText.getText().toString();
            String phoneNumber = phoneNumberEditText.getText().toString();
            String email = emailEditText.getText().toString();

            presenter.updateProfile(imagePath, fullName, email, phoneNumber, deviceUID, deviceToken);
        }
    }

    public void initImageUpdate(View v) {
        // Both WRITE_EXTERNAL_STORAGE and CAMERA must already be granted; the request also asks
        // for READ_EXTERNAL_STORAGE.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            customPermissionRationale(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    R.string.media_permission_title, R.string.media_permission_body);
        }
    }

    private void setOldData() {
        String email = preferenceManager.getString("email", "");
        String fullname = preferenceManager.getString("user_full_name", "");
        String phoneNumber = preferenceManager.getString("user_phone_number", "");

        fullNameEditText.setText(fullname);
        emailEditText.setText(email);
        phoneNumberEditText.setText(phoneNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is reloaded on every resume, so a picture changed while this screen was hidden
        // appears on return.
        setImage();
    }

    void setImage(){
        String aggregatorId = preferenceManager.getString("aggregator_id", "0");
        String path = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + aggregatorId + ".jpg";
        String imageName = aggregatorId + ".jpg";

        // The image is loaded by file name only, from aggregator id plus ".jpg".
        app.setImageWithPicasso(imageName, roundedImage);
    }

    @Override
    public void setUpdatedData(JsonObject jsonObject) {
        // The toast is shown before parsing, so it appears even if the response cannot be read.
        Toast.makeText(this, R.string.update_successfull, Toast.LENGTH_LONG).show();
        try {

            // The Gson object is reparsed with org.json to reach "data". A missing "name" or
            // "profile_image" throws before any preference is written, so a bad response leaves
            // all stored values unchanged.
            JSONObject object = new JSONObject(jsonObject.toString()).getJSONObject("data");
            String fullname = object.getString("name");
            // A null phone_number is stored as "".
            String phoneNumber = object.isNull("phone_number") ? "" : object.getString("phone_number");
            String profileImage = object.getString("profile_image");

            String email;
            // When email is null, the username field is stored as the email instead.
            if(!object.isNull("email")){
                email = object.getString("email");
            }
            else {
                email = object.getString("username");
            }

            preferenceManager.put("user_full_name", fullname);
            preferenceManager.put("user_phone_number", phoneNumber);
            // The same email is written under three keys: email, user_name and username.
            preferenceManager.put("email", email);
            preferenceManager.put("user_name", email);
            preferenceManager.put("username", email);
            preferenceManager.put("profile_image", profileImage);

        } catch (Exception e){
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    private boolean validateName() {
        String fullName = fullNameEditText.getText().toString();
        // A valid name is at least 3 characters and splits on single spaces into two or more
        // parts. "Ama Owusu" passes and "Ama" fails. "Ama " also fails, because split drops the
        // trailing empty part and leaves one part.
        boolean isComplete = !TextUtils.isEmpty(fullName) && fullName.length() >= 3 && fullName.split(" ").length >= 2;
        if (!isComplete) {
            fullNameEditText.setError(getString(R.string.enter_full_name));
        }
        return isComplete;
    }

    public boolean validatePhoneNumber(String contactNumber) {
        // The number must be one of the listed three-digit prefixes followed by exactly seven
        // digits, so ten digits in all. The ^ and $ anchors make find() match the whole string.
        String regex = "^(024|055|020|023|050|054|026|027|028|030|059|056)[0-9]{7}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(contactNumber);
        return m.find();
    }

    private boolean validatePhoneNumber() {
        String phoneNumber = phoneNumberEditText.getText().toString();
        // A missing leading zero is added before matching. For example, "241234567" becomes
        // "0241234567" and passes. Input of 3 characters or fewer is left unchanged and always
        // fails the pattern.
        if (phoneNumber.length() > 3 && !phoneNumber.startsWith("0")) {
            phoneNumber = "0" + phoneNumber;
        }

        boolean isComplete = validatePhoneNumber(phoneNumber);

        if (!isComplete) {
            phoneNumberEditText.setError(getString(R.string.valid_phone_number_required));
        }
        return isComplete;
    }
}
