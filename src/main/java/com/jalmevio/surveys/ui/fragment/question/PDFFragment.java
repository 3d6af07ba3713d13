/*
 * Lets the respondent attach one PDF as the answer to a file question and keeps that answer in the
 * response store. Creating the view reads the page arguments, loads the question and any saved
 * response, and shows the file name if one is stored. The upload button and the permission
 * callback both open the system picker. The picker's result copies the chosen document into the
 * shared documents folder, saves the response and refreshes the view. Remove deletes the stored
 * copy and clears the answer, and forward checks mandatory questions before broadcasting the move
 * to the next page.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.NqPdfLayoutBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

/**
 * File (PDF) question, type 40. The chosen document is copied to JALMEVIO/Documents under a new
 * name, and the response is "shown name#stored name": the preview shows the part before '#', the
 * upload sends the file named after the last '#'.
 */
public class PDFFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    static final int PICK_FILE = 40;

    NqPdfLayoutBinding binding;
    Question question;
    Response oldResponse;
    int position, respondentId, surveyId, questionId;
    boolean fromPreview = false;
    /**
     * Holds "shown name#stored name", or stays empty while no file is attached; showFile,
     * saveResponse and the remove and forward checks all read it.
     */
    String fileValue = "";

    @Override
    protected void onPermissionGranted() {
        pickFile();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NqPdfLayoutBinding.inflate(inflater, container, false);
        DaggerAppComponent.create().inject(this);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        // getArguments() must have been set by the caller; a missing question_id falls back to 0.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        fromPreview = getArguments().getBoolean("from_preview", false);
        question = basePresenter.getQuestion(questionId);

        binding.fileNameText.setTypeface(tf);
        binding.uploadedFile.setTypeface(tf);
        binding.btnUploadFile.setOnClickListener(this);
        binding.removeFile.setOnClickListener(this);
        binding.navigation.forward.setOnClickListener(this);
        binding.navigation.back.setOnClickListener(this);
        binding.navigationNew.navProceedBtn.setOnClickListener(this);
        binding.navigationNew.navCancelBtn.setOnClickListener(this);
        // The back button of the old navigation bar is hidden when the page is opened from the
        // preview.
        binding.navigation.back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        oldResponse = basePresenter.getResponse(respondentId, questionId);
        // A missing response, or one with a null value, leaves fileValue empty, so showFile hides
        // the file controls.
        if (oldResponse != null && oldResponse.getReponseValue() != null) {
            fileValue = oldResponse.getReponseValue();
        }
        showFile();
        return binding.getRoot();
    }

    private void showFile() {
        boolean hasFile = !fileValue.isEmpty();
        binding.fileControls.setVisibility(hasFile ? View.VISIBLE : View.GONE);
        // For a value of "report.pdf#" followed by the stored name, the label shows "report.pdf".
        binding.fileNameText.setText(hasFile ? fileValue.split("#")[0] : "");
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Only PDFs are offered, and CATEGORY_OPENABLE limits the picker to documents that
        // openInputStream can read.
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        abruptDestroy = false;
        startActivityForResult(intent, PICK_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The last path segment is the fallback name when the provider gives no display name or
        // the query fails.
        String shownName = uri.getLastPathSegment();
        // Try-with-resources closes the cursor, and a null cursor from the resolver simply skips
        // the lookup.
        try (Cursor cursor = requireActivity().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                shownName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
        // A random UUID without dashes gives a 32-character hex name plus ".pdf", so each pick is
        // copied to its own new file.
        String storedName = UUID.randomUUID().toString().replaceAll("-", "") + ".pdf";
        File documents = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Documents/");
        try (InputStream in = requireActivity().getContentResolver().openInputStream(uri)) {
            // The folder is created on first use; mkdirs returns false without throwing when it
            // already exists.
            documents.mkdirs();
            FileUtils.copyInputStreamToFile(in, new File(documents, storedName));
            // The answer changes only after the copy succeeds; on any failure the error is logged
            // and the previous answer stays as it was.
            fileValue = shownName + "#" + storedName;
            saveResponse();
            showFile();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void saveResponse() {
        if (oldResponse != null) {
            basePresenter.updateResponse(oldResponse.getId(), fileValue, null, 0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, fileValue, question.getQuestionType(),
                    0, 0, question.getCompliance(), "", 1, 1, "", 1, 0, "", 0, 0);
            // Reloading the new row makes the next save update it instead of inserting a second
            // response.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_upload_file) {
            pickFile();
        } else if (id == R.id.remove_file) {
            if (!fileValue.isEmpty()) {
                // Only the part after the last '#' names the stored file, so the shown name is not
                // used as a path.
                new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Documents/",
                        fileValue.substring(fileValue.lastIndexOf('#') + 1)).delete();
            }
            fileValue = "";
            // With no saved response there is nothing to clear, so removing does not insert an
            // empty row.
            if (oldResponse != null) {
                saveResponse();
            }
            showFile();
        } else if (id == R.id.forward || id == R.id.nav_proceed_btn) {
            // Mandatory value 1 blocks moving on while no file is attached; any other value lets
            // an empty answer through.
            if (question.getMandatory() == 1 && fileValue.isEmpty()) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                return;
            }
            // The receiver gets the page position, the question's server id and the respondent,
            // and type tells whether the preview or the question flow sent it.
            Intent next = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            next.putExtra("position", position);
            next.putExtra("question_id", question.getServerId());
            next.putExtra("respondent_id", respondentId);
            next.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(next);
        } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
            requireActivity().onBackPressed();
        }
    }
}
