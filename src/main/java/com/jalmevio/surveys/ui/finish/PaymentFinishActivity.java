/*
 * Shows the payment confirmation screen after a purchase or sale survey. It reads the survey and
 * respondent ids from the launching Intent, picks a success message and the amount question for
 * the survey, then shows the amount parsed from that respondent's answer. The repeat button asks
 * FinishPresenter to start the survey again under a new respondent; the presenter calls back
 * startNewActivity, which launches the next screen and closes this one. The other view callbacks
 * do nothing.
 */
package com.jalmevio.surveys.ui.finish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.QuestionTemplate;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import javax.inject.Inject;

public class PaymentFinishActivity extends BaseActivity implements FinishContract.MyView {
  int respondentId;
  int surveyId;
  TextView totalAmount;
  TextView successMessage;
  Button finish;
  Button repeat;

  @Inject FinishPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_finish);
    // Injection has to happen before basePresenter and presenter are used below.
    DaggerAppComponent.create().inject(this);
    finish = findViewById(R.id.ok);
    repeat = findViewById(R.id.repeat);
    totalAmount = findViewById(R.id.total_amount_paid);
    successMessage = findViewById(R.id.success_message);
    // Both ids fall back to 0 when the extra is missing.
    surveyId = getIntent().getIntExtra("survey_id", 0);
    respondentId = getIntent().getIntExtra("respondent_id", 0);
    finish.setOnClickListener(v -> finish());
    // Looked up once and captured by the repeat listener, so a later click uses this same Survey
    // object.
    Survey survey = basePresenter.getSurvey(surveyId);
    repeat.setOnClickListener(
        v -> {
          // Without a survey there is nothing to repeat, so only a toast is shown.
          if (survey != null) {
            presenter.repeatSurvey(survey, respondentId, surveyId, false);
          } else {
            Toast.makeText(PaymentFinishActivity.this, R.string.unable_to_start_new_purchase, Toast.LENGTH_LONG).show();
          }
        });

    // Starts as an empty template so the last branch can set its question id directly; the
    // branches are tried in order and the first match wins.
    QuestionTemplate amountPaid = new QuestionTemplate();
    if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.BUY_FROM_FARMER_SURVEY)) {
      successMessage.setText(R.string.you_have_bought_product_worth);
      amountPaid = basePresenter.getQuestionTemplate(66);

    } else if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.BUY_PRODUCE_FORN)) {
      successMessage.setText(R.string.you_have_bought_product_worth);
      amountPaid = basePresenter.getQuestionTemplate(271);

    } else if(basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.SALES_SURVEY)) {
      successMessage.setText(R.string.you_have_sold_product_worth);
      amountPaid = basePresenter.getQuestionTemplate(64);
    } else  if(survey != null && survey.getSurveyUUId().equals("8b3a71e7-0dfa-4ff5-8b21-b84120f60203")){
      successMessage.setText(R.string.you_have_bought_product_worth);
      amountPaid.setQuestionId(14393);
    }
    // The amount stays 0 when there is no response or its value is not a number; a parse failure
    // logs the raw value and then the exception.
    double cost = 0;
    if (amountPaid != null) {
      Response response = basePresenter.getResponse(respondentId, amountPaid.getQuestionId());
      if (response != null) {
        String ln = response.getReponseValue();
        try {
          cost = Double.parseDouble(ln);
        } catch (Exception e) {
          StaticVariables.saveErrorLogs("PaymentFinishActivity: " + ln);
          StaticVariables.saveErrorLogs(e);
        }
      }
    }
    // The amount is passed as the format argument of the ghs string resource.
    totalAmount.setText(getString(R.string.ghs, cost));
    // Attached at the end of onCreate; repeat clicks can only arrive after onCreate returns, so
    // repeatSurvey finds the view set.
    presenter.attachView(this);
  }

  @Override
  protected void onPermissionGranted() {}

  @Override
  public void showDialog() {}

  @Override
  public void positiveButtonClicked() {}

  @Override
  public void negativeButtonClicked() {}

  @Override
  public void neutralButtonClicked() {}

  @Override
  public void showProgress(ProgressDialog progressDialog) {}

  @Override
  public void hideProgress() {}

  @Override
  public void showToast() {}

  @Override
  public void showToast(String message) {}

  @Override
  public void closeView() {}

  /**
   * Called by the presenter from repeatSurvey; with finishCurrent true, this screen is removed so
   * Back does not return to it.
   */
  @Override
  public void startNewActivity(Intent intent, boolean finishCurrent) {
    startActivity(intent);
    if (finishCurrent) {
      finish();
    }
  }

  @Override
  protected void finalizeQuestion() {}
}
