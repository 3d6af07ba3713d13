/*
 * Builds on Repository to present certificate data and export it. Inherited lookups pass straight
 * to the superclass, while the score and grade methods open the local Database and query it.
 * Export runs in two steps that share newFileName. saveReceiptImageToDirectory renders the layout,
 * saves it through MediaStore and the application's copy routine, and sets the name;
 * convertImageToPDF then renders the layout again into a one-page PDF under that name. Every
 * outcome is reported through the attached MyView, so attachView must run before either step.
 */
package com.jalmevio.surveys.ui.certificateactivity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RelativeLayout;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Grade;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import javax.inject.Inject;

@SuppressWarnings("ALL")
public class CertificatePresenter extends Repository implements CertificateContract.Presenter {
    CertificateContract.MyView myView;
    Database db;
    Context context;
    JalmevioApplication jalmevioApplication;

    /**
     * Starts empty and is set by saveReceiptImageToDirectory before convertImageToPDF reads it.
     */
    String newFileName = "";


    @Inject
    public CertificatePresenter(Database db, Context context) {
        this.db = db;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
    }

    public CertificatePresenter(Database database, Context context, RemoteDataSource source) {}

    @Override
    public void attachView(BaseView view) {
        myView = (CertificateContract.MyView) view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public Survey getSurvey(int surveywProfileID) {
        return super.getSurvey(surveywProfileID);
    }

    @Override
    public ReferenceRespondent getReferenceRespondentWithContext(int context_id, int context) {
        return super.getReferenceRespondentWithContext(context_id, context);
    }

    @Override
    public Respondent getRespondent(String cardCode) {
        return super.getRespondent(cardCode);
    }

    public double getScoreWithServerId(int serverSurveyId, int serverRespondentId){
        db.open();
        return db.getScoreWithServerId(serverSurveyId, serverRespondentId).getScore();
    }

    /**
     * Returns the percentage of certification questions met. Given a sum other than -1, it only
     * divides: a sum of 3 over 4 questions gives 75.0. With no certification questions, the double
     * division yields NaN for a zero sum and Infinity otherwise.
     */
    public double getCertificationScore(double sum, int serverSurveyId, int respondentId){
        double percentage = 0;
        db.open();
        if(sum != -1){
            ArrayList<Question> certificationQuestions;
            certificationQuestions = db.getCertificationQuestions(serverSurveyId);
            percentage = (sum / (double) certificationQuestions.size()) * 100;
        }else{
            // -1 only signals that the score must be counted from the stored responses
            sum = 0;
            ArrayList<Question> certificationQuestions;
            certificationQuestions = db.getCertificationQuestions(serverSurveyId);
            // Compliance 1 adds one point. Compliance 101 marks a multi-option answer whose value
            // is a bracketed id list, and each listed option flagged compliant adds one point, so
            // one question can add several. A missing response adds nothing.
            for (Question question: certificationQuestions) {
                Response response = db.getResponse(respondentId, question.getServerId(), false);
                if(response != null && response.getCompliance() == 1){
                    sum++;
                }else if(response != null && response.getCompliance() == 101){
                    String response_text = response.getReponseValue();
                    // For example, "[4,7]" becomes "4,7" and splits into "4" and "7".
                    // Integer.parseInt throws NumberFormatException on any piece that is not a
                    // plain integer, such as " 7" with a leading space.
                    response_text = response_text.replace("[", "");
                    response_text = response_text.replace("]", "");
                    String[] option_ids = response_text.split(",");
                    for(int i = 0; i < option_ids.length; i++){
                        int option_id = Integer.parseInt(option_ids[i]);
                        if(db.getOption(question.getServerId(), option_id).getIsCompliance() == 1){
                            sum++;
                        }
                    }
                }
            }

            Log.d("Question count", "" + certificationQuestions.size());
            Log.d("Percentage", "" + sum / (double) certificationQuestions.size());
            // For example, 2 plain compliant answers plus 2 compliant options out of 5 questions
            // give 4 / 5 * 100 = 80.0.
            percentage = sum / (double) certificationQuestions.size() * 100;
        }
        return percentage;
    }

    public Grade getCertificationGrade(double percentage, int serverSurveyId){
        db.open();
        return db.getCertificationGrade(serverSurveyId, percentage);
    }

    /**
     * First export step: renders the layout, inserts the bitmap into MediaStore, resolves that
     * entry's file path and builds newFileName from it. Survey 3, respondent 40 and a stored file
     * img.jpg give "cert_3and40andimg.jpg".
     */
    public void saveReceiptImageToDirectory(int survey_id, int respondent_id, RelativeLayout relativeLayout){
        Bitmap b = getBitmapFromView(relativeLayout);
        Uri tempUri = getImageUri(context, b);
        String picturePath = getRealPathFromURI(tempUri);

        File file = new File(picturePath);

        // The name is set before the existence check, so convertImageToPDF receives it even when
        // the MediaStore file is not found.
        newFileName = "cert_" + survey_id + "and" + respondent_id + "and" + file.getName();
        if(file.exists()){
            try {
                // A failure here hides the progress dialog and shows the error dialog, but the
                // deletion below still runs.
                jalmevioApplication.copyImageNoRotationHD(b,newFileName);
            }catch (Exception e){
                myView.hideProgress();
                StaticVariables.saveErrorLogs(e);
                myView.showDialog("Image Error", "An error occurred while saving certificate");
            }
            try{
                File imageFile = new File(picturePath);
                if(imageFile.exists())
                    imageFile.delete();
            }catch(Exception e){
                StaticVariables.saveErrorLogs(e);
            }
        }
    }

    /**
     * Writes a one-page PDF to JALMEVIO/Documents on external storage. ".jpg" is dropped from the
     * name, so "cert_5and12and123.jpg" becomes "cert_5and12and123.pdf". On success it hides
     * progress, closes the screen and shows a toast; any exception shows the error dialog instead.
     */
    public void convertImageToPDF(RelativeLayout relativeLayout){
        FileOutputStream outputStream = null;
        try {
            myView.showProgress(null);
            Document document = new Document();

            String outputFile = Environment.getExternalStorageDirectory() + "/JALMEVIO/Documents/" + newFileName.replace(".jpg", "") + ".pdf";
            // Creates JALMEVIO/Documents and any missing parents before the stream opens, so a
            // first export does not fail for want of a directory.
            new File(outputFile).getParentFile().mkdirs();
            outputStream = new FileOutputStream(outputFile);
            PdfWriter.getInstance(document, outputStream);

            document.open();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap b = getBitmapFromView(relativeLayout);
            b.compress(Bitmap.CompressFormat.PNG, 100, stream);
            addImage(document, stream.toByteArray());

            document.close();
            myView.hideProgress();
            myView.startNewActivity(new Intent(), true);
            myView.showToast();
        } catch (Exception e) {
            // On failure the stream is closed here so the file is not left open; any error while
            // closing is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            myView.hideProgress();
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
            myView.showDialog("Image Error", "Unable to create certificate");
        }
    }

    /**
     * Scales the image to the page's printable area, keeping its aspect ratio, then adds it. A
     * default Document is A4 with 36-point margins, so the box is 595 − 72 = 523 by 842 − 72 = 770
     * points.
     */
    public void addImage(Document document,byte[] byteArray) {
        Image image = null;
        try {
            image = Image.getInstance(byteArray);
        } catch (BadElementException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        } catch (IOException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
        // If decoding failed above, image is still null and scaleToFit throws
        // NullPointerException. This catch does not handle it, so it reaches convertImageToPDF's
        // catch and its error dialog.
        try {
            float width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
            float height = document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin();
            image.scaleToFit(width, height);
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Draws the layout at its current size into a new ARGB_8888 bitmap. A layout with width or
     * height 0 makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmapFromView(RelativeLayout relativeLayout){
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(relativeLayout.getWidth(), relativeLayout.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        relativeLayout.draw(canvas);
        relativeLayout.setDrawingCacheEnabled(false);
        return returnedBitmap;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the URI through the attached view's resolver and reads the DATA column of the first
     * row, which holds the file path.
     */
    public String getRealPathFromURI(Uri uri) {
        ContentResolver contentResolver = myView.getActContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }
}
