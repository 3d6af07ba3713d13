/*
 * Works with survey data on external storage under JALMEVIO. `unzip` extracts an archive from Zip/
 * into a folder under Responses/ and reads the extracted files as UTF-8 text. It deletes the
 * files, the folder and the archive, then returns the text. `readFileContents` loads a JSON
 * document from Documents/, or returns the sentinel "-EOF" when the file is absent. The two
 * `getImagesAndAudios` overloads use it to scan every short and long response for image or audio
 * file names by extension. One returns server URLs built from the survey id, images first; the
 * other passes the bare names to a callback.
 */
package com.jalmevio.surveys.utility;

import android.os.Environment;
import android.util.Log;

import com.jalmevio.surveys.utility.callbacks.MediaResponseCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZipManager {

    /**
     * Archives are read from Zip/ and extracted into Responses/, both under JALMEVIO on external
     * storage.
     */
    static File jalmevioZip = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Zip/");
    static File jalmevioResponses = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Responses/");

    /**
     * Returns the text of the last file read from the archive, or an empty string when nothing was
     * read or the extraction failed first.
     */
    public static String unzip(String fileFullName) {
        String json = "";
        File unZipped;
        try {
            Log.d("Survey Unzipping", fileFullName + " Started");
            // Dots in the archive name become dashes for the folder name, so "survey.zip" extracts
            // into Responses/survey-zip.
            unZipped = new File(jalmevioResponses.getPath() + "/" + fileFullName.replace(".", "-"));
            if (!unZipped.exists() || !unZipped.isDirectory()) {
                unZipped.mkdirs();
            }
            ZipFile zipFile = new ZipFile(jalmevioZip.getPath() + "/" + fileFullName);
            zipFile.extractAll(unZipped.getPath());
            Log.d("Survey Unzipping", fileFullName + "Done");
            // Each file's content overwrites `json`, so only the last file in `listFiles` order is
            // returned. That order is not guaranteed by `File`.
            File[] files = unZipped.listFiles();
            Log.d("Survey Copying", fileFullName + "Started");
            File lastFile = null;
            for (File file : files) {
                lastFile = file;

                InputStream is = new FileInputStream(file);

                // The whole file is read in one call into a buffer sized by `available()`.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                // Each extracted file is deleted right after it is read, which empties the folder
                // so the directory delete below can succeed.
                file.delete();

                json = new String(buffer, StandardCharsets.UTF_8);

            }
            Log.d("Survey Copying", fileFullName + "Done");
            if (lastFile != null)
                lastFile.delete();
            // `File.delete` removes a directory only when it is empty, so this depends on the
            // deletions done in the loop.
            unZipped.delete();
            // The source archive in Zip/ is removed once its contents have been read.
            zipFile.getFile().delete();
        } catch (Exception e) {
            // Failures are recorded through the app's error log and logcat. The method still
            // returns whatever text was read before the failure.
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Exception", e);
        }
        return json;
    }

    /**
     * Reads a file from JALMEVIO/Documents, returning "-EOF" when it does not exist. On an
     * `IOException` it returns the lines read up to that point.
     */
    private static String readFileContents(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Documents/" + fileName);
        if (!file.exists()) {
            return "-EOF";
        }
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                // `readLine` strips line endings and nothing is added back, so the lines are
                // joined with no separator. This does not affect JSON parsing.
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Returns image URLs followed by audio URLs. A missing document gives an empty list.
     */
    public static List<String> getImagesAndAudios(String fileName, int surveyId) {
        List<String> imageFiles = new ArrayList<>(), audioFiles = new ArrayList<>();
        try {
            String file = readFileContents(fileName);
            if (file.equals("-EOF")) {
                return imageFiles;
            }
            JSONObject tmpJsn = new JSONObject(file);
            // The document must have a "data" array whose entries each hold both response arrays.
            // A missing key throws `JSONException`, which ends the scan in the catch block.
            JSONArray dataArray = tmpJsn.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataJsn = dataArray.getJSONObject(i);
                JSONArray shortResponseArray = dataJsn.getJSONArray("short_question_responses");
                JSONArray longResponseArray = dataJsn.getJSONArray("long_question_responses");
                String responseValue;
                for (int k = 0; k < shortResponseArray.length(); k++) {
                    JSONObject shortResponseObject = shortResponseArray.getJSONObject(k);
                    // A null response becomes an empty string, which matches no extension and is
                    // skipped.
                    responseValue = shortResponseObject.isNull("short_response") ?
                            "" : shortResponseObject.getString("short_response");

                    // `contains` matches the extension anywhere in the value, and only the listed
                    // letter cases count, so ".Png" is ignored. Image extensions are tested first,
                    // so a value matching both kinds goes to images.
                    if (responseValue.contains(".png") ||
                            responseValue.contains(".PNG") ||
                            responseValue.contains(".jpg") ||
                            responseValue.contains(".jpeg") ||
                            responseValue.contains(".JPG") ||
                            responseValue.contains(".JPEG")) {
                        // The server image URL template is filled with the survey id and the
                        // stored file name.
                        imageFiles.add(String.format(APIUtility.SERVER_IMAGE_URL, surveyId, responseValue));
                    } else if (responseValue.contains(".mp3") ||
                            responseValue.contains(".wav") ||
                            responseValue.contains(".flac") ||
                            responseValue.contains(".mp4")) {
                        // .mp4 is included with the audio types.
                        audioFiles.add(String.format(APIUtility.SERVER_AUDIO_URL, surveyId, responseValue));
                    }
                }
                for (int l = 0; l < longResponseArray.length(); l++) {
                    JSONObject longResponseObject = longResponseArray.getJSONObject(l);
                    responseValue = longResponseObject.isNull("long_response") ?
                            "" : longResponseObject.getString("long_response");

                    if (responseValue.contains(".png") ||
                            responseValue.contains(".PNG") ||
                            responseValue.contains(".jpg") ||
                            responseValue.contains(".jpeg") ||
                            responseValue.contains(".JPG") ||
                            responseValue.contains(".JPEG")) {
                        imageFiles.add(String.format(APIUtility.SERVER_IMAGE_URL, surveyId, responseValue));
                    } else if (responseValue.contains(".mp3") ||
                            responseValue.contains(".wav") ||
                            responseValue.contains(".flac") ||
                            responseValue.contains(".mp4")) {
                        audioFiles.add(String.format(APIUtility.SERVER_AUDIO_URL, surveyId, responseValue));
                    }
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            // On failure, the images and audio found so far are returned in the same
            // images-then-audio order as a successful scan.
            imageFiles.addAll(audioFiles);
            return imageFiles;
        }
        // A fresh list is built so that images come before audio in the result.
        List<String> response = new ArrayList<>();
        response.addAll(imageFiles);
        response.addAll(audioFiles);
        return response;
    }

    /**
     * Same scan as the list overload, but it reports bare file names, keeps images and audio in
     * separate lists, and needs no survey id. The callback is invoked on the missing-file, success
     * and failure paths.
     */
    public static void getImagesAndAudios(String fileName, MediaResponseCallback callback) {
        List<String> imageFiles = new ArrayList<>(), audioFiles = new ArrayList<>();
        try {
            String file = readFileContents(fileName);
            if (file.equals("-EOF")) {
                // A missing document is reported as two empty lists.
                callback.onScanComplete(imageFiles, audioFiles);
                return;
            }
            JSONObject tmpJsn = new JSONObject(file);
            JSONArray dataArray = tmpJsn.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataJsn = dataArray.getJSONObject(i);
                JSONArray shortResponseArray = dataJsn.getJSONArray("short_question_responses");
                JSONArray longResponseArray = dataJsn.getJSONArray("long_question_responses");
                String responseValue;
                for (int k = 0; k < shortResponseArray.length(); k++) {
                    JSONObject shortResponseObject = shortResponseArray.getJSONObject(k);
                    responseValue = shortResponseObject.isNull("short_response") ?
                            "" : shortResponseObject.getString("short_response");

                    if (responseValue.contains(".png") ||
                            responseValue.contains(".PNG") ||
                            responseValue.contains(".jpg") ||
                            responseValue.contains(".jpeg") ||
                            responseValue.contains(".JPG") ||
                            responseValue.contains(".JPEG")) {
                        imageFiles.add(responseValue);
                    } else if (responseValue.contains(".mp3") ||
                            responseValue.contains(".wav") ||
                            responseValue.contains(".flac") ||
                            responseValue.contains(".mp4")) {
                        audioFiles.add(responseValue);
                    }
                }
                for (int l = 0; l < longResponseArray.length(); l++) {
                    JSONObject longResponseObject = longResponseArray.getJSONObject(l);
                    responseValue = longResponseObject.isNull("long_response") ?
                            "" : longResponseObject.getString("long_response");

                    if (responseValue.contains(".png") ||
                            responseValue.contains(".PNG") ||
                            responseValue.contains(".jpg") ||
                            responseValue.contains(".jpeg") ||
                            responseValue.contains(".JPG") ||
                            responseValue.contains(".JPEG")) {
                        imageFiles.add(responseValue);
                    } else if (responseValue.contains(".mp3") ||
                            responseValue.contains(".wav") ||
                            responseValue.contains(".flac") ||
                            responseValue.contains(".mp4")) {
                        audioFiles.add(responseValue);
                    }
                }
            }
            callback.onScanComplete(imageFiles, audioFiles);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
            // After an error, the callback still receives the names collected before the failure.
            callback.onScanComplete(imageFiles, audioFiles);
        }
    }

}
