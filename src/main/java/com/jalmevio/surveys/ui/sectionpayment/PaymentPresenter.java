/*
 * Runs the payment section's network calls and turns their replies into view updates.
 * initiatePayment and getPaymentStatus each give the remote data source this presenter as the
 * callback, plus a request code, and onSuccess and onFailure switch on that code. A start-payment
 * reply yields an external transaction id for the view's setExternalId, and a status reply goes to
 * paymentSuccessful. Network choices flow from the database into a shared name-to-id map that
 * getNetworkProviders fills and getSelectedNetworkId reads, so the former must run first.
 * attachView must come before initiatePayment because myView is used unguarded.
 */
package com.jalmevio.surveys.ui.sectionpayment;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.APIUtility;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPresenter implements SectionPaymentContract.Presenter, RemoteDataSource.RemoteDataSourceInterface {

    Database db;
    Context context;

    RemoteDataSource remoteDataSource;

    /**
     * Sent with each remote call and echoed back in the callbacks; any other code falls to the
     * empty default branches.
     */
    private static final int REQUEST_INIT_PAYMENT = 1;
    private static final int REQUEST_GET_PAYMENT_STATUS = 2;

    SectionPaymentContract.MyView myView;

    /**
     * Maps network display name to network id; replaced on each getNetworkProviders call and null
     * until the first one.
     */
    HashMap<String, String> networks;

    String exttrid;

    @Inject
    public PaymentPresenter(Database db, Context context, RemoteDataSource remoteDataSource) {
        this.db = db;
        this.remoteDataSource = remoteDataSource;
        this.context = context;
        // Opened once, when the presenter is built, so getNetworkProviders can query it later.
        db.open();
    }


    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view does not implement SectionPaymentContract.MyView.
        myView = (SectionPaymentContract.MyView) view;
    }

    @Override
    public void detachView() {
    }

    @Override
    public void updateProgressDialogText() {

    }

    public void initiatePayment(String phone, String networkId, String personName, String surveyCode,
                                String personEmail, String personPhone, String currency, int amountNoDecimals) {

        // This class hides the progress only on failure paths; the success path leaves it showing
        // when it calls setExternalId.
        myView.showProgress(null);
        String url = APIUtility.INIT_PAYMENT;
        remoteDataSource.initiatePayment(context, url, phone, networkId, personName, personEmail,
                personPhone, surveyCode, currency, amountNoDecimals, this, REQUEST_INIT_PAYMENT);
    }

    @Override
    public void onRequestComplete(Exception e, Object result, int requestCode) {

    }

    @Override
    public void onFileDownloadSuccess(String filePath, int requestCode) {

    }

    @Override
    public void onFileDownloadComplete(int requestCode, ArrayList<ReferenceRespondent> references, int count, File file) {

    }

    @Override
    public void onFailure(Exception e, int requestCode, String info) {

        // Runs for every request code, including unknown ones, before the per-code handling.
        myView.hideProgress();
        switch (requestCode) {
            case REQUEST_INIT_PAYMENT: {
                myView.hideProgress();
                myView.showToast(context.getResources().getString(R.string.payment_failed));
                Log.e("Survey Exception", "Error", e);
                StaticVariables.saveErrorLogs(e);
                break;
            }
            case REQUEST_GET_PAYMENT_STATUS: {
                e.printStackTrace();
                break;
            }
            default: {

                break;
            }
        }
    }

    @Override
    public void onSuccess(JsonObject result, int requestCode) {

        switch (requestCode) {
            case REQUEST_INIT_PAYMENT: {
                try {
                    // The Gson object is reserialised and parsed with org.json so the checks below
                    // can use isNull.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONObject data = null;
                    if (!jsonObject.isNull("data")) {
                        data = jsonObject.getJSONObject("data");
                    }

                    if (data != null && !data.isNull("payments")) {
                        JSONArray payments = data.getJSONArray("payments");
                        // Only the first payment is read; an empty array makes getJSONObject
                        // throw, which lands in the catch with a failure toast.
                        if (!payments.getJSONObject(0).isNull("exttrid")) {
                            String exttrid = payments.getJSONObject(0).getString("exttrid");
                            myView.setExternalId(exttrid, false);
                        } else {
                            myView.hideProgress();
                            myView.showToast(context.getResources().getString(R.string.payment_failed));
                        }
                    } else {
                        myView.hideProgress();
                        myView.showToast(context.getResources().getString(R.string.payment_failed));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    StaticVariables.saveErrorLogs(ex);
                    myView.hideProgress();
                    myView.showToast(context.getResources().getString(R.string.payment_failed));
                }

                break;
            }
            case REQUEST_GET_PAYMENT_STATUS: {
                // Hidden before parsing, so a malformed status reply ends with no progress and a
                // failure message.
                myView.hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A missing data, status or exttrid key throws JSONException, handled below,
                    // instead of being checked first as in the start-payment branch.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String status = data.getString("status");
                    String exttrid = data.getString("exttrid");
                    myView.paymentSuccessful(status, exttrid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    StaticVariables.saveErrorLogs(e);
                    myView.showToast(context.getResources().getString(R.string.payment_failed));
                }

                break;
            }
            default: {

                break;
            }
        }
    }

    /**
     * If the database returns {"A":"1","B":"2"}, the list is ["-- Select Networks --", A, B]; the
     * placeholder stays first, and the names after it follow HashMap order.
     */
    public ArrayList<String> getNetworkProviders(int amount) {
        networks = db.getNetworkProviders(amount);
        ArrayList<String> networkNames = new ArrayList<>();
        networkNames.add("-- Select Networks --");
        networkNames.addAll(networks.keySet());
        return networkNames;
    }

    public String getSelectedNetworkId(String networkName) {
        // Returns "na" before any getNetworkProviders call, and null for the placeholder or an
        // unknown name because neither is a key.
        return networks != null ? networks.get(networkName) : "na";
    }

    public void getPaymentStatus(String externalId, String phone) {
        // A missing view is tolerated here, but the reply callbacks still use myView directly.
        if (myView  != null) {
            myView.showProgress(null);
        }
        this.exttrid = externalId;
        // The external id is appended directly to the status endpoint path.
        String url = APIUtility.GET_PAYMENT_STATUS + externalId;
        remoteDataSource.getPaymentStatus(context, url, phone, this, REQUEST_GET_PAYMENT_STATUS);
    }
}
