/*
 * Binds SaveStatus items to list rows and opens a detail dialog when a row is tapped. getView maps
 * each item's integer status to an icon, a label and a text colour. The click handler passes the
 * same item to showInfoDialog, which maps the status again to a title, a message and an image.
 * Codes 0, 2 and 3 have their own branches in both places, and every other code falls to a default
 * branch; the dialog also has its own branch for -1. The list is held by reference, so the count
 * and the items follow whatever the caller's list holds.
 */
package com.jalmevio.surveys.ui.downloadstatus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.SaveStatus;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

class SaveStatusAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Owned by the caller; the adapter reads entries but never adds or removes any.
     */
    ArrayList<SaveStatus> saveStatuses;
    AlertDialog.Builder builder;
    Typeface tf;

    public SaveStatusAdapter(Context context, ArrayList<SaveStatus> saveStatuses) {
        this.context = context;
        this.saveStatuses = saveStatuses;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return saveStatuses.size();
    }

    @Override
    public Object getItem(int position) {
        return saveStatuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the survey id, so two entries for the same survey share an id.
        return saveStatuses.get(position).getSurveyId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        view = inflater.inflate(R.layout.item_response_progress, null);

        final SaveStatus saveStatus = (SaveStatus) this.getItem(position);

        ImageView status_indicator = view.findViewById(R.id.status_indicator);
        TextView survey_title = view.findViewById(R.id.survey_title);
        TextView status_t = view.findViewById(R.id.status);
        survey_title.setText(saveStatus.getSurveyTitle());
        int status = saveStatus.getStatus();
        switch (status) {
            // Only this branch leaves the text colour as the layout defines it.
            case 0:
                status_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_save_not_started));
                status_t.setText(R.string.queued);
                break;
            case 2:
                status_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_save_in_progress));
                status_t.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                status_t.setText(R.string.in_progress);
                break;

            case 3:
                status_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_save_complete));
                status_t.setTextColor(context.getResources().getColor(R.color.colorAccentGreen));
                status_t.setText(R.string.completed_saved);
                break;
            // Covers every code other than 0, 2 and 3, including 1 and the -1 set by
            // showInfoDialog, and shows all of them as not started.
            default:
                status_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_save_not_started));
                status_t.setTextColor(context.getResources().getColor(R.color.black));
                status_t.setText(R.string.not_started);
                break;
        }

        // The lambda captures this row's item, so the dialog always describes the row that was
        // tapped.
        view.setOnClickListener(v-> showInfoDialog(saveStatus));
        return view;
    }

    /**
     * Builds and shows a fresh dialog on each call; nothing is kept between calls.
     */
    void showInfoDialog(SaveStatus saveStatus) {
        // A title that contains the marker text forces status -1 on the item itself, so the switch
        // below picks the unknown-form message. The change stays on the shared list object.
        if (saveStatus.getSurveyTitle().contains("Unknown Form")) {
            saveStatus.setStatus(-1);
        }
        View dialogView = inflater.inflate(R.layout.dialog_response_status_info, null);
        final Dialog dialog = new Dialog(context, new ThemeSwitcher(context).setAlertDialogTheme());
        // A transparent window background lets only the inflated layout's own drawing show, not
        // the default frame of the dialog theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        // Cancelable, so the back key closes the dialog as well as the close button does.
        dialog.setCancelable(true);
        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);
        Button close = dialogView.findViewById(R.id.close);
        ImageView status_img = dialogView.findViewById(R.id.status_img);

        switch (saveStatus.getStatus()) {
            case -1:
                title.setText(R.string.not_saved_tit);
                message.setText(R.string.unknown_form_descr);
                status_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_not_saved));

                break;
            case 0:
                title.setText(R.string.saving_queued_tit);
                message.setText(R.string.total_responses_queued);
                status_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_not_saved));
                break;
            case 2:
                title.setText(R.string.saving_in_prgress_tit);
                message.setText(R.string.total_responses_progress);
                status_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_inprogress));
                break;

            case 3:
                title.setText(R.string.all_responses_saved);
                // Only the completed case shows a count, formatted into the string from
                // getNumResponses.
                message.setText(context.getString(R.string.total_responses_x, saveStatus.getNumResponses()));

                status_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_responses_saved));
                break;
            default:
                title.setText(R.string.not_saved_tit);
                message.setText(R.string.total_responses_not_saved);
                status_img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_response_not_saved));
                break;
        }

        close.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
