/*
 * Feeds a list view with workshop rows, each showing a title, a formatted date and a status chip
 * that marks the workshop as due today, past or upcoming. It also supplies the undo view shown
 * after a row is swiped away. Raw workshop dates first go through preFormatDate to become padded
 * yyyy-MM-dd text. getView then parses that text twice: once with sdf, to compare against today's
 * date held since construction, and once as a LocalDate, to build the displayed text.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.CustomWorkshop;
import com.jalmevio.surveys.utility.StaticVariables;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class WorkshopAdapter extends BaseAdapter implements UndoAdapter {
    ArrayList<CustomWorkshop> workshops = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    SimpleDateFormat sdf;
    /**
     * Midnight of the day the adapter was built; it is never refreshed, so rows compare against
     * that day for the adapter's lifetime.
     */
    Date todayParsed;
    LocalDate localDate;
    DateTimeFormatter formatter;

    public WorkshopAdapter(ArrayList<CustomWorkshop> workshops, Context context) {
        this.workshops = workshops;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The leading space separates the month from the ordinal day text it follows in getView.
        formatter = DateTimeFormatter.ofPattern(" MMM, yyyy");

        // Formatting now and parsing it back drops the time of day, so a workshop dated today
        // compares equal instead of earlier.
        String today = sdf.format(new Date());
        try {
            todayParsed = sdf.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return workshops.size();
    }

    @Override
    public CustomWorkshop getItem(int position) {
        return workshops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are survey ids, not positions, so an id stays with its workshop as the list
        // changes.
        return workshops.get(position).getSurveyId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.workshop_item, null);
        }

        CustomWorkshop workshop = getItem(position);
        TextView title = convertView.findViewById(R.id.title);
        TextView date = convertView.findViewById(R.id.date);
        TextView statusChipTextView = convertView.findViewById(R.id.text_view_workshop_status_chip);
        Date workshopDateParsed;

        String currentDate = preFormatDate(workshop.getDate());

        try {
            workshopDateParsed = sdf.parse(currentDate);
            // Both sides are midnight values from the same pattern, so equality means the same day
            // and a later today means the workshop is past; an unparseable date falls to the catch
            // and shows as upcoming.
            if (todayParsed.compareTo(workshopDateParsed) == 0) {
                statusChipTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                statusChipTextView.setBackgroundResource(R.drawable.bg_workshop_upcoming_chip);
                statusChipTextView.setText(R.string.due_today);
            } else if (todayParsed.after(workshopDateParsed)) {
                statusChipTextView.setTextColor(context.getResources().getColor(R.color.red));
                statusChipTextView.setBackgroundResource(R.drawable.bg_workshop_past_chip);
                statusChipTextView.setText(R.string.past);
            } else {
                statusChipTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                statusChipTextView.setBackgroundResource(R.drawable.bg_workshop_upcoming_chip);
                statusChipTextView.setText(R.string.upcoming);
            }
        } catch (ParseException e) {
            statusChipTextView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            statusChipTextView.setBackgroundResource(R.drawable.bg_workshop_upcoming_chip);
            statusChipTextView.setText(R.string.upcoming);
        }

        title.setText(workshop.getTitle());
        // LocalDate.parse needs ISO yyyy-MM-dd text, which is why preFormatDate pads one-digit
        // parts.
        localDate = LocalDate.parse(currentDate);
        // The ordinal text for the day is joined directly to the formatted month and year, and the
        // result fills the workshop_date resource.
        date.setText(String.format(context.getString(R.string.workshop_date), StaticVariables.getOrdinal(localDate.getDayOfMonth()) + localDate.format(formatter)));

        return convertView;
    }

    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ?
                inflater.inflate(R.layout.swipe_undo_layout, null) :
                convertView;
        return convertView;
    }

    @Override
    public View getUndoClickView(View convertView) {
        convertView = convertView == null ?
                inflater.inflate(R.layout.swipe_undo_layout, null) :
                convertView;
        // The undo library treats this undo_archive button as the click target that restores a
        // swiped row.
        return (Button) convertView.findViewById(R.id.undo_archive);
    }

    /**
     * Reduces a date that may carry a time after a space to yyyy-MM-dd style text. It returns
     * January 1 of the current year for null input, for anything that does not split into three
     * hyphen parts, or for a non-numeric part. For example, a date part of year-3-8 followed by a
     * time becomes year-03-08.
     */
    public String preFormatDate(String date) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (date == null) {
            return year + "-01-01";
        }
        String[] dateParts = date.split(" ")[0].split("-");
        if (dateParts.length != 3) {
            return year + "-01-01";
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < dateParts.length; i++) {
            String item = dateParts[i];
            try {
                // Only validates that the part is numeric
                Integer.parseInt(item);
                if (item.length() == 1) {
                    item = 0 + item;
                }

                if (i == dateParts.length - 1) {
                    // The trailing space added after the last part is removed by the final trim.
                    builder.append(item).append(" ").append("");
                } else {
                    builder.append(item).append("-");
                }

            } catch (Exception e) {
                return year + "-01-01";
            }
        }

        return builder.toString().trim().isEmpty() ? year + "-01-01" : builder.toString().trim();

    }
}
