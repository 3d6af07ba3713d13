/*
 * Wraps each server call the survey app makes in an asynchronous Ion request and reports the
 * outcome through RemoteDataSourceInterface, tagged with an integer code the caller supplies. Most
 * methods first refresh the token fields from preferences with loadTokens and attach them as
 * headers, often also as an auth_token field. Most callbacks then follow one shape:
 * onRequestComplete gets the raw result, then a non-null JSON body with status 200 goes to
 * onSuccess and anything else to onFailure. Shared state is the token fields, the serverUrl read
 * at construction, the imageCount counter for image batches and a CompositeDisposable for
 * background reference downloads.
 */
package com.jalmevio.surveys.model.data.remote;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.MiniReference;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.SurveyManifest;
import com.jalmevio.surveys.utility.APIUtility;
import com.jalmevio.surveys.utility.ConnectionDetector;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Holds no request queue of its own: each public method starts one independent Ion request, or
 * several in downloadImages, and returns at once, so results arrive only through the listener
 * passed in. Some methods send the token headers without calling loadTokens: the logout check, the
 * QR login and the social login. They use whatever values the last loadTokens call left in the
 * fields, which are empty strings until then.
 */
public class RemoteDataSource {

    private static final String TAG = "RemoteDataSource";
    /**
     * Ion timeouts are in milliseconds, so 24 * 1000 gives 24000 ms, a 24 second limit. Only
     * requests that call setTimeout use it. The logout check, the three login methods,
     * verifyOrganisation and downloadImages keep Ion's default.
     */
    private static final int REQUEST_TIMEOUT = 24 * 1000;
    /**
     * Page size passed into the GET_RESPONSES template by the offset-based
     * getSurveyReferenceResponses. For example, with offset 2000 the template receives "2000" and
     * 1000.
     */
    private static final int RESPONSE_BATCH_SIZE = 1000;

    /**
     * Keeps the RxJava subscriptions of the two background reference-response downloads so
     * disposeCompositeDisposable can cancel them. Once the composite is disposed, RxJava disposes
     * every later addition at once, so after that those two methods may never start their request.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Session tokens sent as the auth-token, user-token and org-token headers. They stay empty
     * strings until loadTokens copies them from preferences, and each loadTokens call overwrites
     * them.
     */
    String authToken = "";
    String userToken = "";
    String orgToken = "";
    /**
     * Read only by the v3 question-option calls and sent there as an Authorization Bearer header
     * instead of the three token headers.
     */
    String bearerToken = "";
    /**
     * Base address, read once in the constructor. Most methods append a path such as "surveys"
     * with no separator, so the stored value must carry the trailing one. The credential logUser
     * rereads the address on each call, and several methods take their own URL instead.
     */
    String serverUrl;
    int surveyCount = 0;
    /**
     * Count of finished image callbacks for the current downloadImages batch. It is reset to zero
     * at each call and shared by every callback of that batch, so only one batch at a time can
     * rely on it.
     */
    int imageCount = 0;
    /**
     * Assigned directly in the constructor, so loadTokens has a manager to read from as soon as
     * the object exists.
     */
    @Inject
    JalmevioPreferenceManager preferenceManager;

    /**
     * Reads the server URL once and records the current connection quality in the error log, so
     * each instance leaves a log entry naming the network state at the time it was created.
     */
    @Inject
    public RemoteDataSource(Context context) {
        this.preferenceManager = new JalmevioPreferenceManager(context);
        serverUrl = StaticVariables.getServerUrl(context);
        StaticVariables.saveErrorLogs("Network IO. Connection quality: " + ConnectionDetector.connectionQuality(context));
    }

    /**
     * Disposes the composite only once; the isDisposed guard makes repeated calls do nothing. It
     * cancels only the work tracked there, the two Completable-based reference downloads, and not
     * the plain Ion requests of the other methods.
     */
    public void disposeCompositeDisposable() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Copies the stored tokens into the fields that the request builders read, so it must run
     * before a request is built or the headers carry stale or empty values. Missing auth, user and
     * org tokens default to empty strings.
     */
    private void loadTokens() {
        authToken = preferenceManager.getString("auth_token", "");
        userToken = preferenceManager.getString("user_request_token", "");
        orgToken = preferenceManager.getString("org_token", "");
        // Uses the one-argument getString, so the fallback for a missing bearer token is decided
        // by JalmevioPreferenceManager and not here.
        bearerToken = preferenceManager.getString("bearer_token");
    }

