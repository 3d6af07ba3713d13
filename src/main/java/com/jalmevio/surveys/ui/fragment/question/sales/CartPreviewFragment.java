/*
 * Shows a respondent's cart for a sales question in a survey and records the number of cart items
 * as the question's answer. onCreateView reads the fragment arguments, loads the respondent,
 * question and cart items through the injected repository, and wires the list, totals and buttons.
 * onResume loads any earlier response and registers a save receiver, and onPause removes that
 * receiver. The abruptDestroy flag is shared by saveResponse, the receiver and onPause, so that
 * onPause saves only when no explicit save or save broadcast came first. Proceeding checks the
 * mandatory rule, saves or drops the note, then broadcasts whether a question or the preview comes
 * next.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.CartAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CartItem;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.Contracts;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

public class CartPreviewFragment extends Fragment implements View.OnClickListener, Contracts
{
    private static final String TAG = "NumberPickerFragment";

    /**
     * Assigned by DaggerAppComponent in onCreateView; every repository call below depends on that
     * injection having run first.
     */
    @Inject
    Repository basePresenter;

    ListView cartItemList;
    TextView prodInCart;
    TextView clearCart;
    TextView grandTotal;
    CartAdapter cartAdapter;
    Respondent respondent;
    Question question;
    Response oldResponse;
    ImageButton forward;
    ImageButton back;
    ArrayList<CartItem> cartItems;


    Button initiatePayment;
    Button navCancelBtn;


    /**
     * Set in onResume; decides whether saveResponse updates oldResponse or inserts a new response.
     */
    boolean hasOld = false;
    /**
     * When true, the back button is hidden and getNextAction returns "preview" unless skipChange
     * is also set.
     */
    boolean fromPreview = false;
    /**
     * Flag mode: no response is ever saved; proceeding only deletes the server note.
     */
    boolean fromFlag = false;
    /**
     * Stays true until saveResponse runs or a save broadcast arrives; while true and not in flag
     * mode, onPause saves.
     */
    boolean abruptDestroy = true;
    boolean skipChange = false;

    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    SaveDataBroadcast saveBroadcast;

    int position;
    int respondentId;
    int questionId;
    int surveyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Changing Default Exception Handler
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }

        // Setup
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();


    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_preview_layout, container, false);

        // Inject dependencies
        DaggerAppComponent.create().inject(this);

        cartItemList = view.findViewById(R.id.cart_items_list);
        prodInCart = view.findViewById(R.id.prod_in_carts);
        clearCart = view.findViewById(R.id.clear_cart);
        grandTotal = view.findViewById(R.id.grand_total);

        forward = view.findViewById(R.id.forward);
        back = view.findViewById(R.id.back);
        initiatePayment = view.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = view.findViewById(R.id.nav_cancel_btn);

        // Arguments must be present; position has no default, so it reads 0 if missing, as the ids
        // do through their explicit defaults.
        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id", 0);
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);

        //Local Objects
        respondent = basePresenter.getRespondent(respondentId);
        question = basePresenter.getQuestion(questionId);
        // This list feeds both the adapter and the answer, which is its size.
        cartItems = basePresenter.getCrtItems(respondentId, surveyId);

        Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);
        // Both chevrons are tinted with the theme accent colour and keep their own Drawable
        // instances.
        forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        forward.setImageDrawable(forwardDrawable);
        back.setImageDrawable(backDrawable);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);
        clearCart.setOnClickListener(this);

        fromPreview = getArguments().getBoolean("from_preview", false);
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Initialise adapter and other views
        cartAdapter = new CartAdapter(requireContext(), cartItems, this);
        cartItemList.setAdapter(cartAdapter);

        // The plural form is chosen by the item count, so 1 item and 3 items pick different
        // wordings, each with the count filled in.
        prodInCart.setText(getResources().getQuantityString(R.plurals.products_added,cartItems.size(),cartItems.size()));
        setGrandTotal();
        return view;
    }

    /**
     * The total comes from the repository's calculateGrandTotal for this respondent and survey,
     * not from the adapter list, and is formatted with the ghs string.
     */
    private void setGrandTotal() {
        grandTotal.setText(getResources().getString(R.string.ghs,basePresenter.calculateGrandTotal(respondentId, surveyId)));
    }

    @Override
    public void onPause() {
        // Any failure while saving or unregistering is logged, so super.onPause still runs.
        try {
            if (abruptDestroy && !fromFlag) {
                saveResponse();
            }
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume because a save made before pausing may have created the response
        // since the last load.
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;

        // A fresh receiver each resume, paired with unregisterBroadcast in onPause.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // Check Mandatory
                String answer;
                // The answer is the item count as text, for example 2 items gives "2", and an
                // empty cart gives "".
                if (cartItems.size() == 0) {
                    answer = "";
                } else {
                    answer = String.valueOf(cartItems.size());
                }

                // Mandatory values 1 and 2 both block an empty cart with the same toast; any other
                // value lets an empty answer through.
                if (question.getMandatory() == 1 && answer.length() < 1) {
                    // Toast Mandatory Warning
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else if (question.getMandatory() == 2 && answer.length() < 1) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                } else {
                    // Proceed with question saving, and broadcasting
                    if (fromFlag) {
                        // Delete the question's note
                        basePresenter.deleteServerJustNote(questionId, respondentId);
                    } else {
                        // Save the Answer
                        saveResponse();

                        // Delete the question's note
                        basePresenter.deleteJustNote(questionId, respondentId);
                    }

                    Log.d("Survey", "Mandatory Check 1 - Respondent Id: " + respondentId);

                    Log.d("Survey", "Mandatory Check 1 - Question Id: " + question.getServerId());

                    // Tells the host which position and server question id were finished and,
                    // through the type extra, whether a question or the preview follows.
                    Intent questionBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    questionBroadcast.putExtra("position", position);
                    questionBroadcast.putExtra("question_id", question.getServerId());
                    questionBroadcast.putExtra("respondent_id", respondentId);
                    questionBroadcast.putExtra("type", getNextAction());
                    requireActivity().sendBroadcast(questionBroadcast);
                }
                break;


            case R.id.back:
            case R.id.nav_cancel_btn:
                requireActivity().onBackPressed();
                break;

            case R.id.clear_cart:
                showConfirmDialog();
                break;

        }
    }


    /**
     * Re-queries the cart and installs a new adapter instead of updating the old one; called after
     * the cart is cleared so the count and total match.
     */
    private void updateViews(){
        cartItems = basePresenter.getCrtItems(respondentId,surveyId);
        cartAdapter = new CartAdapter(requireContext(), cartItems, this);
        cartItemList.setAdapter(cartAdapter);

        prodInCart.setText(getResources().getQuantityString(R.plurals.products_added,cartItems.size(),cartItems.size()));
        setGrandTotal();
    }


    // Save Response
    public void saveResponse() {
        String answer;
        if (cartItems.size() == 0) {
            answer = "";
        } else {
            answer = String.valueOf(cartItems.size());
        }

        if (hasOld) {
            // Update Answer
            if (
                    respondent.getStatus() == 1
                            &&
                            question.getStockQuestion() != 0 // Question is a Stock Question
            ) {
                basePresenter.updateResponse(oldResponse.getId(), answer, oldResponse.getReponseValue());
            } else {
                //     Update Normal
                basePresenter.updateResponse(oldResponse.getId(), answer, null, 0);
            }
        } else {
            // Save Answer
            basePresenter.saveResponse(surveyId, respondentId, questionId,
                    0, answer, question.getQuestionType(), 0,
                    0, question.getCompliance(), "", 0,
                    0, "", 1, 0, "", 0, 0);
        }

        // Marks the answer as saved so the next onPause does not save it again.
        abruptDestroy = false;


    }

    public void unregisterBroadcast() {
        try {
            // Exceptions are caught because unregisterReceiver throws if this receiver is not
            // currently registered.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    /**
     * Defines the next action. Whether a question follows next or the Preview page
     *
     * @return Question or Preview. Types of next action
     */
    public String getNextAction() {
        String nextAction = "question";
        // For example, fromPreview true and skipChange false gives "preview", and both true keep
        // "question".
        if (fromPreview && skipChange) {
            // Change back to question

        } else if (fromPreview) {
            // Go to preview page
            nextAction = "preview";
        }

        return nextAction;
    }

    private void showConfirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getResources().getString(R.string.clear_cart));
        builder.setMessage(getResources().getString(R.string.confirm_clear_cart));

        // The negative button carries the clear-cart label and does the removal before refreshing
        // the views; the positive cancel button only dismisses.
        builder.setNegativeButton(getResources().getString(R.string.clear_cart), (dialog, which) -> {
            dialog.dismiss();
            basePresenter.removeCartItems(respondentId,surveyId);
            updateViews();
        });

        builder.setPositiveButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }


    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [Number]");
            Log.d("Survey", "Save Data Broadcast: Received [Number]");
            Log.d("Survey", "Save Data Broadcast: Intent Type: " + intent.getStringExtra("type"));
            Log.d("Survey", "----------------------------------------");

            // Save Data if destroyed abruptly
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (!fromFlag) {
                    saveResponse();
                }
            }

            // Set abrupt destroy
            abruptDestroy = false;
        }
    }

    /**
     * Contracts callback with an empty body; the displayed total is refreshed through
     * setGrandTotal instead.
     */
    @Override
    public void onGrandTotal(double total) {

    }
}
