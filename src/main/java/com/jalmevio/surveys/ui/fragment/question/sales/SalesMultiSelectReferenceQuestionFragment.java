/*
 * Shows the answers already recorded for a reference question as a checkbox list, lets the user
 * search it, open a quantity sheet per ticked row to add a priced item to a cart, and save the
 * ticked rows as this question's response. onCreateView loads the question, respondent, survey and
 * candidate rows through the injected repository and hands the rows to a ReferenceCheckboxAdapter,
 * which reports ticks back through onListItemClicked. Proceeding checks the mandatory and value
 * rules, saves, and sends a QUESTIONS_BROADCAST carrying the question position to the host
 * activity. A receiver registered in onResume and removed in onPause accepts save requests and
 * forwarded activity results, and the abruptDestroy flag decides whether onPause still has to
 * save. A second save path stores a fingerprint string obtained from the scanner, fingerprint
 * reader or NFC flows opened by the add button.
 */
package com.jalmevio.surveys.ui.fragment.question.sales;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.dalvevio.FingerprintReader;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.ReferenceCheckboxAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.Contracts;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.question.QuestionActivityContract;
import com.jalmevio.surveys.ui.scanner.ScannerActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

import javax.inject.Inject;

public class SalesMultiSelectReferenceQuestionFragment extends Fragment implements
        View.OnClickListener, QuestionActivityContract.NfcCallback, Contracts {

    private static final String TAG = "MultiSelectReferenceQue";
    /**
     * position is this question's index and is echoed in every QUESTIONS_BROADCAST; the ids come
     * from the arguments; nextSurveyId is the survey that both the list header and the add button
     * start.
     */
    int position, respondentId, questionId, surveyId, nextSurveyId;
    TextView itemCount, erroText, showAnswerProvided;
    ListView listView;
    ReferenceCheckboxAdapter adapter;
    ImageButton forward, back;
    Button initiatePayment, navCancelBtn;
    FloatingActionButton floatingActionButton;
    /**
     * Full unfiltered row list loaded once in onCreateView; every search filters from this list
     * and never replaces it, so clearing the search text brings back all rows.
     */
    ArrayList<ReferenceQuestionResponse> questionResponses;
    AlertDialog dialog;
    RelativeLayout searchLayout;
    EditText searchText;
    InputMethodManager inputMethodManager;
    SaveDataBroadcast saveBroadcast;
    /**
     * Filled by the Dagger injection in onCreateView, so it is still null during onCreate and must
     * not be used there.
     */
    @Inject
    Repository basePresenter;
    SharedPreferences.Editor edit;
    SharedPreferences prefs;
    Typeface tf;
    Question question;
    Respondent respondent;
    Survey survey;
    /**
     * hasOld says whether a stored response already exists: it picks update over insert in
     * saveResponse(String) and is passed to the repository by saveResponse(). fromPreview comes
     * from the arguments, and skipChange is read only by getNextAction.
     */
    boolean hasOld = false,
            fromPreview = false,
            skipChange = false;

    /**
     * Reloaded after every list save so that the next save updates this record rather than adding
     * another one.
     */
    Response oldResponse;
    TextView emptyTxt;
    /**
     * Stays true until a save or a received broadcast clears it; while it is true, onPause saves
     * the current selection so that leaving the screen does not lose it.
     */
    boolean abruptDestroy = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof check installs the global handler only once, so recreating the fragment
        // does not replace a handler that is already in place.
        if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(requireActivity()));
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity());
        edit = prefs.edit();
    }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.nq_check_box_sales_layout, container, false);
            // Injection has to run before the repository lookups below; any basePresenter call
            // placed above this line would hit a null field.
            DaggerAppComponent.create().inject(this);
            inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // The font loaded here is reused by the empty text, the answer label and every view of
            // the justification dialog.
            tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
            listView = rootView.findViewById(R.id.lvSurvey_listMain);
            forward = rootView.findViewById(R.id.forward);
            back = rootView.findViewById(R.id.back);
            initiatePayment = rootView.findViewById(R.id.nav_proceed_btn);
            navCancelBtn = rootView.findViewById(R.id.nav_cancel_btn);
            itemCount = rootView.findViewById(R.id.item_count);
            floatingActionButton = rootView.findViewById(R.id.add_new);
            erroText = rootView.findViewById(R.id.errorText);
            emptyTxt = rootView.findViewById(R.id.empty_txt);
            emptyTxt.setTypeface(tf);
            showAnswerProvided = rootView.findViewById(R.id.show_answer_provided);
            searchLayout = rootView.findViewById(R.id.search_layout);
            searchText = rootView.findViewById(R.id.search_txt);
            showAnswerProvided.setTypeface(tf, Typeface.BOLD);
            showAnswerProvided.setVisibility(View.GONE);

            // position is read without a default, so it becomes 0 when the key is absent; the ids
            // fall back to 0 the same way.
            Bundle bundle = getArguments();
            position = bundle.getInt("position");
            respondentId = bundle.getInt("respondent_id", 0);
            questionId = bundle.getInt("question_id", 0);
            surveyId = bundle.getInt("survey_id", 0);

            question = basePresenter.getQuestion(questionId);
            respondent = basePresenter.getRespondent(respondentId);
            survey = basePresenter.getSurvey(surveyId);

            Log.d("Survey", "Load Response  Question Id : "+question.getReferenceQuestionId());
            Log.d("Survey", "Load Question Response Filter  Type : "+question.getFilterLoadResponsesTypeId());

            // A reference question id of 0 means none is set, so the survey's title question id is
            // put on the loaded Question object; every later reference lookup in this fragment
            // reads the substituted id.
            if (question.getReferenceQuestionId() == 0) {
                question.setReferenceQuestionId(basePresenter.getTitleQuestionId(surveyId));
            }

            // This reads the reference question id after the zero fallback above. The header row
            // and the add button both start this survey.
            nextSurveyId = basePresenter.getTrimmedQuestion(question.getReferenceQuestionId()).getSurveyId();
            questionResponses = basePresenter.getQuestionResponses(questionId,
                    respondentId, surveyId);

            // Has to run before the first save so that oldResponse and hasOld already reflect any
            // stored answer.
            setOldData();

            // The header is added before any setAdapter call, which older ListView versions
            // require. It shifts list positions by one, which is why onCardScanned adds
            // getHeaderViewsCount.
            View header = getLayoutInflater().inflate(R.layout.list_header_load_survey_response,
                    null);
            listView.addHeaderView(header);

            // The cast assumes the host is a QuestionActivity; any other host fails with a
            // ClassCastException on click.
            header.setOnClickListener(v->{
                QuestionActivity activity = (QuestionActivity)requireActivity();
                activity.startASurvey(nextSurveyId);
            });

            // With no rows the adapter stays null, and updateProductCount, saveResponse,
            // updateQuestionResponse and the proceed button all check for that null.
            if (questionResponses.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyTxt.setVisibility(View.VISIBLE);
            } else {
                emptyTxt.setVisibility(View.GONE);
                // The adapter receives the reference survey id, the load type and this fragment as
                // its click callback, which lands in onListItemClicked.
                adapter = new ReferenceCheckboxAdapter(questionResponses,
                        requireActivity(),basePresenter.getTrimmedQuestion(question.getReferenceQuestionId()).getSurveyId(),
                        question.getLoadReferenceTypeId(), this,false);
                listView.setAdapter(adapter);
            }

            // The search box appears only with two or more rows; with zero or one row it stays
            // hidden and no watcher is attached.
            if(questionResponses.size() > 1) {
                searchLayout.setVisibility(View.VISIBLE);
                Log.d("SCH", "afterTextChanged: YO");
                searchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.d("SCH", "afterTextChanged: "+s);

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int qId =  basePresenter.getTrimmedQuestion(question.getReferenceQuestionId()).getSurveyId();
                        // Each edit builds a new adapter over the filtered rows, so the adapter
                        // field always holds the list on screen. showSelectQuantityDialog,
                        // onCardScanned and saveResponse all read from that current adapter.
                        ArrayList<ReferenceQuestionResponse> filteredList = basePresenter.doFilter(questionResponses, qId, s.toString());
                        adapter = new ReferenceCheckboxAdapter(filteredList,
                                requireActivity(),basePresenter.getTrimmedQuestion(question.getReferenceQuestionId()).getSurveyId(),
                                question.getLoadReferenceTypeId(), SalesMultiSelectReferenceQuestionFragment.this,false);
                        listView.setAdapter(adapter);
                    }
                });
            } else {
                searchLayout.setVisibility(View.GONE);
            }
            Drawable forwardDrawable = getResources().getDrawable(R.drawable.chevron_back);
            Drawable backDrawable = getResources().getDrawable(R.drawable.chevron_back);
            // Both arrows use the same chevron image; SRC_ATOP keeps the icon's shape and paints
            // it in the theme accent colour.
            forwardDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
            backDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

            forward.setImageDrawable(forwardDrawable);
            back.setImageDrawable(backDrawable);

            forward.setOnClickListener(this);
            back.setOnClickListener(this);

            initiatePayment.setOnClickListener(this);
            navCancelBtn.setOnClickListener(this);
            floatingActionButton.setOnClickListener(this);
            // The add button starts out hidden, with animation.
            floatingActionButton.hide(true);

            fromPreview = getArguments().getBoolean("from_preview", false);
            // In preview mode the back arrow is hidden and only forward stays.
            back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

            return rootView;
        }

        /**
         * Called by the adapter with its own row position. The count is refreshed first; a ticked
         * row opens the quantity sheet for that row, and an unticked row removes the cart item
         * keyed by that row's title value.
         */
        @Override
        public void onListItemClicked(int position, ReferenceQuestionResponse questionResponse) {
            updateProductCount();
            if (questionResponse.isSelected()) {
                showSelectQuantityDialog(position);
            } else {
                basePresenter.removeCartItem(respondentId, questionId, surveyId,
                        basePresenter.getTitleQuestionValue(questionResponse));
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * Saves only when nothing has cleared abruptDestroy yet, then removes the receiver that
         * onResume registered. Errors are logged so that super.onPause is still reached, which
         * Android requires.
         */
        @Override
        public void onPause() {
            try {
                if(abruptDestroy) {
                    saveResponse();
                }
                unregisterBroadcast();
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                Log.e("Survey Exception", "Error", e);
            }
            super.onPause();
        }

    /**
     * Code 400 is shared by the QR and barcode scans, and 15 is the request code given to the
     * fingerprint reader. Both turn the result into a fingerprint string and store it through
     * saveResponse(String). data is read only on RESULT_OK, so a cancelled activity with no data
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400) {
            if (resultCode == Activity.RESULT_OK) {
                String num = data.getStringExtra("scanner_result");
                // The lookup is given an empty LoadResponse list, so it searches with nothing
                // pre-collected.
                String fingerprint = basePresenter.getReferenceRespondentFingerprint(num, new ArrayList<LoadResponse>());
                saveResponse(fingerprint);
            }
        } else if(requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("respondent_result");
                if(!TextUtils.isEmpty(result)) {
                    String fingerprint = basePresenter.getReferenceRespondentFingerprint(result, new ArrayList<LoadResponse>());
                    saveResponse(fingerprint);
                }
            }
        }
    }

    /**
     * The "type" extra tells ScannerActivity which code to read: "2" here and "1" for barcodes.
     * Both scans share request code 400, so their results are handled the same way.
     */
    private void startActivityQR(Intent intent) {
        intent.putExtra("type", "2");
        startActivityForResult(intent, 400);
    }

    private void startActivityBarcode(Intent intent) {
        intent.putExtra("type", "1");
        startActivityForResult(intent, 400);
    }

    /**
     * Does nothing while the list is empty; otherwise it shows the adapter's selected count, for
     * example 3, as the text "3".
     */
    void updateProductCount() {
        if (adapter != null) {
            itemCount.setText(adapter.getSelectedCount() + "");
        }
    }

    /**
     * Offers four ways to identify a profile. Each choice dismisses the sheet first, so at most
     * one of them starts. The scanner intent is created once and shared by the barcode and QR
     * choices, which differ only in the extra they add.
     */
    public void displayBarQRActionDialog() {
        Intent intent = new Intent(getContext(), ScannerActivity.class);

        RoundedBottomSheetDialog roundedBottomSheetDialog = new RoundedBottomSheetDialog(requireContext());
        View contactSheetView = getLayoutInflater().inflate(R.layout.dialog_profile_qr_bar, null);
        roundedBottomSheetDialog.setTitle(getResources().getString(R.string.select_action));

        roundedBottomSheetDialog.setContentView(contactSheetView);
        roundedBottomSheetDialog.setCancelable(true);

        ImageView close = contactSheetView.findViewById(R.id.close);
        RelativeLayout barCodeLayout = contactSheetView.findViewById(R.id.bar_code_layout);
        RelativeLayout qrCodeLayout = contactSheetView.findViewById(R.id.qr_code_layout);
        RelativeLayout fingerPrintLayout = contactSheetView.findViewById(R.id.finger_print_layout);
        RelativeLayout nfcLayout = contactSheetView.findViewById(R.id.nfc_layout);
        TextView title = contactSheetView.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.select_an_action));

        barCodeLayout.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
            startActivityBarcode(intent);
        });

        qrCodeLayout.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
            startActivityQR(intent);
        });

        fingerPrintLayout.setOnClickListener(v -> {
            roundedBottomSheetDialog.dismiss();
            this.startFingerprintVerification();
        });

        // This fragment is passed as the NFC callback, so results come back through
        // onFarmerNotFound or onCardScanned.
        nfcLayout.setOnClickListener(v ->{
            roundedBottomSheetDialog.dismiss();
            QuestionActivity activity = (QuestionActivity)requireActivity();
            activity.showScanNFC(new ArrayList<>(), this);
        });

        close.setOnClickListener(v->{
            roundedBottomSheetDialog.dismiss();
        });

        roundedBottomSheetDialog.show();
    }

    /**
     * Asks for a single verification with request code 15, which onActivityResult matches.
     * getContext is cast to AppCompatActivity. A thrown exception is only printed, so the screen
     * stays as it was.
     */
    private void startFingerprintVerification() {
        FingerprintReader fingerprintReader = new FingerprintReader((AppCompatActivity) getContext())
                .recordImages(false)
                .setFingers("10")
                .setRequestCode(15)
                .setVerificationCount(1);
        try {
            fingerprintReader.verify();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

        /**
         * A new receiver is created and registered on every resume and removed in onPause, so each
         * registration has its own matching unregister. RECEIVER_NOT_EXPORTED limits delivery to
         * broadcasts from this app.
         */
        @Override
        public void onResume() {
            super.onResume();
            saveBroadcast = new SaveDataBroadcast();
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                    new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            Log.d("Survey Broadcast", " Broadcast Registered [Checkbox]");
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Checks run in this order: no adapter means nothing happens; mandatory level 1 with
            // nothing ticked shows a toast; level 2 with nothing ticked saves the empty selection
            // and either asks for a justification note or moves on; a failed value rule shows a
            // toast; otherwise it saves and moves on.
            if (id == R.id.forward || id == R.id.nav_proceed_btn) {
                    if (adapter == null) {

                    } else if (question.getMandatory() == 1
                            && adapter.getSelectedCount() == 0) {
                        Toast.makeText(
                                requireActivity(),
                                requireActivity().getResources()
                                        .getString(
                                                R.string.question_is_mandatory),
                                Toast.LENGTH_SHORT).show();

                    }else if(question.getMandatory() == 2 && adapter.getSelectedCount() == 0) {
                        // Save and display justification Note dialog if justification note not already saved
                        saveResponse();
                        // With no stored note the dialog takes over, and its save path sends the
                        // navigation broadcast itself through saveJustificationNote.
                        if(basePresenter.getJustNote(questionId, respondentId) == null) {
                            showJustificationNoteDialog();
                        } else {
                            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            intent.putExtra("position", position);
                            intent.putExtra("type", fromPreview ? "preview" : "question");
                            requireActivity().sendBroadcast(intent);
                        }
                    }else if (!validated()) {
                        Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.satisfy_validations), Toast.LENGTH_LONG).show();
                    }   else {
                        saveResponse();

                        // Any justification note stored while skipping the question is deleted
                        // once a selection passes validation and is saved.
                        if(basePresenter.getJustNote(questionId, respondentId) != null) {
                            basePresenter.deleteJustNote(questionId, respondentId);
                        }
                        Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                        intent.putExtra("position", position);
                        intent.putExtra("type", getNextAction());
                        requireActivity().sendBroadcast(intent);
                    }
            } else if (id == R.id.back || id == R.id.nav_cancel_btn) {
                    // Back and cancel both leave through the activity's own back handling, without
                    // saving here; onPause saves if abruptDestroy is still set.
                    requireActivity().onBackPressed();
            } else if (id == R.id.add_new) {
                    // For a farmer-profile template survey the identification sheet is shown; for
                    // any other survey the reference survey is started directly.
                    if (basePresenter.isNamedTemplateSurvey(nextSurveyId, StaticVariables.FARMER_PROFILE_SURVEY)) {
                        displayBarQRActionDialog();
                    } else {
                        QuestionActivity activity = (QuestionActivity)requireActivity();
                        activity.startASurvey(nextSurveyId);
                    }
            }
    }

    /**
     * position must be an adapter position because the row is read from the current adapter.
     * Quantity buttons change only the text box. Add to cart multiplies the unit price by the
     * quantity, for example "2.5" times 4 gives 10.0, and stores the item under the row's title.
     */
    private void showSelectQuantityDialog(int position) {
        RoundedBottomSheetDialog bottomSheetDialog = new RoundedBottomSheetDialog(getContext());
        View contactSheetView = getLayoutInflater().inflate(R.layout.dialog_product_quantity, null);

        // Reads from the adapter, which holds the list currently shown, filtered or not.
        ReferenceQuestionResponse response = (ReferenceQuestionResponse) adapter.getItem(position);

        bottomSheetDialog.setContentView(contactSheetView);
        bottomSheetDialog.setCancelable(true);

        ImageView productImageView = contactSheetView.findViewById(R.id.product_image);
        TextView productName = contactSheetView.findViewById(R.id.product_name);
        TextView productPrice = contactSheetView.findViewById(R.id.product_price);
        ImageView removeProd = contactSheetView.findViewById(R.id.remove_prod);
        ImageView addProd = contactSheetView.findViewById(R.id.add_prod);
        Button addToCart = contactSheetView.findViewById(R.id.add_to_cart);
        EditText quantityText = contactSheetView.findViewById(R.id.quantity_text);
        TextView setPrice = contactSheetView.findViewById(R.id.set_price);

        String imageUrl = basePresenter.getImageName(response);
        // A response context of 1 loads the image from a URL; any other value loads it from local
        // storage.
        if(response.getResponseContext() == 1)
            basePresenter.getJalmevioApplication().setImageWithPicasso(imageUrl, productImageView);
        else
            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(imageUrl, productImageView);

        String title = basePresenter.getTitleQuestionValue(response);
        String price = basePresenter.getProductPrice(response);

        productName.setText(title);
        productPrice.setText(getResources().getString(R.string.ghs,Double.valueOf(price)));
        addProd.setOnClickListener(view -> {
            String value = quantityText.getText().toString();
            // A negative result means the stock limit was reached. The warning is shown and the
            // sign is flipped, so -5 displays as 5.
            int val = basePresenter.addQuantity(value, response, respondentId);
            if (val < 0) {
                setPrice.setText(getResources().getString(R.string.reached_stock_limit));
                setPrice.setTextColor(getResources().getColor(R.color.red));
                val *= -1;
            } else {
                setPrice.setText(getResources().getString(R.string.set_quantity));
                setPrice.setTextColor(getResources().getColor(R.color.sales_text_color));
            }
            quantityText.setText("" + val);
        });

        // Removing always clears a stock-limit warning before the repository works out the lower
        // quantity.
        removeProd.setOnClickListener(view -> {
            setPrice.setText(getResources().getString(R.string.set_quantity));
            setPrice.setTextColor(getResources().getColor(R.color.sales_text_color));
            String value = quantityText.getText().toString();
            quantityText.setText(basePresenter.removeQuantity(value) + "");
        });

        addToCart.setOnClickListener(view -> {
            // Non-numeric text, including an empty box, turns the hint red and keeps the sheet
            // open, so parseInt below only ever sees a number.
            if (!StaticVariables.isNumber(quantityText.getText().toString())) {
                setPrice.setText(getResources().getString(R.string.set_quantity));
                setPrice.setTextColor(getResources().getColor(R.color.red));
                return;
            }
            bottomSheetDialog.dismiss();
            int quantity = Integer.parseInt(quantityText.getText().toString());
            double val = Double.parseDouble(price) * quantity;
            basePresenter.saveCartItem(respondentId, surveyId, title, quantity, val, questionId);
            Toast.makeText(getContext(), getResources().getString(R.string.item_added_to_cart), Toast.LENGTH_LONG).show();
        });

        bottomSheetDialog.show();
    }

        /**
         * With no adapter an empty selection is saved. The repository's return value becomes
         * abruptDestroy, so a false result stops onPause from saving again.
         */
        public void saveResponse() {
            ArrayList<ReferenceQuestionResponse> mLoadResponses = new ArrayList<>();
            if (adapter != null) {
                mLoadResponses = adapter.getSelectedResponses();
            }
            // Whatever saveResponse returns becomes abruptDestroy, which decides whether onPause
            // saves again. The saved response is loaded back, so a later save updates it.
            abruptDestroy = basePresenter.saveResponse(hasOld, oldResponse, surveyId, respondentId,
                    questionId, question, toLoadResponses(mLoadResponses));
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        /**
         * The repository stores a selection by each row's response id string and points the
         * reference rows at the respondent by their ids.
         */
        private ArrayList<LoadResponse> toLoadResponses(ArrayList<ReferenceQuestionResponse> selected) {
            // The output keeps the selection's order; an empty selection gives an empty list.
            ArrayList<LoadResponse> loadResponses = new ArrayList<>();
            for (ReferenceQuestionResponse response : selected) {
                LoadResponse loadResponse = new LoadResponse();
                loadResponse.setId(response.getId());
                loadResponse.setResponseIdString(response.getRespondentIdString());
                loadResponses.add(loadResponse);
            }
            return loadResponses;
        }

        /**
         * Stores a fingerprint string as the answer, updating the stored response when one exists
         * and inserting a new one otherwise.
         */
        public void saveResponse(String fingerprint) {
            if(hasOld) {
                basePresenter.updateResponse(oldResponse.getId(),fingerprint,null,0);
            } else {
                basePresenter.saveResponse(surveyId, respondentId, questionId, 0, fingerprint, question.getQuestionType(),
                        0, 0, question.getCompliance(), "", 0, 0,
                        "", 1,0, "", 0, 0);
            }

            // Propagate the change to dependent responses
            if(question.getChangeReferenceParent() != 0) {
                updateQuestionResponse();
            }

            // Clearing the flag stops onPause from saving the list selection over the fingerprint
            // just stored; the broadcast then moves on straight away.
            abruptDestroy = false;
            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }

        /**
         * If the lookup throws, the error is logged and oldResponse and hasOld keep whatever
         * values they already held.
         */
        public void setOldData() {
            try {
                oldResponse = basePresenter.getResponse(respondentId, questionId);
                // hasOld comes from the repository call made with an empty list, not from the null
                // check on oldResponse.
                hasOld = basePresenter.saveOldData(new ArrayList<>(), respondentId, questionId);

            } catch (Exception e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
            }
        }

        /**
         * Shows a dismiss-only message; nothing is saved or selected.
         */
        @Override
        public void onFarmerNotFound() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireActivity());
            builder.setTitle(getResources().getString(R.string.profile_not_found));
            builder.setMessage(getResources().getString(R.string.farmer_profile_not_found));
            builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
            builder.show();
        }

        /**
         * id is used as an adapter position. The row is ticked, the list redrawn, and the scroll
         * waits for layout by posting; with one header, id 3 scrolls to list row 4.
         */
        @Override
        public void onCardScanned(LoadResponse loadResponse, int id) {
            ReferenceQuestionResponse referenceQuestionResponse = (ReferenceQuestionResponse)adapter.getItem(id);
            referenceQuestionResponse.setSelected(true);
            adapter.notifyDataSetChanged();
            int height = listView.getHeight();
            listView.post(() -> listView.smoothScrollToPositionFromTop(id + listView.getHeaderViewsCount(),0, 1000));
        }

        /**
         * Receives save requests and forwarded activity results from the host activity.
         */
        private class SaveDataBroadcast extends BroadcastReceiver {

            /**
             * "unregister" does nothing further, "activity_result" replays the forwarded result
             * through onActivityResult, and any other type saves the selection. Missing codes
             * default to -1, which matches neither request code.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("Survey Broadcast", " Broadcast received [Radio]");
                String type = intent.getStringExtra("type");
                if (!type.contentEquals("unregister")) {
                    if(type.equals("activity_result")) {
                        int requestCode = intent.getIntExtra("request_code", -1);
                        int resultCode = intent.getIntExtra("result_code",-1);
                        Intent data = intent.getParcelableExtra("data_data");
                        onActivityResult(requestCode,resultCode,data);
                    } else {
                        saveResponse();
                    }
                }
                // Set last, so it overrides whatever saveResponse put there; once any broadcast
                // arrives, onPause no longer saves.
                abruptDestroy = false;
            }

        }

        /**
         * Errors such as removing a receiver that is not registered are logged rather than thrown,
         * so onPause can finish.
         */
        public void unregisterBroadcast() {
            try {
                requireActivity().unregisterReceiver(saveBroadcast);
                Log.d("Survey Broadcast", " Broadcast Unregistered [Radio]");
            } catch (Exception e) {
                StaticVariables.saveErrorLogs(e);
                e.printStackTrace();
            }
        }

        /**
         * Operator 0 means no rule applies. Otherwise the ticked count is passed as text, for
         * example 2 as "2", and a failure also writes the reason to the error label. It reads the
         * adapter, which onClick has already checked for null.
         */
        public boolean validated() {
            if (question.getValueOperator() != 0){
                boolean validate = basePresenter.valueValidation(question.getValueOperator(), question.getValueParameter(), adapter.getSelectedCount()+"", false);
                if(!validate) {
                    displayInvalidMessage(question.getValueOperator(), question.getValueParameter());
                }

                return validate;
            }

            return true;
        }

        /**
         * Builds the message from resource strings around the parameter. Range operators expect
         * "low,high", so "2,5" gives 2 and 5. An unlisted operator leaves the label unchanged.
         */
        private void displayInvalidMessage(int valueOperator, String valueParameter) {
            switch (valueOperator) {
                case StaticVariables.EQUAL_TO:
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_equal_to)+" "+valueParameter+" "+requireActivity().getResources().getString(R.string.options));
                    break;
                case StaticVariables.LESS_THAN:
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_less_than)+" "+valueParameter+" "+requireActivity().getResources().getString(R.string.options_only));
                    break;
                case StaticVariables.GREATER_THAN:
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_greater_than)+" "+valueParameter+" "+requireActivity().getResources().getString(R.string.options));
                    break;
                case StaticVariables.NOT_EQUAL_TO:
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_equal_to)+" "+valueParameter+" "+requireActivity().getResources().getString(R.string.options));
                    break;
                // Both values come from the part before and the part after the first comma of the
                // parameter.
                case StaticVariables.BETWEEN: {
                    int val1 = Integer.parseInt(valueParameter.split(",")[0]);
                    int val2 = Integer.parseInt(valueParameter.split(",")[1]);
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_between)+" "+val1+" "+
                            requireActivity().getResources().getString(R.string.and)+" "+val2+" "+requireActivity().getResources().getString(R.string.options));
                    break;
                }
                case StaticVariables.NOT_BETWEEN: {
                    int val1 = Integer.parseInt(valueParameter.split(",")[0]);
                    int val2 = Integer.parseInt(valueParameter.split(",")[1]);
                    erroText.setText(requireActivity().getResources().getString(R.string.allowed_not_between)+" "+val1+" "+
                            requireActivity().getResources().getString(R.string.and)+" "+val2+" "+requireActivity().getResources().getString(R.string.options));
                    break;
                }
            }
        }

        /**
         * Returns "preview" only when the screen was opened from preview and skipChange is false;
         * every other case returns "question".
         */
        public String getNextAction() {
            if(!fromPreview || skipChange) {
                return "question";
            }

            if(fromPreview) {
                return  "preview";
            } else {
                return "question";
            }
        }

        /**
         * Passes the ticked rows to the repository for this respondent so that dependent responses
         * pick up the change. It does nothing while the list is empty.
         */
        public void updateQuestionResponse() {
            ArrayList<ReferenceQuestionResponse> mLoadResponses = new ArrayList<>();
            if (adapter != null) {
                mLoadResponses = adapter.getSelectedResponses();

                basePresenter.updateQuestionResponse(toLoadResponses(mLoadResponses), respondentId);
            }
        }

        /**
         * Builds the note dialog, shows it, and only then wires the views, which already exist
         * because the layout is inflated first. Cancel closes it without saving, leaving the user
         * on this question with the empty selection already saved by onClick.
         */
        public void showJustificationNoteDialog() {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.justification_note_dialog, null);
            dialogBuilder.setView(dialogView);

            dialogBuilder.setCancelable(true);

            dialog = dialogBuilder.create();
            // Stored in the field so that the button handlers below can dismiss it.
            dialog.show();

            TextView header = dialogView.findViewById(R.id.header);
            EditText reasonText = dialogView.findViewById(R.id.reason);
            TextInputLayout answerLayoutTIL = dialogView.findViewById(R.id.answer_til);
            TextView description = dialogView.findViewById(R.id.description);
            TextView note = dialogView.findViewById(R.id.note);
            Button save = dialogView.findViewById(R.id.save);
            TextView cancel = dialogView.findViewById(R.id.cancel);

            cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
            save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

            header.setTypeface(tf, Typeface.BOLD);
            reasonText.setTypeface(tf);
            description.setTypeface(tf);
            save.setTypeface(tf);
            note.setTypeface(tf);
            cancel.setTypeface(tf);

            cancel.setOnClickListener(v->{
                dialog.dismiss();
            });

            // An empty reason only shows an error on the input layout and keeps the dialog open.
            // Otherwise the keyboard is hidden if the field has focus, the note is saved and the
            // dialog is closed.
            save.setOnClickListener(v->{
                String reason = reasonText.getText().toString();
                if(!reason.isEmpty()) {
                    if(reasonText.isFocused()) {
                        reasonText.clearFocus();
                        inputMethodManager.hideSoftInputFromWindow(reasonText.getWindowToken(),0);
                    }
                    saveJustificationNote(reason);
                    dialog.dismiss();
                } else {
                    answerLayoutTIL.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
                }
            });


        }

        /**
         * Only a successful save shows the toast and sends the navigation broadcast. On failure
         * the dialog still closes, and the user stays on this question.
         */
        public void saveJustificationNote(String reason) {
            //Save the justification note.
            boolean saved = basePresenter.saveJustificationNote(surveyId, respondentId, questionId, reason, 0,0, 0);
            if(saved) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                intent.putExtra("position", position);
                intent.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(intent);
            }
        }
}