    /**
     * Sends the device and app details to the surveys endpoint of the serverUrl argument. That
     * argument shadows the field, so the caller picks the server for this call. isNew is sent as
     * its decimal text, for example 1 becomes "1".
     */
    public void getSurveyFromServer(Context context,
                                    String serverUrl, String androidVersion, String token,
                                    String versionCode, String aggregatorId,
                                    String deviceUid, int isNew,
                                    RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {

        loadTokens();
        Log.d("Survey Agg ID", aggregatorId);
        Log.d("Survey Token", token);
        Log.d("Survey Url", serverUrl);

        // Token values go out both as headers and as the auth_token form field, so both copies
        // come from the same loadTokens call just above.
        Builders.Any.U loader = Ion.with(context).
                load(serverUrl + "surveys")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("android_version", androidVersion)
                .setBodyParameter("token", token)
                .setBodyParameter("auth_token", authToken)
                .setBodyParameter("version_code", versionCode)
                .setBodyParameter("aggregator_id", aggregatorId)
                .setBodyParameter("device_id", deviceUid)
                .setBodyParameter("is_new", String.valueOf(isNew));

        // The callback first hands the raw body and any exception to onRequestComplete, then
        // routes the result: a non-null JSON body with status 200 goes to onSuccess, anything else
        // to onFailure with the HTTP status message. Any exception thrown inside is logged and
        // turned into onFailure with the localized network_error text, including exceptions thrown
        // by the listener's own methods. So a listener whose onSuccess throws also receives
        // onFailure.
        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            // If Ion delivers no response object, result is null here and the
                            // dereference throws; the catch below turns that into the
                            // network_error failure.
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            // Both checks are needed. A 200 whose body did not yield a JsonObject
                            // leaves job null and goes to failure. Any other status also fails,
                            // even another 2xx such as 201 with a valid body.
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                // The message is the HTTP reason phrase from the response headers.
                                // e may be null here when the transfer itself worked and only the
                                // status or body was rejected.
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            // The exception goes to the app's error log before the listener hears
                            // about it, so failures raised inside the listener are recorded too.
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Sends the device id to a caller-supplied URL. It skips loadTokens, so the header values are
     * whatever an earlier call loaded.
     */
    public void checkLogoutStatusFromServer(Context context,
                                            String deviceId,
                                            String url,
                                            RemoteDataSourceInterface remoteDataSourceInterface,
                                            int requestCode) {

        Builders.Any.U loader =
                Ion.with(context)
                        .load(url)
                        .setHeader("auth-token", authToken)
                        .setHeader("user-token", userToken)
                        .setHeader("org-token", orgToken)
                        .setBodyParameter("device_id", deviceId)
                        .setBodyParameter("auth_token", authToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Credential login against the login endpoint. Both gcm_code and fcm_code carry the same
     * gcmCode value, and the stored auth token is sent both as a header and as a field.
     */
    public void logUser(String androidVersion,
                        String versionCode,
                        String versionName,
                        String username,
                        String password,
                        String deviceId,
                        String deviceModel,
                        String gcmCode, Context context,
                        RemoteDataSourceInterface remoteDataSourceInterface,
                        int operationCode) {

        loadTokens();

        Log.d("Survey", "Username: " + username);
        Log.d("Survey", "Device Id: " + deviceId);
        Log.d("Survey", "Device Model: " + deviceModel);
        Log.d("Survey", "Android Version: " + androidVersion);
        Log.d("Survey", "GCM Code: " + gcmCode);
        Log.d("Survey", "Version Code: " + versionCode);
        Log.d("Survey", "Version Name: " + versionName);

        // Rereads the server URL instead of using the field, so a server changed after this object
        // was built still takes effect for this login.
        Builders.Any.U loader = Ion.with(context)
                .
                        load(StaticVariables.getServerUrl(context) + "login")
                .setLogging("ION Exception", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("username", username)
                .setBodyParameter("password", password)
                .setBodyParameter("device_id", deviceId)
                .setBodyParameter("device_medel", deviceModel)
                .setBodyParameter("android_version", androidVersion)
                .setBodyParameter("version_code", versionCode)
                .setBodyParameter("auth_token", authToken)
                .setBodyParameter("version_name", versionName)
                .setBodyParameter("gcm_code", gcmCode)
                .setBodyParameter("fcm_code", gcmCode);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            remoteDataSourceInterface.onRequestComplete(e, job, operationCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, operationCode);
                            } else if (job != null && result.getHeaders().code() == 401) {
                                remoteDataSourceInterface.onFailure(e, operationCode, "401");
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().message());
                                remoteDataSourceInterface.onFailure(e, operationCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, operationCode, context.getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Logs in with a scanned token at login/qr-code. It does not reload tokens and uses the
     * serverUrl fixed at construction. Like the credential login, it reports a 401 with a body as
     * the message "401".
     */
    public void logUser(String token,
                        Context context,
                        RemoteDataSourceInterface remoteDataSourceInterface,
                        int requestCode) {

        Log.d("Survey", "Token: " + token);

        Builders.Any.U loader = Ion.with(context)
                .load(serverUrl + "login/qr-code")
                .setLogging("ION Exception", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("qrcode_token", token);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            // The status code is read before the body, so a null result throws at
                            // this line and reaches the catch before onRequestComplete is called.
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            job = result.getResult();
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else if (job != null && result.getHeaders().code() == 401) {
                                remoteDataSourceInterface.onFailure(e, requestCode, "401");
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Sends login details plus organisation and aggregator ids to a caller-supplied URL. The
     * user-token header carries organisationId rather than the loaded userToken, so the server
     * receives the chosen organisation in that header.
     */
    public void verifyOrganisation(String paramUrl,
                                   String username,
                                   String password,
                                   String deviceId,
                                   String deviceModel,
                                   String androidVersion,
                                   String versionCode,
                                   String versionName,
                                   String gcmCode,
                                   String organisationId,
                                   String aggregatorId,
                                   Context context,
                                   RemoteDataSourceInterface remoteDataSourceInterface,
                                   int requestCode) {

        loadTokens();

        Builders.Any.U loader = Ion.with(context)
                .load(paramUrl)
                .setLogging("ION Exception", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", organisationId)
                .setHeader("org-token", orgToken)
                .setBodyParameter("username", username)
                .setBodyParameter("password", password)
                .setBodyParameter("device_id", deviceId)
                .setBodyParameter("device_medel", deviceModel)
                .setBodyParameter("android_version", androidVersion)
                .setBodyParameter("version_code", versionCode)
                .setBodyParameter("version_name", versionName)
                .setBodyParameter("gcm_code", gcmCode)
                .setBodyParameter("auth_token", authToken)
                .setBodyParameter("organisation_id", organisationId)
                .setBodyParameter("aggregator_id", aggregatorId);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Downloads the image answer of each respondent into imageDirectoryPath, with all requests
     * running in parallel. It calls onSuccess(null, surveyCode) once every started download has
     * reported, whether each one succeeded or not. Per-image results go out as onRequestComplete
     * with the written stream or as onFailure with the error, both tagged surveyCode. requestCode
     * only guards against the list size.
     */
    public void downloadImages(Context context,
                               int requestCode,
                               ArrayList<ReferenceRespondent> respondentArrayList,
                               String imageDirectoryPath,
                               int surveyId,
                               RemoteDataSourceInterface rdsi, int surveyCode) throws FileNotFoundException {

        // When requestCode is at or past the list size, the batch is treated as done and success
        // is reported without a request. For example, requestCode 5 with 5 respondents does this,
        // as does any non-negative code with an empty list.
        if (requestCode >= respondentArrayList.size()) {
            rdsi.onSuccess(null, surveyCode);
            return;
        }


        Log.e(TAG, "downloadImages " + Thread.currentThread() + " size " + respondentArrayList.size());
        // The counter is reset before counting so a tally left by an earlier batch cannot end this
        // one early.
        imageCount = 0;
        int pending = 0;
        // Counting first fixes the completion target before any callback can run, so no callback
        // compares against a partial total.
        for (ReferenceRespondent respondent : respondentArrayList) {
            if (!respondent.getImageQuestionResponse().isEmpty()) pending++;
        }
        final int imagesToDownload = pending;
        // With respondents but no image names, success is reported straight away, because no
        // download callback would ever arrive to report it.
        if (imagesToDownload == 0) {
            rdsi.onSuccess(null, surveyCode);
            return;
        }
        for (ReferenceRespondent respondent : respondentArrayList) {
            String imageName = respondent.getImageQuestionResponse();
            if (imageName.isEmpty()) continue; // No image to download for this question
            // The image URL comes from the APIUtility template, filled with the survey id and the
            // image name in that order.
            String imagePath = String.format(APIUtility.SERVER_IMAGE_URL, surveyId, imageName);

            // The output file is resolved and opened before the request starts, which creates or
            // truncates it. A name that resolves outside the directory throws
            // FileNotFoundException out of this method, and downloads started in earlier
            // iterations keep running.
            FileOutputStream fileOutputStream = new FileOutputStream(resolveImageFile(imageDirectoryPath, imageName));
            // The true flag passed to write tells Ion to close the stream when the transfer ends,
            // so this method never closes it itself.
            Ion.with(context).load(imagePath)
                    .setHeader("auth-token", authToken)
                    .setHeader("user-token", userToken)
                    .setHeader("org-token", orgToken)
                    .setLogging("Surveys IOn Log", Log.ERROR)
                    .setBodyParameter("auth_token", authToken)
                    .write(fileOutputStream, true)
                    .setCallback((e, file) -> {
                        if (e == null) {
                            rdsi.onRequestComplete(e,file,surveyCode);
                        } else {
                            rdsi.onFailure(e, surveyCode, e.getMessage());
                        }

                        // Failed downloads count too, so the batch always completes. For example,
                        // with 3 respondents of whom 1 has no image, imagesToDownload is 2, and
                        // onSuccess fires on the second callback even if the first one failed.
                        imageCount += 1;
                        Log.e(TAG, "after downloadImages " + imageCount + " : Current Thread " + Thread.currentThread().toString());
                        if (imageCount == imagesToDownload) {
                            rdsi.onSuccess(null, surveyCode);
                        }
                    });
        }
    }

    /**
     * Returns the file for imageName inside directoryPath. It refuses any name whose canonical
     * path leaves that directory, such as one that climbs with ".." or follows a symbolic link
     * elsewhere, by throwing FileNotFoundException.
     */
    private static File resolveImageFile(String directoryPath, String imageName) throws FileNotFoundException {
        // Built by plain concatenation, so directoryPath needs a trailing separator: "/data/imgs"
        // plus "a.jpg" would name "/data/imgsa.jpg".
        File target = new File(directoryPath + imageName);
        String basePath;
        String targetPath;
        try {
            // Appending "x" and taking the parent yields the directory itself when directoryPath
            // ends with a separator: "/data/imgs/x" has the parent "/data/imgs". Both paths are
            // canonicalised the same way, resolving ".." and links, so they compare like for like.
            basePath = new File(directoryPath + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
            targetPath = target.getCanonicalPath();
        } catch (IOException e) {
            // An I/O error while canonicalising is rethrown as FileNotFoundException, so callers
            // handle a single declared exception type.
            throw new FileNotFoundException(e.getMessage());
        }
        // The trailing separator stops a sibling with the same prefix from passing. With base
        // "/data/imgs", the target "/data/imgs2/a.jpg" fails against "/data/imgs/", although it
        // starts with "/data/imgs".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // Traced examples in "/data/imgs/": "a.jpg" becomes "/data/imgs/a.jpg" and is returned,
        // while "../b.jpg" canonicalises to "/data/b.jpg" and is rejected. An empty name resolves
        // to the directory itself, which also fails because it lacks the trailing separator.
        if (!targetPath.startsWith(basePrefix)) {
            throw new FileNotFoundException("Invalid image name: " + imageName);
        }
        return target;
    }

    /**
     * Sends a payment request to the URL the caller gives. The amount and phone number go as text
     * fields and the question id is converted to text. The response follows the shared routing
     * under requestCode.
     */
    public void initiatePayment(Context context,
                                String serverUrl, String deviceResponseId, String amount,
                                String phoneNumber, String paymentProviderId, String networkProviderId,
                                String name, String transactionType, int paymentQuestionId, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Builders.Any.U loader = Ion.with(context).
                load(serverUrl)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("device_response_id", deviceResponseId)
                .setBodyParameter("amount", amount)
                .setBodyParameter("phone_number", phoneNumber)
                .setBodyParameter("payment_provider_id", paymentProviderId)
                .setBodyParameter("network_provider_id", networkProviderId)
                .setBodyParameter("tranaction_type", transactionType)
                .setBodyParameter("payment_question_id", "" + paymentQuestionId)
                .setBodyParameter("name", name);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Requests payment status from a caller-supplied URL with no body; the uuid is sent only as
     * the device-uuid header.
     */
    public void getPaymentStatus(Context context, String paramUrl, String uuid, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context).
                load(paramUrl)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setHeader("device-uuid", uuid);

        loader.asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Sends an explicit GET in which the token, the auth token and the agent id are multipart
     * parameters rather than query parameters. agentId is already a String, so the empty-string
     * prefix leaves it unchanged.
     */
    public void checkForNewFlags(Context context, String paramUrl, String token,
                                 String agentId, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Log.d("Survey Responses Req", "Retrieving Profile");

        Builders.Any.M loader = Ion.with(context).load("GET", paramUrl)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setMultipartParameter("token", token)
                .setMultipartParameter("auth_token", authToken)
                .setMultipartParameter("agent_id", "" + agentId);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Sends the response id and question id strings exactly as given, with credProviderToken as
     * the token field, to a caller-supplied URL.
     */
    public void getTime(Context context, String paramUuids, String questionUuuids, String paramUrl, String credProviderToken, int requestCode, RemoteDataSourceInterface remoteDataSourceInterface) {
        loadTokens();
        HashMap<String, String> qrcodes = new HashMap<>();
        Builders.Any.U loader = Ion.with(context)
                .load(paramUrl)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("token", credProviderToken)
                .setBodyParameter("response_ids", paramUuids)
                .setBodyParameter("question_ids", questionUuuids)
                .setBodyParameter("auth_token", authToken);


        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * The serverUrl, authToken and userToken parameters shadow the fields, so the values loaded by
     * loadTokens are not used for this request. Only the two passed tokens are sent, and no
     * org-token header is set.
     */
    public void getOrganisations(Context context,
                                 String serverUrl, String authToken, String userToken,
                                 RemoteDataSourceInterface remoteDataSourceInterface,
                                 int requestCode) {
        loadTokens();
        // The passed auth token is appended raw as the auth_token query parameter, so it is not
        // URL-encoded here.
        Builders.Any.B loader = Ion.with(context)
                .load(serverUrl + "?auth_token=" + authToken)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        try {
                            JsonObject job = result.getResult();
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Selects an organisation by sending device details to serverUrl + "/" + id; for example, id
     * 12 targets "<serverUrl>/12". As in getOrganisations with explicit tokens, the token
     * parameters shadow the fields, so loadTokens does not change these headers.
     */
    public void setOrganisations(String androidVersion, String versionCode, String appVersion,
                                 String deviceUid, String modelName, String fcmCode,
                                 Context context,
                                 String serverUrl, String authToken, String userToken, int id,
                                 RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Log.d(TAG, "setOrganisations: " + serverUrl);

        Builders.Any.U loader = Ion.with(context)
                .load(serverUrl + "/" + id)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setBodyParameter("device_uid", deviceUid)
                .setBodyParameter("model_name", modelName)
                .setBodyParameter("android_version", androidVersion)
                .setBodyParameter("version_code", versionCode)
                .setBodyParameter("auth_token", authToken)
                .setBodyParameter("app_version", appVersion)
                .setBodyParameter("gcm_code", fcmCode)
                .setBodyParameter("fcm_code", fcmCode);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {

                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            // Unlike most methods, an exception here is reported with an empty
                            // message rather than the localized network_error text.
                            remoteDataSourceInterface.onFailure(e2, requestCode, "");
                        }
                    }
                });
    }

    /**
     * Fetches the survey list with a request that sends only headers to serverUrl + "surveys". The
     * current thread is logged before the request and again in the callback.
     */
    public void getSurveyLIst(Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Log.e(TAG, "getSurveyLIst " + Thread.currentThread());

        Builders.Any.B loader = Ion.with(context).
                load(serverUrl + "surveys")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e1, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e1, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e1, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                        Log.e(TAG, "getSurveyLIst onCompleted" + Thread.currentThread().toString());
                    }
                });
    }

    /**
     * First password reset step: it sends only the username, with no token headers.
     */
    public void forgotPassword(Context context, String username,
                               RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        Builders.Any.U loader = Ion.with(context).
                load(serverUrl + "forgot-password")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setBodyParameter("username", username);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Fetches one survey's full definition. requestCode is the index into surveys, so an
     * out-of-range index throws IndexOutOfBoundsException on the calling thread before any request
     * is made. Results are reported under jsonQuestionsReq, not requestCode.
     */
    public void getSurveyData(Context context,
                              int requestCode,
                              ArrayList<SurveyManifest> surveys,
                              RemoteDataSourceInterface remoteDataSourceInterface,
                              int jsonQuestionsReq) {
        loadTokens();

        Builders.Any.B loader = Ion.with(context).
                load(serverUrl + "surveys/" + surveys.get(requestCode).getSurveyUUID())
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            remoteDataSourceInterface.onRequestComplete(e, job, jsonQuestionsReq);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, jsonQuestionsReq);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, jsonQuestionsReq, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, jsonQuestionsReq, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Downloads one page of stored responses for the reference survey at index and returns the raw
     * body as a String rather than parsed JSON. A non-200 status or an empty result is not a
     * failure here: it reaches onResponseDownloadSuccess with a null string and the survey id.
     * Only thrown exceptions reach onFailure.
     */
    public void getSurveyReferenceResponses(Context context,
                                            int index,
                                            int offset,
                                            ArrayList<MiniReference> refSurveys,
                                            RemoteDataSourceInterface remoteDataSourceInterface,
                                            int jsonQuestionsReq) {
        loadTokens();
        String offsetStr = "" + offset;
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale. The
        // offset is passed already as text and the batch size as an int.
        String url = String.format(Locale.US, APIUtility.GET_RESPONSES,
                refSurveys.get(index).getSurveyUUID(), offsetStr, RESPONSE_BATCH_SIZE);
        Builders.Any.B loader = Ion.with(context).load(url)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asString().withResponse().
                setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        String responsesString = null;
                        try {
                            responsesString = result.getResult();
                            remoteDataSourceInterface.onRequestComplete(e, responsesString, jsonQuestionsReq);
                            if (responsesString != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onResponseDownloadSuccess(responsesString, jsonQuestionsReq, refSurveys.get(index).getSurveyId());
                            } else {
                                remoteDataSourceInterface.onResponseDownloadSuccess(null, jsonQuestionsReq, refSurveys.get(index).getSurveyId());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, jsonQuestionsReq, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Overload that builds the request on an RxJava io thread and reports through the
     * three-argument onSuccess. It passes null for the body on any non-200 or empty result. Here
     * requestCode is formatted into GET_RESPONSES after the survey UUID.
     */
    public void getSurveyReferenceResponses(Context context, int requestCode, MiniReference mrs, RemoteDataSourceInterface rdsi, int responseDownloadSuccess) {
        loadTokens();
        compositeDisposable.add(
                Completable.fromAction(() -> {
                    // Only starting the request happens on the io thread. Ion calls the callback
                    // later, so the Completable finishes once the request is queued.
                    Builders.Any.B loader = Ion.with(context).load(String.format(Locale.US, APIUtility.GET_RESPONSES,
                            mrs.getSurveyUUID(), requestCode))
                            .setLogging("Survey IOn Exception", Log.ERROR)
                            .setTimeout(REQUEST_TIMEOUT)
                            .setHeader("auth-token", authToken)
                            .setHeader("user-token", userToken)
                            .setHeader("org-token", orgToken);

                    loader.asJsonObject().withResponse().
                            setCallback(new FutureCallback<Response<JsonObject>>() {
                                @Override
                                public void onCompleted(Exception e, Response<JsonObject> result) {
                                    JsonObject job = null;
                                    try {
                                        job = result.getResult();
                                        rdsi.onRequestComplete(e, job, responseDownloadSuccess);
                                        if (job != null && result.getHeaders().code() == 200) {
                                            // The survey id goes with the body, so results from
                                            // several reference downloads running in parallel can
                                            // be filed under their own survey.
                                            rdsi.onSuccess(job, responseDownloadSuccess, mrs.getSurveyId());
                                        } else {
                                            rdsi.onSuccess(null, responseDownloadSuccess, mrs.getSurveyId());
                                        }
                                    } catch (Exception e2) {
                                        StaticVariables.saveErrorLogs(e2);
                                        rdsi.onFailure(e2, responseDownloadSuccess, context.getResources().getString(R.string.network_error));
                                    }
                                }
                            });

                }).subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }

    /**
     * Same background pattern as the overload above, but against GET_CREDIT_RESPONSES with only
     * the UUID. Failures are reported through onFailure instead of as a null success.
     */
    public void getCreditLoansSurveyReferenceResponses(Context context, int requestCode, MiniReference mrs,
                                                       RemoteDataSourceInterface rdsi, int responseDownloadSuccess) {
        Log.d(TAG, "getCreditLoansSurveyReferenceResponses: " + mrs.getSurveyId());
        loadTokens();

        compositeDisposable.add(
                Completable.fromAction(() -> {
                    Builders.Any.B loader = Ion.with(context).load(String.format(Locale.US, APIUtility.GET_CREDIT_RESPONSES,
                            mrs.getSurveyUUID()))
                            .setLogging("Survey IOn Exception", Log.ERROR)
                            .setTimeout(REQUEST_TIMEOUT)
                            .setHeader("auth-token", authToken)
                            .setHeader("user-token", userToken)
                            .setHeader("org-token", orgToken);

                    loader.asJsonObject().withResponse().
                            setCallback(new FutureCallback<Response<JsonObject>>() {
                                @Override
                                public void onCompleted(Exception e, Response<JsonObject> result) {
                                    JsonObject job = null;
                                    try {
                                        job = result.getResult();
                                        rdsi.onRequestComplete(e, job, responseDownloadSuccess);
                                        if (job != null && result.getHeaders().code() == 200) {
                                            // The parsed JSON is turned back into text, so
                                            // onResponseDownloadSuccess receives a String here,
                                            // just as it does from the paged download.
                                            rdsi.onResponseDownloadSuccess(job.toString(), responseDownloadSuccess, mrs.getSurveyId());
                                        } else {
                                            rdsi.onFailure(e, responseDownloadSuccess, result.getHeaders().message());
                                        }
                                    } catch (Exception e2) {
                                        StaticVariables.saveErrorLogs(e2);
                                        rdsi.onFailure(e2, responseDownloadSuccess, context.getResources().getString(R.string.network_error));
                                    }
                                }
                            });

                }).subscribeOn(Schedulers.io())
                        .subscribe()
        );
    }

    /**
     * Fetches the survey configuration assets from survey-configs. The passed code tags every
     * callback, and the current thread is logged on both sides of the request.
     */
    public void getSurveyDataAssets(Context context, RemoteDataSourceInterface remoteDataSourceInterface, int getSurveyDataAssets) {
        loadTokens();

        Log.e(TAG, "getSurveyDataAssets " + Thread.currentThread());
        Builders.Any.B loader = Ion.with(context).
                load(serverUrl + "survey-configs")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e1, Response<JsonObject> result) {
                        Log.e(TAG, "onCompleted getSurveyDataAssets : " + Thread.currentThread());
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            remoteDataSourceInterface.onRequestComplete(e1, job, getSurveyDataAssets);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, getSurveyDataAssets);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e1, getSurveyDataAssets, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, getSurveyDataAssets, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Second password reset step: sends the username and the reset code as multipart fields, with
     * no token headers.
     */
    public void validateOTP(Context context,
                            String username,
                            String resetToken,
                            RemoteDataSourceInterface remoteDataSourceInterface,
                            int requestCode) {
        Log.d("Survey Responses Req", "validateOTP: " + serverUrl + "verify-reset-code");
        Builders.Any.M loader = Ion.with(context).
                load(serverUrl + "verify-reset-code")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setMultipartParameter("username", username)
                .setMultipartParameter("reset_token", resetToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Final password reset step: the new password fills both new_password and confirm_password, so
     * the two fields sent are always equal.
     */
    public void submitNewPassword(Context context,
                                  String username,
                                  String resetToken,
                                  String newPassword,
                                  RemoteDataSourceInterface remoteDataSourceInterface,
                                  int requestCode) {
        Builders.Any.U loader = Ion.with(context).
                load(serverUrl + "reset-password")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setBodyParameter("username", username)
                .setBodyParameter("new_password", newPassword)
                .setBodyParameter("confirm_password", newPassword)
                .setBodyParameter("reset_token", resetToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * requestCode is used as the path id after sales-point-inventory/; for example, 7 requests
     * "sales-point-inventory/7". Results are tagged with the last parameter.
     */
    public void getAgentStock(int requestCode, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int getSurveyDataAssets) {
        Log.e("getAgentStock", String.valueOf(Thread.currentThread()));
        loadTokens();
        Builders.Any.B loader = Ion.with(context).
                load(serverUrl + "sales-point-inventory/" + requestCode)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e1, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e1, job, getSurveyDataAssets);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, getSurveyDataAssets);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e1, getSurveyDataAssets, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, getSurveyDataAssets, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Social login that sends the sign-in id, username, device id and messaging code, with a fixed
     * oauth_provider value. It does not reload tokens and uses the serverUrl read at construction.
     * Unlike the other two logins, it has no separate 401 branch.
     */
    public void logUserGoogle(String ssoId,
                              String username,
                              String deviceId,
                              String fcmCode,
                              Context context,
                              RemoteDataSourceInterface remoteDataSourceInterface,
                              int requestCode) {

        Log.d("Survey", "Token: " + ssoId);

        Builders.Any.U loader = Ion.with(context)
                .load(serverUrl + "login/social")
                .setLogging("ION Exception", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("sso_id", ssoId)
                .setBodyParameter("username", username)
                .setBodyParameter("device_id", deviceId)
                .setBodyParameter("fcm_code", fcmCode)
                .setBodyParameter("oauth_provider", "google");

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            job = result.getResult();
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e1) {
                            StaticVariables.saveErrorLogs(e1);
                            remoteDataSourceInterface.onFailure(e1, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Asks for survey changes since timeStamp with an explicit GET. Only spaces are escaped, as
     * %20, so a timestamp "A B" yields "survey-changes?timestamp=A%20B"; other characters go into
     * the query unchanged.
     */
    public void getChanges(String timeStamp, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {

        loadTokens();

        Builders.Any.B loader = Ion.with(context)
                .load("GET", serverUrl + String.format("survey-changes?timestamp=%s", timeStamp).replace(" ", "%20"))
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {

                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            // This catch, like those of the next two methods, skips saveErrorLogs,
                            // so these exceptions reach only the listener.
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Fetches one question by UUID; the UUID is inserted into the path without escaping.
     */
    public void getQuestionChanges(String questionUuid, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context)
                .load("GET", serverUrl + String.format("questions/%s", questionUuid))
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {

                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    public void checkNewAndUpdatedResponses(String uuid, String timeStamp, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        // The path fixes the page to 0 and slim=1 and escapes only the spaces in the timestamp;
        // uuid is inserted as given.
        String url = serverUrl + String.format("surveys/%s/nresponses/0?slim=1&last_refresh_timestamp=%s", uuid, timeStamp).replace(" ", "%20");
        Builders.Any.B loader = Ion.with(context)
                .load("GET", url)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {

                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Lists the responses deleted since the timestamp for the given survey UUID, with spaces in
     * the timestamp escaped as %20. Its catch reports only the localized network_error text.
     */
    public void checkDeletedResponses(String uuid, String timeStamp, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        String url = serverUrl + String.format("surveys/%s/deleted?last_refresh_timestamp=%s", uuid, timeStamp).replace(" ", "%20");
        Builders.Any.B loader = Ion.with(context)
                .load("GET", url)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {

                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Saves a file from an absolute URL straight to filePath, with no token headers. Success goes
     * to onRequestComplete with the written file and failure to onFailure. onSuccess is never
     * called here, so for this code the listener has to finish in onRequestComplete.
     */
    public void downloadProfileImage(String url, String filePath, Context context, RemoteDataSourceInterface rdsi, int code) {
        Log.e("getAgentStock", String.valueOf(Thread.currentThread()));
        File destFile = new File(filePath);
        Ion.with(context)
                .load(url)
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .write(destFile)
                .setCallback((e, file) -> {
                    if (e == null) {
                        rdsi.onRequestComplete(e, file, code);
                    } else {
                        rdsi.onFailure(e, code, e.getMessage());
                    }
                });
    }

    /**
     * Uploads the profile fields and the photo as one multipart request to user/profile, tagging
     * callbacks with cusAcctId. onRequestComplete is not called, and a 200 goes to onSuccess even
     * when the body is null.
     */
    public void updateProfile(File selectedPhotoFile, String name, String email, String phone, String code, String fcm, Context context, RemoteDataSourceInterface rdsi, int cusAcctId) {
        loadTokens();
        Ion.with(context).load(serverUrl + "user/profile")
                .setTimeout(REQUEST_TIMEOUT)
                .setLogging("Survey Ion Logs", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setMultipartParameter("name", name)
                .setMultipartParameter("email", email)
                .setMultipartParameter("phone_number", phone)
                .setMultipartParameter("device_id", code)
                .setMultipartParameter("fcm_code", fcm)
                .setMultipartFile("profile_image", selectedPhotoFile)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    try {
                        Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                        // If result is null, reading the status throws, and the catch reports the
                        // transport exception e with its message.
                        if (result.getHeaders().code() == 200) {
                            Log.d(TAG, "onCompleted: " + String.valueOf(result.getResult()));
                            rdsi.onSuccess(result.getResult(), cusAcctId);
                        } else {
                            rdsi.onFailure(e, cusAcctId, e.getMessage());
                        }
                    } catch (Exception e1) {
                        // The catch tolerates a null e and reports an empty message in that case.
                        // A non-200 reply without a transport exception also ends here, because
                        // e.getMessage() in the branch above cannot run on null; for example, a
                        // 422 ends as onFailure(null, cusAcctId, "").
                        rdsi.onFailure(e, cusAcctId, e != null ? e.getMessage() : "");
                    }
                });
    }

    /**
     * Changes the password with a PUT to user/password, sending the new password as both
     * new_password and confirm_password. Any non-200 status or exception reports an empty message,
     * and no onRequestComplete call is made.
     */
    public void updatePassword(String oldPassword, String newPassword, Context context, RemoteDataSourceInterface remoteDataSourceInterface, int createNewAccount) {
        loadTokens();
        Ion.with(context)
                .load("PUT", serverUrl + "user/password")
                .setTimeout(REQUEST_TIMEOUT)
                .setLogging("Survey Ion Logs", Log.ERROR)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken)
                .setBodyParameter("old_password", oldPassword)
                .setBodyParameter("new_password", newPassword)
                .setBodyParameter("confirm_password", newPassword)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        try {
                            Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                            if (result.getHeaders().code() == 200) {
                                Log.d(TAG, "onCompleted: " + String.valueOf(result.getResult()));
                                remoteDataSourceInterface.onSuccess(result.getResult(), createNewAccount);
                            } else {
                                remoteDataSourceInterface.onFailure(e, createNewAccount, "");
                            }
                        } catch (Exception e2) {
                            remoteDataSourceInterface.onFailure(e, createNewAccount, "");
                        }
                    }
                });
    }

    /**
     * Sends one audio file, the two audio names and the organisation id to a fixed absolute URL
     * rather than serverUrl, with no token headers. Any non-null response counts as success
     * whatever its status, so onSuccess may receive a null or error body.
     */
    public void uploadAudioForVerification(File audioFile, String oldAudio, String newAudio, int orgId, Context context, RemoteDataSourceInterface rdsi, int codeGenerated) {
        Ion.with(context)
                .load("POST", "http://audio-verify.example/api.php")
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("Connection", "Keep-Alive")
                .setMultipartParameter("old_audio", oldAudio)
                .setMultipartParameter("org_id", String.valueOf(orgId))
                .setMultipartParameter("new_audio", newAudio)
                .setMultipartFile("new_audio_file", audioFile)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    try {
                        if (result != null) {
                            rdsi.onSuccess(result.getResult(), codeGenerated);
                        } else {
                            // Reached only when Ion returned no response. If e is also null,
                            // getMessage throws, and the catch reports that exception instead.
                            rdsi.onFailure(e, codeGenerated, e.getMessage());
                        }
                    } catch (Exception e1) {
                        rdsi.onFailure(e1, codeGenerated, e1.getMessage());
                    }
                });
    }

    /**
     * Listener contract for every request in this class. Each method reports under the integer
     * code its caller chose, so one listener can serve many requests and branch on that code. The
     * methods with default bodies let a listener leave out the callbacks it does not need.
     */
    public interface RemoteDataSourceInterface {

        /**
         * Receives the unparsed outcome first, together with any exception. The result may be a
         * JsonObject, a String from the paged download, or the stream or File written by a
         * download, and it may be null with or without an exception.
         */
        void onRequestComplete(Exception e, Object result, int jsonReq);

        /**
         * Main success path: in the shared routing it gets a non-null body with status 200. It
         * also gets null from downloadImages when a batch ends, and whatever body updateProfile,
         * updatePassword and the audio uploads receive.
         */
        void onSuccess(JsonObject jsonObject, int jsonQuestionsReq);

        void updateProgressDialogText();

        /**
         * req is the caller's code, and e may be null. Depending on the method, message is the
         * HTTP reason phrase, the literal "401" from the logins, the localized network_error text,
         * an exception message, or an empty string.
         */
        void onFailure(Exception e, int req, String message);

        default void onFileDownloadComplete(int requestCode, ArrayList<ReferenceRespondent> respondents, int surveyId, File file) {
        }

        void onFileDownloadSuccess(String responsesString, int jsonResponsesReq);

        default void onReferenceDownloadComplete() {
        }

        /**
         * Used by the paged and credit reference downloads. From the paged download, a null string
         * means the request ended without a 200 body rather than with an exception.
         */
        default void onResponseDownloadSuccess(String responsesString, int jsonResponsesReq, int surveyId) {
        }

        /**
         * Called only by the background getSurveyReferenceResponses overload, with job null for
         * any non-200 or empty result.
         */
        default void onSuccess(JsonObject job, int jsonResponsesReq, int surveyId) {
        }
    }

    /**
     * The v3 question-option calls authenticate with the Bearer token alone and send none of the
     * three token headers. Whatever loadTokens stored for bearer_token is placed after "Bearer ".
     */
    public void getUsers(Context context, RemoteDataSourceInterface remoteDataSourceInterface, int getSurveyDataAssets) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context)
                .load(serverUrl + "v3/question-options/users")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("Authorization", "Bearer " + bearerToken);
        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e1, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e1, job, getSurveyDataAssets);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, getSurveyDataAssets);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e1, getSurveyDataAssets, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, getSurveyDataAssets, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Same bearer-only pattern as getUsers, for the organisations option list. This overload reads
     * its URL and token from the fields, unlike the one that takes explicit tokens.
     */
    public void getOrganisations(Context context, RemoteDataSourceInterface remoteDataSourceInterface, int requestCode) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context)
                .load(serverUrl + "v3/question-options/organisations")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("Authorization", "Bearer " + bearerToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, requestCode);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, requestCode);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, requestCode, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, requestCode, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Product option list, requested and routed the same way as getUsers.
     */
    public void getProducts(Context context, RemoteDataSourceInterface remoteDataSourceInterface, int getSurveyDataAssets) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context)
                .load(serverUrl + "v3/question-options/products")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("Authorization", "Bearer " + bearerToken);

        loader.asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e, job, getSurveyDataAssets);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, getSurveyDataAssets);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e, getSurveyDataAssets, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, getSurveyDataAssets, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }

    /**
     * Two-file version of the audio upload. It sends both recordings as files along with their
     * names but no org_id, and, like the single-file version, treats any non-null response as
     * success.
     */
    public void uploadAudioForVerification(
            File oldAudioFile,
            File newAudioFile,
            String oldAudio,
            String newAudio,
            Context context,
            RemoteDataSourceInterface rdsi,
            int codeGenerated) {
        Ion.with(context)
                .load("POST", "http://audio-verify.example/api.php")
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("Connection", "Keep-Alive")
                .setMultipartParameter("old_audio", oldAudio)
                .setMultipartParameter("new_audio", newAudio)
                .setMultipartFile("new_audio_file", newAudioFile)
                .setMultipartFile("old_audio_file", oldAudioFile)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    try {
                        if (result != null) {
                            rdsi.onSuccess(result.getResult(), codeGenerated);
                        } else {
                            rdsi.onFailure(e, codeGenerated, e.getMessage());
                        }
                    } catch (Exception e1) {
                        rdsi.onFailure(e1, codeGenerated, e1.getMessage());
                    }
                });
    }

    /**
     * Creates an organisation by sending the given JsonObject to organisation/create, with the
     * usual token headers and the shared routing under the last parameter.
     */
    public void createOrganisations(Context context, JsonObject organisation, RemoteDataSourceInterface remoteDataSourceInterface, int getSurveyDataAssets) {
        loadTokens();
        Builders.Any.B loader = Ion.with(context)
                .load("POST", serverUrl + "organisation/create")
                .setLogging("Survey IOn Exception", Log.ERROR)
                .setTimeout(REQUEST_TIMEOUT)
                .setHeader("auth-token", authToken)
                .setHeader("user-token", userToken)
                .setHeader("org-token", orgToken);

        // The organisation is attached as the JSON body here, after the headers; the method is
        // already fixed to POST by load.
        loader.setJsonObjectBody(organisation).asJsonObject().withResponse().
                setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e1, Response<JsonObject> result) {
                        JsonObject job = null;
                        try {
                            job = result.getResult();
                            Log.d(TAG, "onCompleted: " + job);
                            remoteDataSourceInterface.onRequestComplete(e1, job, getSurveyDataAssets);
                            if (job != null && result.getHeaders().code() == 200) {
                                remoteDataSourceInterface.onSuccess(job, getSurveyDataAssets);
                            } else {
                                Log.d(TAG, "onCompleted: " + result.getHeaders().code());
                                remoteDataSourceInterface.onFailure(e1, getSurveyDataAssets, result.getHeaders().message());
                            }
                        } catch (Exception e2) {
                            StaticVariables.saveErrorLogs(e2);
                            remoteDataSourceInterface.onFailure(e2, getSurveyDataAssets, context.getResources().getString(R.string.network_error));
                        }
                    }
                });
    }
}
