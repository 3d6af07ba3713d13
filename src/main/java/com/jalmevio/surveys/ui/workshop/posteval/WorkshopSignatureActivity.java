/*
 * Captures a workshop post-evaluation signature, stores it as a JPEG under external storage, and
 * saves the evaluation as a new respondent with five responses. onCreate reads the workshop
 * response string and comment from the intent, then buildQuestionsInfo resolves the survey and
 * question ids, and setOldImage shows an earlier signature if one is recorded. The preference key
 * PREF_WORKSHOP_SIGNATURE_IMAGE_ plus the response string is shared state: clearSignature blanks
 * it, saveSignatureToDirectory sets it, and saveData refuses to save while it is empty. save
 * therefore writes the image before saving the data.
 */
package com.jalmevio.surveys.ui.workshop.posteval;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.ui.workshop.WorkshopManagerActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkshopSignatureActivity extends BaseActivity implements SignaturePad.OnSignedListener
{
	Repository repository;
	SignaturePad signaturePad;
	LinearLayout doneBtn;
	ImageView oldImage;
	Toolbar toolbar;

	/**
	 * Stays 0 when template 22 is not found, which makes saveData stop with a toast.
	 */
	int POSTEVAL_SURVEY_ID;
	JalmevioPreferenceManager preferenceManager;
	/**
	 * Keys every preference read here and is saved as the workshop answer; it is null when the
	 * intent lacks the extra.
	 */
	String workshopResponseString;
	String evaluationComment;

	/**
	 * Compared with each question's template id in buildQuestionsInfo to decide which id and type
	 * fields it fills.
	 */
	final int POSTEVAL_IMAGES_QUESTION_TEMPLATE = 195;
	final int POSTEVAL_SIGNATURE_QUESTION_TEMPLATE = 196;
	final int POSTEVAL_REMARKS_QUESTION_TEMPLATE = 194;
	int POSTEVAL_DATE_QUESTION_TEMPLATE = 193;
	int POSTEVAL_WORKSHOP_QUESTION_TEMPLATE = 197;

	/**
	 * Stay 0 when no question in the survey carries the matching template id.
	 */
	int POSTEVAL_IMAGES_QUESTION_ID=0;
	int POSTEVAL_SIGNATURE_QUESTION_ID=0;
	int POSTEVAL_REMARKS_QUESTION_ID=0;
	int POSTEVAL_DATE_QUESTION_ID=0;
	int POSTEVAL_WORKSHOP_QUESTION_ID=0;

	int POSTEVAL_IMAGES_QUESTION_QT=0;
	int POSTEVAL_SIGNATURE_QUESTION_QT=0;
	int POSTEVAL_REMARKS_QUESTION_QT=0;
	int POSTEVAL_DATE_QUESTION_QT=0;
	int POSTEVAL_WORKSHOP_QUESTION_QT=0;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workshop_signature);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		repository = new Repository(this);
		signaturePad = findViewById(R.id.signature_pad);
		doneBtn = findViewById(R.id.btn_action);
		oldImage = findViewById(R.id.image);

		preferenceManager = new JalmevioPreferenceManager(this);

		workshopResponseString = getIntent().getStringExtra("EXTRA_WORKSHOP_RESPONSE_ID_STRING");
		evaluationComment = getIntent().getStringExtra("EXTRA_WORKSHOP_EVALUATION_COMMENT");

		signaturePad.setOnSignedListener(this);

		// Fills the survey and question ids that saveData needs later.
		buildQuestionsInfo();
		setOldImage();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return false;
	}

	@Override public void onStartSigning()
	{

	}

	@Override public void onSigned()
	{
		// clearSignature disables the button again, so it is enabled only after a stroke or a
		// loaded earlier image.
		doneBtn.setEnabled(true);
	}

	@Override public void onClear()
	{

	}

	/**
	 * Hides the earlier image and blanks the stored name, so getImageName builds a fresh name and
	 * saveData rejects the save until a new signature is written.
	 */
	public void clearSignature(View view)
	{
		signaturePad.setVisibility(View.VISIBLE);
		oldImage.setVisibility(View.GONE);
		signaturePad.clear();
		doneBtn.setEnabled(false);
		preferenceManager.put(String.format("PREF_WORKSHOP_SIGNATURE_IMAGE_%s", workshopResponseString), "");
	}

	public void save(View view)
	{
		saveSignatureToDirectory();
		saveData();
	}

	/**
	 * Reuses the stored name so repeated saves overwrite one file. Otherwise it joins IMEI,
	 * organisation id, a dash, the yyyy-MM-dd date, a dash, the epoch milliseconds and ".jpg"; for
	 * organisation id 7 that gives IMEI then "7-", the date, "-", the milliseconds and ".jpg",
	 * with no separator between IMEI and id.
	 */
	public String getImageName()
	{
		String tempName = preferenceManager.getString(String.format("PREF_WORKSHOP_SIGNATURE_IMAGE_%s", workshopResponseString), null);
		if(!TextUtils.isEmpty(tempName))
			return tempName;

		String uniqueId;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		uniqueId = dateFormat.format(new Date());
		Date nowDate = new Date();

		uniqueId = uniqueId+"-"+nowDate.getTime();
		return StaticVariables.getDeviceIMEI(WorkshopSignatureActivity.this)+preferenceManager.getInt("organisation_id")+"-"+uniqueId+".jpg";
	}

	/**
	 * Any exception is swallowed and leaves the stored name as it was.
	 */
	public void saveSignatureToDirectory()
	{
		try
		{
			String imageName = getImageName();
			saveBitmapToDevice(signaturePad.getSignatureBitmap(), imageName);
			// A name whose file could not be written is blanked, so saveData asks for the signature again.
			File savedFile = new File(Environment.getExternalStorageDirectory()+"/JALMEVIO/Images/"+imageName);
			preferenceManager.put(String.format("PREF_WORKSHOP_SIGNATURE_IMAGE_%s", workshopResponseString), savedFile.exists() ? imageName : "");
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Only a non-blank stored name is tried; if the file cannot be opened, the pad stays visible
	 * and the button keeps its state.
	 */
	void setOldImage()
	{
		String oldImageName = preferenceManager.getString(String.format("PREF_WORKSHOP_SIGNATURE_IMAGE_%s", workshopResponseString));
		if(oldImageName != null && ! oldImageName.trim().isEmpty())
		{
			File imgFile = new File(Environment.getExternalStorageDirectory()+"/JALMEVIO/Images/"+oldImageName);
			try(FileInputStream in = new FileInputStream(imgFile))
			{
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				oldImage.setImageBitmap(bitmap);
				signaturePad.setVisibility(View.GONE);
				oldImage.setVisibility(View.VISIBLE);
				// A loaded earlier signature counts as signed, so save can proceed without
				// drawing.
				doneBtn.setEnabled(true);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The result of mkdirs is not checked; a missing folder shows up as a failed write, which
	 * deletes the file so the caller's exists check blanks the name.
	 */
	public void saveBitmapToDevice(Bitmap bitmap, String imagename)
	{
		File mFolder = new File(Environment.getExternalStorageDirectory().toString() + "/JALMEVIO/Images");
		mFolder.mkdirs();

		File imgfile = new File(mFolder, imagename);

		if(imgfile.exists())
		{
			// Deleting first makes the new JPEG replace any file of the same name.
			imgfile.delete();
		}

		try
		{
			FileOutputStream outputStream = new FileOutputStream(imgfile);
			// Writes JPEG at quality 90.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.flush();
			outputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			imgfile.delete();
		}
	}

	public void buildQuestionsInfo()
	{
		// Post-evaluation questions are looked up through template 22.
		int WorkshopPostEvalId = 22;
		SurveyTemplate eSurvey = repository.getTemplate(WorkshopPostEvalId);
		if(eSurvey != null)
		{
			POSTEVAL_SURVEY_ID = eSurvey.getSurveyId();

			List<Question> labels = repository.getQuestionsLabels(eSurvey.getSurveyId());
			// Each question matches at most one branch; if two share a template id, the later one
			// in the list wins.
			for(Question q : labels)
			{
				if(q.getQuestionTemplateId() == POSTEVAL_IMAGES_QUESTION_TEMPLATE)
				{
					POSTEVAL_IMAGES_QUESTION_ID = q.getServerId();
					POSTEVAL_IMAGES_QUESTION_QT = q.getQuestionType();
				}
				else if(q.getQuestionTemplateId() == POSTEVAL_SIGNATURE_QUESTION_TEMPLATE)
				{
					POSTEVAL_SIGNATURE_QUESTION_ID = q.getServerId();
					POSTEVAL_SIGNATURE_QUESTION_QT = q.getQuestionType();
				}
				else if(q.getQuestionTemplateId() == POSTEVAL_REMARKS_QUESTION_TEMPLATE)
				{
					POSTEVAL_REMARKS_QUESTION_ID = q.getServerId();
					POSTEVAL_REMARKS_QUESTION_QT = q.getQuestionType();
				}
				else if(q.getQuestionTemplateId() == POSTEVAL_DATE_QUESTION_TEMPLATE)
				{
					POSTEVAL_DATE_QUESTION_ID = q.getServerId();
					POSTEVAL_DATE_QUESTION_QT = q.getQuestionType();
				}
				else if(q.getQuestionTemplateId() == POSTEVAL_WORKSHOP_QUESTION_TEMPLATE)
				{
					POSTEVAL_WORKSHOP_QUESTION_ID = q.getServerId();
					POSTEVAL_WORKSHOP_QUESTION_QT = q.getQuestionType();
				}
			}
		}
		else
		{
			Toast.makeText(this, R.string.cannot_find_post_evaluation, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Each check returns with a toast before createRespondent runs, so a failed check leaves no
	 * respondent or responses behind.
	 */
	public void saveData()
	{
		if(POSTEVAL_SURVEY_ID <= 0)
		{
			Toast.makeText(this, R.string.cannot_find_post_evaluation, Toast.LENGTH_LONG).show();
			return;
		}
		if(workshopResponseString == null)
		{
			Toast.makeText(this, R.string.mde_unable_to_save_evaluation, Toast.LENGTH_LONG).show();
			return;
		}

		// The images answer is read only from preferences, so images must already be stored under
		// this key.
		String imagesQnsResp = preferenceManager.getString(String.format("PREF_POSTEVAL_WORKSHOP_IMAGES_%s", workshopResponseString), null);
		if(TextUtils.isEmpty(imagesQnsResp))
		{
			Toast.makeText(this, R.string.mde_attach_workshop_images, Toast.LENGTH_LONG).show();
			return;
		}
		String signatureQnsResp = preferenceManager.getString(String.format("PREF_WORKSHOP_SIGNATURE_IMAGE_%s", workshopResponseString), null);
		if(TextUtils.isEmpty(signatureQnsResp))
		{
			Toast.makeText(this, R.string.mde_you_need_to_provide_signature, Toast.LENGTH_LONG).show();
			return;
		}
		String evalCommentQnsResp = evaluationComment;
		String workshopRespIdQnsResp = workshopResponseString;
		String evalDateQnsResp;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		evalDateQnsResp = dateFormat.format(new Date());

		// The returned id is cast to int for every saveResponse call and for updateRespondent.
		long respondent_id = repository.createRespondent(POSTEVAL_SURVEY_ID, 0, 0, 1, 1, 0, null, 0L, null, 0);

		// The five calls differ in question id, answer, question type and the fourth argument,
		// which is 1 for images and signature and 0 for the rest.
		repository.saveResponse(POSTEVAL_SURVEY_ID, (int)respondent_id, POSTEVAL_IMAGES_QUESTION_ID, 1, imagesQnsResp, POSTEVAL_IMAGES_QUESTION_QT, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
		repository.saveResponse(POSTEVAL_SURVEY_ID, (int)respondent_id, POSTEVAL_SIGNATURE_QUESTION_ID, 1, signatureQnsResp, POSTEVAL_SIGNATURE_QUESTION_QT, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
		repository.saveResponse(POSTEVAL_SURVEY_ID, (int)respondent_id, POSTEVAL_REMARKS_QUESTION_ID, 0, evalCommentQnsResp, POSTEVAL_REMARKS_QUESTION_QT, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
		repository.saveResponse(POSTEVAL_SURVEY_ID, (int)respondent_id, POSTEVAL_WORKSHOP_QUESTION_ID, 0, workshopRespIdQnsResp, POSTEVAL_WORKSHOP_QUESTION_QT, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);
		repository.saveResponse(POSTEVAL_SURVEY_ID, (int)respondent_id, POSTEVAL_DATE_QUESTION_ID, 0, evalDateQnsResp, POSTEVAL_DATE_QUESTION_QT, 0, 0, 0, "", 0, 0, "", 1, 0, "", 0, 0);

		// Runs after all five responses are saved.
		repository.updateRespondent((int)respondent_id);

		Toasty.success(this, getString(R.string.evaluation_saved_successfully), Toast.LENGTH_LONG).show();

		// Return to the workshop manager after the success toast has been shown
		new Thread(() ->
		{
			// The sleep runs on a background thread so the toast stays on screen without blocking
			// the UI.
			try{Thread.sleep(2000);}catch(InterruptedException e){e.printStackTrace();}
			Intent intent = new Intent(WorkshopSignatureActivity.this, WorkshopManagerActivity.class);
			// CLEAR_TOP removes the activities above an existing workshop manager in the task,
			// this screen included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}).start();
	}

	/**
	 * Left empty; this screen takes no action on these callbacks.
	 */
	@Override protected void onPermissionGranted()
	{
	}

	@Override protected void finalizeQuestion()
	{
	}
}
