/*
 * Shows one short-text survey question, fills it with a stored, looked-up or computed answer, and
 * saves what the user enters. onCreateView reads the arguments, loads the question and respondent,
 * locks the field for derived values, and picks either one answer box or a last-name/other-names
 * pair; setOldData or setOldFlaggedData then fills them, depending on the "flag" argument. onClick
 * applies the mandatory rules and validated(), saves through saveResponse or saveFlaggedData, and
 * sends a QUESTIONS_BROADCAST carrying position, question and respondent. abruptDestroy is set
 * true in onResume and cleared by every save, so onPause saves only when nothing was saved since
 * the last resume. hasOld with oldResponse, and oldFlaggedResponse, decide between inserting and
 * updating.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.JustNote;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

/**
 * One onClick handles the forward, proceed, back and cancel buttons, so forward and proceed share
 * the same validation and save path.
 */
public class TextBoxFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Single answer box, used whenever namesLayout is hidden; every save, load and validation path
   * checks namesLayout visibility to choose between this box and the name pair.
   */
  EditText answer;
  ImageButton forward, back;
  /**
   * Wraps the answer box and is used only to show or clear the email error from emailValidation.
   */
  TextInputLayout erroText;
  /**
   * Name fields are shown instead of the answer box. On save they are joined with one space; on
   * load the first word goes to lastName and the rest to otherNames.
   */
  EditText lastName;
  EditText otherNames;
  TextInputLayout lastNameTil;
  TextInputLayout otherNamesTil;
  Button initiatePayment;
  LinearLayout namesLayout;
  Button navCancelBtn;
  /**
   * Visible only in flagged mode, where it shows the previously given value next to the editable
   * new one.
   */
  TextView answerProvidedLabel, answerProvided;
  ScrollView answerProvidedLayout;
  String workshopName;

  /**
   * questionId is the argument id used for presenter lookups and saves, while the broadcasts and
   * flagged lookups use question.getServerId().
   */
  int respondentId, surveyId, questionId;
  Question question;
  /**
   * Once oldResponse is non-null and hasOld is true, saveResponse updates that row by its id
   * instead of inserting another.
   */
  Response oldResponse;
  Respondent respondent;
  int position;
  /**
   * fromPreview hides the back arrow and makes every forward broadcast carry the type "preview"
   * instead of "question".
   */
  boolean hasOld = false, fromPreview = false;
  /**
   * When responseIdString is non-empty, saveResponse stores it as-is while the box shows the text
   * looked up for it.
   */
  String titleValue = "", responseIdString;
  /**
   * A new receiver is registered in every onResume and unregistered in onPause.
   */
  SaveDataBroadcast saveBroadcast;
  /**
   * Null means no flagged response exists yet, so saveFlaggedData inserts; otherwise it updates by
   * this object's response id.
   */
  FlaggedResponse oldFlaggedResponse;
  /**
   * Set when the box was filled from an autocomplete lookup; onResume then hides the keyboard
   * instead of showing it.
   */
  boolean shouldDismiss = false;
  /**
   * Set when any lock condition in onCreateView matches; it stops a shortTextType 2 question from
   * switching to the name fields.
   */
  boolean isPrePopulated = false;
  /**
   * Used only when this question's main question is a matrix, to choose the flagged response of
   * one matrix row.
   */
  int matrixRespoonseId;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.nq_textbox_layout, container, false);

    // Injection runs before any basePresenter call further down.
    DaggerAppComponent.create().inject(this);

    // The same typeface is applied to the answer box, both name fields and the answer-provided
    // texts.
    tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

    inputMethodManager =
        (InputMethodManager) requireActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE);

    erroText = view.findViewById(R.id.ettextBoxAnswer_til);
    answer = view.findViewById(R.id.ettextBoxAnswer);
    namesLayout = view.findViewById(R.id.names_layout);
    lastNameTil = view.findViewById(R.id.l_name_til);
    otherNamesTil = view.findViewById(R.id.other_til);
    lastName = view.findViewById(R.id.l_name);
    otherNames = view.findViewById(R.id.other);
    answer.setTypeface(tf);
    lastName.setTypeface(tf);
    otherNames.setTypeface(tf);
    forward = view.findViewById(R.id.forward);
    back = view.findViewById(R.id.back);
    initiatePayment = view.findViewById(R.id.nav_proceed_btn);
    navCancelBtn = view.findViewById(R.id.nav_cancel_btn);
    answerProvidedLayout = view.findViewById(R.id.answer_provided_layout);
    answerProvidedLabel = view.findViewById(R.id.answer_provided_label);
    answerProvided = view.findViewById(R.id.answer_provided);
    // The answer-provided area starts empty and hidden; only the flagged branch at the end of this
    // method reveals it.
    answerProvided.setText("");
    answerProvidedLayout.setVisibility(View.GONE);

    answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
    answerProvided.setTypeface(tf);

    // Both arrows use the same drawable, tinted with the theme accent; SRC_ATOP keeps the
    // drawable's shape and alpha but replaces its colour.
    Drawable dRight = getResources().getDrawable(R.drawable.chevron_back);
    Drawable dLeft = getResources().getDrawable(R.drawable.chevron_back);
    dRight.setColorFilter(
        new ThemeSwitcher(requireActivity()).setColorAccent(),
        PorterDuff.Mode.SRC_ATOP
    );
    dLeft.setColorFilter(
        new ThemeSwitcher(requireActivity()).setColorAccent(),
        PorterDuff.Mode.SRC_ATOP
    );
    forward.setImageDrawable(dRight);
    back.setImageDrawable(dLeft);
    forward.setOnClickListener(this);
    back.setOnClickListener(this);
    initiatePayment.setOnClickListener(this);
    navCancelBtn.setOnClickListener(this);
    preferenceManager = new JalmevioPreferenceManager(requireContext());
    workshopName = preferenceManager.getString("current_selected_workshop_name");
    // The keyboard's Done key clicks the forward arrow, so submitting from the keyboard goes
    // through the same checks and saves; returning true consumes only that action.
    answer.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        forward.performClick();
        return true;
      }
      return false;
    });

    // getArguments() is used without a null check, so the caller must always pass a bundle.
    // Missing int keys read as 0, and missing strings as null, which TextUtils.isEmpty handles for
    // responseIdString.
    position = getArguments().getInt("position");
    respondentId = getArguments().getInt("respondent_id");
    surveyId = getArguments().getInt("survey_id");
    questionId = getArguments().getInt("question_id", 0);
    titleValue = getArguments().getString("title_value");
    responseIdString = getArguments().getString("respondent_id_string");
    fromFlag = getArguments().getBoolean("flag", false);
    matrixRespoonseId = getArguments().getInt("matrix_response_id", 0);

    // question is used without null checks from here on, so questionId must match a stored
    // question.
    question = basePresenter.getQuestion(questionId);
    respondent = basePresenter.getRespondent(respondentId);

    fromPreview = getArguments().getBoolean("from_preview", false);

    back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

    // With a response id argument, the box shows the text the presenter finds for that id and is
    // locked. An empty lookup result leaves the box editable. For the workshop attendance question
    // of the attendance template survey, that text is replaced by the workshop name saved in
    // preferences.
    if (!TextUtils.isEmpty(responseIdString)) {
      String textAnswer = basePresenter.getGetAutoCompleteLoadResponseAnswer(responseIdString);
      if (!textAnswer.equals("")) {
        answer.setText(textAnswer);
        if (basePresenter.isNamedTemplateSurvey(surveyId, StaticVariables.WORKSHOP_ATTENDANCE_SURVEY) &&
            question.getQuestionTemplateId() == StaticVariables.ATTENDANCE_WORKSHOP_QUESTION_TEMPLATE) {
          answer.setText(workshopName);
        }
        shouldDismiss = true;
        disableEditText(answer);
      }
    }
    // Each of the following independent checks locks the box because setOldData fills it from a
    // calculation, aggregate, copied value, external id or generated id instead of typing.
    // isPrePopulated records that at least one matched.
    if (!question.getCalculationOperator().isEmpty()) {
      disableEditText(answer);
      dismissKeyboard(answer);
      isPrePopulated = true;
    }

    if (question.getAggregateTypeId() != 0) {
      disableEditText(answer);
      dismissKeyboard(answer);
      isPrePopulated = true;
    }

    if (question.getCopyReferencedTitle() != 0) {
      disableEditText(answer);
      dismissKeyboard(answer);
      isPrePopulated = true;
    }

    if (question.getCopyReferencedQuestionId() != 0) {
      disableEditText(answer);
      dismissKeyboard(answer);
      isPrePopulated = true;
    }

    // respondent may be null here, so this check is guarded; it locks the box when this question
    // holds the respondent's external app id.
    if (respondent != null && respondent.getExtAppIdQuestionId() == question.getServerId()) {
      disableEditText(answer);
      dismissKeyboard(answer);
      isPrePopulated = true;
    }

    // Type 4 locks only when an id prefix is set, matching the condition under which setOldData
    // generates an id.
    if (question.getShortTextType() == 4) {
      if (question.getIdPrefix() != null && !question.getIdPrefix().isEmpty()) {
        disableEditText(answer);
        dismissKeyboard(answer);
        isPrePopulated = true;
      }
    }

    // Type 2 shows the name pair only when nothing locked the box, so a locked type 2 question
    // shows the computed value in the single box. Type 3 keeps the single box with an email input
    // variation; all other types use the plain single box.
    if (question.getShortTextType() == 2 && !isPrePopulated) {
      answer.setVisibility(View.GONE);
      namesLayout.setVisibility(View.VISIBLE);
      lastName.requestFocus();
      lastName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
      otherNames.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    } else if (question.getShortTextType() == 3) {
      answer.setVisibility(View.VISIBLE);
      namesLayout.setVisibility(View.GONE);
      answer.requestFocus();
      answer.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    } else {
      answer.setVisibility(View.VISIBLE);
      namesLayout.setVisibility(View.GONE);
      answer.requestFocus();
    }

    // Runs after the layout choice because both loaders check namesLayout visibility to decide
    // where the value goes; both run again in onResume.
    if (fromFlag) {
      answerProvidedLayout.setVisibility(View.VISIBLE);
      setOldFlaggedData();
    } else {
      answerProvidedLayout.setVisibility(View.GONE);
      setOldData();
    }
    return view;
  }

  @Override
  public void onPause() {
    // Saves only when abruptDestroy is still true, meaning no save or save broadcast happened
    // since onResume. Exceptions are logged so the keyboard is still dismissed and super.onPause
    // still runs.
    try {
      if (abruptDestroy) {
        if (fromFlag) {
          saveFlaggedData();
        } else {
          saveResponse();
        }
      }
      unregisterBroadcast();
    } catch (Exception e) {
      StaticVariables.saveErrorLogs(e);
      Log.e("Survey Exception", "Error", e);
    }
    dismissKeyboard(answer);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Arms the pause-time save; any later save or save broadcast disarms it.
    abruptDestroy = true;
    // Fields are reloaded on every resume, so values derived from other answers are recomputed
    // after the user returns.
    if (fromFlag) {
      setOldFlaggedData();
    } else {
      setOldData();
    }
    saveBroadcast = new SaveDataBroadcast();
    requireActivity().registerReceiver(saveBroadcast, new IntentFilter(
        "com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
    Log.d("Survey Broadcast", " Broadcast Registered [TextBox]");
    // shouldDismiss is only ever set to true, so once a looked-up answer was shown, later resumes
    // keep the keyboard hidden.
    if (shouldDismiss) {
      dismissKeyboard(answer);
    } else {
      showKeyboard(answer);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.forward:
      case R.id.nav_proceed_btn:
        // Mandatory 1 means the question must be answered: an empty answer only shows a toast and
        // nothing is saved or sent.
        if (question.getMandatory() == 1) {
          if (namesLayout.getVisibility() == View.GONE) {
            if (answer.getText().toString().trim().isEmpty()) {
              Toast.makeText(
                  requireActivity(),
                  requireActivity().getResources().getString(R.string.question_is_mandatory),
                  Toast.LENGTH_LONG
              )
                  .show();
            } else if (validated()) {
              if (fromFlag) {
                saveFlaggedData();
              } else {
                saveResponse();
              }
              // Once an answer is stored, any justification note left for an earlier empty answer
              // is removed.
              if (basePresenter.getJustNote(questionId, respondentId) != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
              }
              // Listeners receive the list position, the question's server id, the respondent and
              // whether the move comes from preview or the normal question flow.
              Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
              iCoord.putExtra("position", position);
              iCoord.putExtra("question_id", question.getServerId());
              iCoord.putExtra("respondent_id", respondentId);
              iCoord.putExtra("type", fromPreview ? "preview" : "question");
              requireActivity().sendBroadcast(iCoord);
            } else {
              Toast.makeText(
                  requireActivity(),
                  requireActivity().getResources().getString(R.string.satisfy_validations),
                  Toast.LENGTH_LONG
              )
                  .show();
            }
          } else {

            // In the name layout each empty field gets its own error, and a filled field clears
            // its error. Both must be non-blank to save; validated() is not used on this path.
            if (lastName.getText().toString().trim().isEmpty()) {
              lastNameTil.setError(
                  requireActivity().getResources().getString(R.string.provide_l_name));
            } else {
              lastNameTil.setError(null);
            }

            if (otherNames.getText().toString().trim().isEmpty()) {
              otherNamesTil.setError(
                  requireActivity().getResources().getString(R.string.provide_f_name));
            } else {
              otherNamesTil.setError(null);
            }

            if (!otherNames.getText().toString().trim().isEmpty() &&
                !lastName.getText().toString().trim().isEmpty()) {
              if (fromFlag) {
                saveFlaggedData();
              } else {
                saveResponse();
              }
              if (basePresenter.getJustNote(questionId, respondentId) != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
              }
              Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
              iCoord.putExtra("position", position);
              iCoord.putExtra("question_id", question.getServerId());
              iCoord.putExtra("respondent_id", respondentId);
              iCoord.putExtra("type", fromPreview ? "preview" : "question");
              requireActivity().sendBroadcast(iCoord);
            }
          }
        } else if (question.getMandatory() == 2) {
          if (fromFlag) {
            saveFlaggedData();
          } else {
            saveResponse();
          }

          // Read after the save so the checks below see the current state.
          JustNote justNote = basePresenter.getJustNote(questionId, respondentId);

          if (namesLayout.getVisibility() == View.GONE) {
            if (answer.getText().toString().trim().isEmpty()) {
              // An empty answer with no note asks for a justification unless in flagged mode;
              // flagged mode or an existing note just moves on.
              if (justNote == null && !fromFlag) {
                showJustificationNoteDialog(
                    surveyId, respondentId, questionId, position, fromPreview);
              } else {
                Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                iCoord.putExtra("position", position);
                iCoord.putExtra("question_id", question.getServerId());
                iCoord.putExtra("respondent_id", respondentId);
                iCoord.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(iCoord);
              }
            } else {
              // A non-empty answer makes any note unneeded. The answer was saved above, so a value
              // failing validated() stays stored while the toast keeps the user on this question.
              if (justNote != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
              }
              if (!validated()) {
                Toast.makeText(
                    requireActivity(),
                    requireActivity().getResources().getString(R.string.satisfy_validations),
                    Toast.LENGTH_LONG
                )
                    .show();
              } else {
                Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                iCoord.putExtra("position", position);
                iCoord.putExtra("question_id", question.getServerId());
                iCoord.putExtra("respondent_id", respondentId);
                iCoord.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(iCoord);
              }
            }
          } else {
            // Other names without a last name are cleared and the cleared state is saved again, so
            // only an empty pair is kept before asking for a justification. In this branch the
            // dialog is shown even in flagged mode.
            if (lastName.getText().toString().trim().isEmpty()) {
              if (!otherNames.getText().toString().isEmpty()) {
                otherNames.setText("");
                if (fromFlag) {
                  saveFlaggedData();
                } else {
                  saveResponse();
                }
              }
              if (justNote == null) {
                showJustificationNoteDialog(
                    surveyId, respondentId, questionId, position, fromPreview);
              } else {
                Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                iCoord.putExtra("position", position);
                iCoord.putExtra("question_id", question.getServerId());
                iCoord.putExtra("respondent_id", respondentId);
                iCoord.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(iCoord);
              }
            } else {
              // A last name is enough to move on here; otherNames and validated() are not checked.
              if (justNote != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
              }
              Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
              iCoord.putExtra("position", position);
              iCoord.putExtra("question_id", question.getServerId());
              iCoord.putExtra("respondent_id", respondentId);
              iCoord.putExtra("type", fromPreview ? "preview" : "question");
              requireActivity().sendBroadcast(iCoord);
            }
          }
        } else {
          // Optional questions: other names without a last name only set an error. Otherwise
          // validated() checks the answer box before saving, even when the name layout is shown.
          if (namesLayout.getVisibility() == View.VISIBLE && lastName.getText()
              .toString()
              .trim()
              .isEmpty() && !otherNames.getText().toString().isEmpty()) {

            lastNameTil.setError(
                requireActivity().getResources().getString(R.string.provide_l_name));
          } else {
            if (!validated()) {
              Toast.makeText(
                  requireActivity(),
                  requireActivity().getResources().getString(R.string.satisfy_validations),
                  Toast.LENGTH_LONG
              )
                  .show();
            } else {
              if (fromFlag) {
                saveFlaggedData();
              } else {
                saveResponse();
              }
              Intent iCoord = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
              if (basePresenter.getJustNote(questionId, respondentId) != null) {
                basePresenter.deleteJustNote(questionId, respondentId);
              }
              iCoord.putExtra("position", position);
              iCoord.putExtra("question_id", question.getServerId());
              iCoord.putExtra("respondent_id", respondentId);
              iCoord.putExtra("type", fromPreview ? "preview" : "question");
              requireActivity().sendBroadcast(iCoord);
            }
          }
        }
        break;
      case R.id.back:
      case R.id.nav_cancel_btn:
        // Nothing is saved here; if the fragment is paused as a result, onPause saves because
        // abruptDestroy is still set.
        requireActivity().onBackPressed();
        break;
    }
  }


  public void saveResponse() {
    String response = "";
    if (namesLayout.getVisibility() == View.GONE) {
      // With the single box, the stored value is responseIdString when present, otherwise the
      // trimmed typed text.
      response = TextUtils.isEmpty(responseIdString) ? answer.getText().toString().trim() : responseIdString;
    } else {
      // lastName is not trimmed, otherNames is: "Doe" and " Jane Ann " give "Doe Jane Ann", and
      // two empty fields give a single space.
      response =
          lastName.getText().toString() + " " + otherNames.getText().toString().trim();
    }
    // hasOld is set by setOldData or after the first insert, and decides between updating the
    // existing row and inserting a new one.
    if (hasOld) {
      basePresenter.updateResponse(oldResponse.getId(), response, null, 0);
    } else {
      // Inserts only when no row is known for this respondent and question.
      basePresenter.saveResponse(
          surveyId,
          respondentId,
          questionId,
          0,
          response,
          question.getQuestionType(),
          0,
          0,
          question.getCompliance(),
          "",
          0,
          0,
          "",
          1,
          0,
          "",
          0,
          0
      );
      // Re-reading after the insert gives the new row's id, so the next save updates it; if the
      // read returns null, hasOld stays false and the next save inserts again.
      oldResponse = basePresenter.getResponse(respondentId, questionId);
      hasOld = oldResponse != null;

      // For type 4 questions the last id value is recorded only after the first insert, not on
      // updates.
      if (question.getShortTextType() == 4) {
        StaticVariables.saveLastIdValue(requireActivity(), questionId);
      }
    }

    // Runs after both insert and update, passing the saved value on for questions that reference
    // this one.
    basePresenter.saveReferenceQuestionResponse(
        response,
        question,
        respondentId,
        surveyId,
        questionId
    );


    // Disarms the save in onPause, since the value is already stored.
    abruptDestroy = false;
    dismissKeyboard(answer);
  }

  /**
   * Fills the fields from the stored response or, if none exists, from the first matching source
   * in a fixed order; exceptions are logged, which can leave the fields partly filled.
   */
  public void setOldData() {
    try {
      oldResponse = basePresenter.getResponse(respondentId, questionId);

      if (oldResponse != null) {
        hasOld = true;
        // The stored value is first tried as a lookup id; if it resolves to text, that text is
        // shown and the method returns, skipping every derived source below.
        String id = oldResponse.getReponseValue();
        if (!TextUtils.isEmpty(id)) {
          String textAnswer = basePresenter.getGetAutoCompleteLoadResponseAnswer(id);
          if (!textAnswer.equals("")) {
            answer.setText(textAnswer);
            shouldDismiss = true;
            if (question.getQuestionType() == StaticVariables.UNIQUE_RESPONSE_ID) {
              disableEditText(answer);
              dismissKeyboard(answer);
            }
            return;
          }
        }
        // Calculated values are recomputed from the current answers even when a stored response
        // exists. A comma list needs at least two ids: "12,15" splits into two and is calculated,
        // "12" splits into one and leaves the box unchanged.
        if (!question.getCalculationOperator().isEmpty()) {
          String[] values = question.getCalculationQuestionIds().split(",");
          if (values.length >= 2) {
            answer.setText(
                StaticVariables.getCalculationValue(
                    question.getCalculationOperator(),
                    basePresenter.getCalculationValues(question, respondentId)
                )
            );
          }
        } else if (question.getAggregateTypeId() != 0) {
          // The source question's type picks the call: radio buttons pass table values with an
          // extra 1, checkboxes pass checkbox values, anything else passes table values.
          Question qn = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
          if (qn.getQuestionType() == StaticVariables.RADIOBUTTONS) {
            answer.setText(
                StaticVariables.getTableAggregateValue(
                    question.getAggregateTypeId(),
                    basePresenter.getTableValues(qn.getServerId(), respondentId),
                    requireActivity(),
                    1
                )
            );
          } else if (qn.getQuestionType() == StaticVariables.CHECKBOX) {
            answer.setText(
                StaticVariables.getTableAggregateValue(
                    question.getAggregateTypeId(),
                    basePresenter.getCheckBoxValues(qn, respondentId),
                    requireActivity()
                )
            );
          } else {
            answer.setText(
                StaticVariables.getTableAggregateValue(
                    question.getAggregateTypeId(),
                    basePresenter.getTableValues(qn.getServerId(), respondentId),
                    requireActivity()
                )
            );
          }
        } else if (question.getCopyReferencedQuestionId() != 0) {
          String copiedData = basePresenter.getCopiedResponseValue(question, respondentId);
          answer.setText(copiedData);
        } else if (question.getCopylastResponseValue() != 0) {
          // Copies this question's answer from the survey's last completed respondent; no such
          // respondent leaves the box unchanged, while a missing response clears it.
          Respondent prevRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
          if (prevRespondent != null) {
            Response prevResponse =
                basePresenter.getLastResponse(questionId, prevRespondent.getId());
            answer.setText(prevResponse != null ? prevResponse.getReponseValue() : "");
          }
        } else if (namesLayout.getVisibility() == View.GONE) {
          answer.setText(oldResponse.getReponseValue());
        } else {
          // First word is the last name, the remaining words are the other names
          String[] response = oldResponse.getReponseValue().split(" ");
          String otherNames = "";
          int count = 0;
          if (response.length > 0) {
            lastName.setText(response[0]);
            if (response.length > 1) {
              for (String s : response) {
                if (count > 0) {
                  otherNames += s + " ";
                }
                count++;
              }
              this.otherNames.setText(otherNames.trim());
            }
          }
        }
      } else {
        // Without a stored response the same sources apply, then id generation, the respondent's
        // external id and a one-time prefill. Here checkbox sources fall to the table-values call.
        if (!question.getCalculationOperator().isEmpty()) {
          String[] values = question.getCalculationQuestionIds().split(",");
          if (values.length >= 2) {
            answer.setText(
                StaticVariables.getCalculationValue(
                    question.getCalculationOperator(),
                    basePresenter.getCalculationValues(question, respondentId)
                )
            );
          }
        } else if (question.getAggregateTypeId() != 0) {
          Question qn = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
          if (qn.getQuestionType() == StaticVariables.RADIOBUTTONS) {
            answer.setText(
                StaticVariables.getTableAggregateValue(
                    question.getAggregateTypeId(),
                    basePresenter.getTableValues(qn.getServerId(), respondentId),
                    requireActivity(),
                    1
                )
            );
          } else {
            answer.setText(
                StaticVariables.getTableAggregateValue(
                    question.getAggregateTypeId(),
                    basePresenter.getTableValues(qn.getServerId(), respondentId),
                    requireActivity()
                )
            );
          }
        } else if (question.getCopyReferencedQuestionId() != 0) {
          String copiedData = basePresenter.getCopiedResponseValue(question, respondentId);
          answer.setText(copiedData);
        } else if (question.getCopylastResponseValue() != 0) {
          Respondent prevRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);
          if (prevRespondent != null) {
            Response prevResponse =
                basePresenter.getLastResponse(questionId, prevRespondent.getId());
            answer.setText(prevResponse != null ? prevResponse.getReponseValue() : "");
          }
        } else if (question.getShortTextType() == 4 && question.getIdPrefix() != null
            && !question.getIdPrefix().isEmpty()) {
          // The generated id is shown in display format and the box is locked; saveResponse later
          // stores that displayed text. An empty generated id leaves the box empty.
          String generatedId = getGeneratedId();
          answer.setText(
              !generatedId.isEmpty() ? basePresenter.formatCodeForDisplay(generatedId) : "");
          disableEditText(answer);
          dismissKeyboard(answer);
        } else if (question.getQuestionType() == StaticVariables.UNIQUE_RESPONSE_ID) {
          String generatedId = getGeneratedId();
          answer.setText(
              !generatedId.isEmpty() ? basePresenter.formatCodeForDisplay(generatedId) : "");
          disableEditText(answer);
          dismissKeyboard(answer);
        } else if (respondent.getExtAppIdQuestionId() == question.getServerId()) {
          answer.setText(respondent.getExtAppId());
        } else if (!StaticVariables.prefill.isEmpty()) {
          answer.setText(StaticVariables.prefill);
          StaticVariables.prefill = "";
          forward.performClick();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      StaticVariables.saveErrorLogs(e);
    }
  }

  public void setOldFlaggedData() {
    // Sub-questions of a matrix look up their flagged response by matrix response id as well, so
    // each matrix row keeps its own entry; all other questions use respondent, survey and server
    // id only.
    if (question.getMainQuestionId() != 0) {
      Question mainQuestion = basePresenter.getQuestion(question.getMainQuestionId());
      if (mainQuestion.getQuestionType() == StaticVariables.MATRIX) {
        oldFlaggedResponse =
            basePresenter.getFlaggedResponse(
                respondentId,
                surveyId,
                question.getServerId(),
                matrixRespoonseId
            );
      } else {
        oldFlaggedResponse =
            basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
      }
    } else {
      oldFlaggedResponse =
          basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
    }
    if (oldFlaggedResponse != null) {
      // The earlier value goes to the read-only area and the new value to the editable fields,
      // split into names the same way as in setOldData.
      answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
      if (namesLayout.getVisibility() == View.GONE) {
        answer.setText(oldFlaggedResponse.getResponseValue());
      } else {
        String[] response = oldFlaggedResponse.getResponseValue().split(" ");
        String otherNames = "";
        int count = 0;
        if (response.length > 0) {
          lastName.setText(response[0]);
          if (response.length > 1) {
            for (String s : response) {
              if (count > 0) {
                otherNames += s + " ";
              }
              count++;
            }
            this.otherNames.setText(otherNames.trim());
          }
        }
      }
    }
  }

  public void saveFlaggedData() {
    // Joins names the same way as saveResponse but never substitutes responseIdString.
    String response = namesLayout.getVisibility() == View.GONE ? answer.getText()
        .toString()
        .trim() : lastName.getText().toString() + " " + otherNames.getText()
        .toString()
        .trim();
    // oldFlaggedResponse is not refreshed after an insert here; setOldFlaggedData reloads it on
    // the next resume.
    if (oldFlaggedResponse == null) {
      basePresenter.saveFlaggedResponse(
          surveyId,
          respondentId,
          questionId,
          0,
          response,
          question.getQuestionType()
      );
    } else {
      basePresenter.updateFlaggedQuestionResponse(
          response,
          questionId,
          oldFlaggedResponse.getResponseId()
      );
    }
    abruptDestroy = false;
    dismissKeyboard(answer);
  }

  public void unregisterBroadcast() {
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
    // the exception is logged and pause goes on.
    try {
      requireActivity().unregisterReceiver(saveBroadcast);
    } catch (Exception e) {
      StaticVariables.saveErrorLogs(e);
      e.printStackTrace();
    }
  }

  /**
   * Only the answer box is checked. Length is checked first; the value rule runs only if length
   * passed and the text parses as an int, so "42" is checked while "4.2", "abc" or a number beyond
   * int range skip it. The email check runs when the title contains "email" or "Email".
   */
  public boolean validated() {
    boolean isValid = true;
    if (question.getLengthOperator() != 0) {
      isValid =
          basePresenter.lengthValidation(
              question.getLengthOperator(),
              question.getLengthParameter(),
              answer.getText().toString().trim()
          );
    }
    try {
      // Value validation only applies when the answer is a number
      int value = Integer.parseInt(answer.getText().toString().trim());
      if (isValid && question.getValueOperator() != 0) {
        isValid =
            basePresenter.valueValidation(
                question.getValueOperator(),
                question.getValueParameter(),
                answer.getText().toString().trim(),
                false
            );
      }
    } catch (Exception e) {
    }

    if (isValid && (question.getTitle().contains("email") || question.getTitle().contains("Email"))) {
      isValid =  emailValidation();
    }

    return isValid;
  }

  public boolean emailValidation() {
    // An empty box counts as a valid email so optional questions can stay blank; otherwise the
    // error on the wrapping layout is set or cleared to match the result.
    if (answer.getText().toString().trim().isEmpty()) {
      return true;
    }
    boolean isValid = StaticVariables.validateEmail(answer.getText().toString().trim());
    if (isValid) {
      erroText.setError(null);
    } else {
      erroText.setError(
          requireActivity().getResources().getString(R.string.enter_valid_email));
    }
    return isValid;
  }

  public String getGeneratedId() {
    // The device uid is read from preferences, with an empty default when none is saved, and
    // passed with the question and respondent to build the id.
    preferenceManager = new JalmevioPreferenceManager(requireContext());
    String deviceUid = preferenceManager.getString("device_uid", "");
    return basePresenter.getGeneratedId(question, respondentId, deviceUid);
  }


  @Override
  protected void onPermissionGranted() {

  }

  /**
   * Receives the in-fragment save action registered in onResume and expects a "type" extra. Any
   * type except "unregister" saves the current entry; every broadcast disarms the pause-time save.
   */
  private class SaveDataBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (!intent.getStringExtra("type").contentEquals("unregister")) {
        if (fromFlag) {
          saveFlaggedData();
        } else {
          saveResponse();
        }
      }
      abruptDestroy = false;
    }
  }

}
