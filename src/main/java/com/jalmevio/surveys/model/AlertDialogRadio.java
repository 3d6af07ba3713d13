/*
 * Shows a single-choice dialog of survey titles taken from the fragment's arguments. On OK it
 * passes the checked row, plus the certification and respondent details from those same arguments,
 * back to the host activity. onAttach requires the host to implement AlertPositiveListener.
 * onCreate reads the title list, onCreateDialog reads the other arguments into fields and builds
 * the dialog, and the OK listener reads those fields. Cancel closes the dialog without calling
 * back.
 */
package com.jalmevio.surveys.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

public class AlertDialogRadio extends DialogFragment {

    AlertPositiveListener alertPositiveListener;
    ArrayList<Integer> surveyID;
    boolean isFromCertification;
    String certificationSchemeDescription, certificationSchemeLogoUrl, certificationSchemeName, titleValue;
    int respondentID;
    ReferenceRespondent referenceRespondent;
    ArrayList<String> surveyIdList;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Failures reading the arguments are logged and printed rather than thrown, and
            // surveyIdList then keeps its earlier value.
            surveyIdList = getArguments().getStringArrayList("surveyIdList");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        //Use This to Initialize The Interface
        try {
            alertPositiveListener = (AlertPositiveListener) activity;
        } catch (ClassCastException e) {
            // Rethrowing with the activity's name makes a host that lacks the interface fail at
            // attach time, not later when OK is pressed.
            throw new ClassCastException(activity.toString() + " must implement AlertPositiveListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // position sets which row starts checked. With no "position" key, getInt returns 0, so the
        // first title is checked.
        int position = getArguments().getInt("position");
        surveyID = getArguments().getIntegerArrayList("survey_id");
        isFromCertification = getArguments().getBoolean("is_from_certification");
        certificationSchemeDescription = getArguments().getString("certification_description");
        certificationSchemeLogoUrl = getArguments().getString("certification_logo");
        certificationSchemeName = getArguments().getString("certification_scheme");
        titleValue = getArguments().getString("title_value");
        respondentID = getArguments().getInt("respondent_id");
        referenceRespondent = (ReferenceRespondent) getArguments().getSerializable("reference_respondent");

        String[] surveyTitles = new String[surveyIdList.size()];

        try {
            // The list is read again inside the try, and each string becomes its own row title in
            // order, so two strings give two rows. If this block throws, the array sized above
            // stays in use and the failure is only logged.
            surveyIdList = getArguments().getStringArrayList("surveyIdList");
            surveyTitles = new String[surveyIdList.size()];

            for (int i = 0; i < surveyIdList.size(); i++) {

                surveyTitles[i] = surveyIdList.get(i);
            }

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }

        AlertDialog.Builder ad = new AlertDialog.Builder(requireActivity());
        ad.setTitle("Select a Certification Survey");
        // With a null listener, tapping a row only moves the check mark. The choice is acted on
        // only when OK is pressed.
        ad.setSingleChoiceItems(surveyTitles, position, null);
        ad.setPositiveButton("OK", positiveListener);
        ad.setNegativeButton("Cancel", null);
        return ad.create();
    }

    public interface AlertPositiveListener {
        void onPositiveClick(
                int position,
                ArrayList<Integer> surveyIds,
                int respondentId,
                boolean isFromCertification,
                String certificationSchemeDescription,
                String certificationSchemeLogoUrl,
                String certificationSchemeName,
                String titleValue,
                ReferenceRespondent referenceRespondent);
    }

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The checked row is read from the dialog's list at click time, so it is the user's
            // last choice, not the starting position. It is -1 if no row is checked.
            int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
            alertPositiveListener.onPositiveClick(position,
                    surveyID,
                    respondentID,
                    isFromCertification,
                    certificationSchemeDescription,
                    certificationSchemeLogoUrl,
                    certificationSchemeName,
                    titleValue,
                    referenceRespondent
            );
        }
    };

}
