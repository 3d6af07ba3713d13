/*
 * Shows the repository's notifications in a list: onResume fetches them from basePresenter and
 * switches between the empty layout and the list, and NotificationAdapter turns each one into a
 * row with its title, gist, relative time and an unviewed marker. timeAgo converts the stored time
 * stamp for each row.
 */
package com.jalmevio.surveys.ui.notifications;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalmevio.surveys.databinding.ActivityNotificationsBinding;
import com.jalmevio.surveys.databinding.ItemNoticationsBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Notification;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the stored notifications, newest first, with the pending-sync notice that the repository
 * adds while unsynced data remains. Unviewed notifications carry an indicator.
 */
public class NotificationsActivity extends BaseActivity {
    ActivityNotificationsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DaggerAppComponent.create().inject(this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        // Reloaded on every resume with a fresh adapter, so changes made while the screen was
        // hidden show on return.
        super.onResume();
        ArrayList<Notification> notifications = basePresenter.getNotifications();
        boolean empty = notifications.isEmpty();
        // With no notifications only the empty layout shows; otherwise the content layout and the
        // list show.
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.lvSurveyListMain.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.lvSurveyListMain.setAdapter(new NotificationAdapter(notifications));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class NotificationAdapter extends BaseAdapter {
        private final ArrayList<Notification> notifications;

        NotificationAdapter(ArrayList<Notification> notifications) {
            this.notifications = notifications;
        }

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Notification getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the notifications' own ids rather than their positions.
            return notifications.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the binding is stored as the root view's tag below, so a recycled
            // convertView gives its binding back without inflating again.
            ItemNoticationsBinding item = convertView == null
                    ? ItemNoticationsBinding.inflate(getLayoutInflater(), parent, false)
                    : (ItemNoticationsBinding) convertView.getTag();
            Notification notification = getItem(position);
            item.notificationTitle.setText(notification.getTitle());
            item.notificationGist.setText(notification.getGist());
            item.timeAgo.setText(timeAgo(notification.getCreatedAt()));
            // Viewed 0 marks an unviewed notification; INVISIBLE keeps the indicator's space so
            // titles line up across rows.
            item.notificationIndicator.setVisibility(notification.getViewed() == 0 ? View.VISIBLE : View.INVISIBLE);
            item.getRoot().setTag(item);
            return item.getRoot();
        }
    }

    /**
     * Notifications are stamped "yyyy-MM-d HH:mm:ss"; a stamp in another form is shown as it is.
     */
    private static CharSequence timeAgo(String createdAt) {
        // A missing stamp gives an empty time text.
        if (createdAt == null) {
            return "";
        }
        try {
            // The single d accepts one- or two-digit days; the stamp is read in the device's
            // default time zone, so a stamp written in another zone shifts by the difference.
            long time = new SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.US).parse(createdAt).getTime();
            // Minute resolution, so a stamp 5 minutes old reads as 5 minutes ago in the device's
            // language.
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } catch (ParseException e) {
            return createdAt;
        }
    }

    @Override
    protected void onPermissionGranted() {
    }

    @Override
    protected void finalizeQuestion() {
    }
}
