/*
 * Shows a splash screen that, after a 1.5 second delay, routes the user by stored preferences. New
 * users who have not passed the requirement checks pick a language from a list, other new users go
 * to login, and "old" users go to PIN entry. Tapping a language saves its locale code under
 * "locale", switches the app's resource configuration at once and redraws the list with one item
 * marked. The confirm button then opens the requirements check. The modules list is shared state,
 * read by the click listener, refreshList and setLocale.
 */
package com.jalmevio.surveys.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.LanguageAdapter;
import com.jalmevio.surveys.model.Language;
import com.jalmevio.surveys.ui.login.LoginActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.requirechecks.RequirementsCheckActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    ListView listView;
    Button proceed;
    LanguageAdapter languageAdapter;
    ArrayList<Language> modules;
    String status;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    RelativeLayout languageLayout;
    TextView selectText;
    int selected;
    /**
     * The delayed routing is posted on this handler so that onDestroy can cancel it.
     */
    private final Handler handler = new Handler();
    int prev=-1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();
        listView = (ListView) findViewById(R.id.listview);
        proceed = (Button) findViewById(R.id.proceed);
        languageLayout = (RelativeLayout) findViewById(R.id.language_layout);
        selectText = (TextView) findViewById(R.id.slect_text);

        // getModules also fills the modules field, so the positions the click listener receives
        // index straight into it.
        languageAdapter = new LanguageAdapter(SplashActivity.this, getModules());
        listView.setAdapter(languageAdapter);

        //sets click listener on listview items
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // selected must be set before refreshList runs, because setLocale reads the language
            // at this index.
            selected = position;
            proceed.setBackgroundResource(R.drawable.button_primary);
            proceed.setEnabled(true);
            edit.putString("locale", modules.get(selected).getLocale());
            edit.apply();
            refreshList(position);
        });

        //proceed button click
        proceed.setOnClickListener(view -> {
            startActivity(new Intent(SplashActivity.this, RequirementsCheckActivity.class));
            finish();
        });

        // "user_status" defaults to "new" and "checked_all_requirements" defaults to false, so a
        // fresh install shows the language picker. A status other than "new" or "old" matches no
        // branch, and the activity stays open without navigating.
        handler.postDelayed(() -> {
            status = prefs.getString("user_status", "new");
            final boolean checked_all_requirements = prefs.getBoolean("checked_all_requirements", false);
            if (status.contentEquals("new") && !checked_all_requirements) {
                languageLayout.setVisibility(View.VISIBLE);
                proceed.setVisibility(View.VISIBLE);
            } else if (status.contentEquals("new")) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            } else if (status.contentEquals("old")) {
                startActivity(new Intent(SplashActivity.this, PinCodeActivity.class));
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed routing so it cannot start another activity after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public ArrayList<Language> getModules() {
        modules = new ArrayList<>();
        Language data_default = new Language(1, "English", "en", false);
        Language data_default2 = new Language(2, "French", "fr", false);
        Language data_default3 = new Language(3, "Spanish", "es", false);

        modules.add(data_default);
        modules.add(data_default2);
        modules.add(data_default3);

        return modules;
    }

    private void refreshList(int position) {
        setLocale();
        // prev is -1 until the first tap. Tapping the same item again changes no flags, and
        // tapping a different one clears the old item's flag, so at most one language stays
        // marked.
        if (prev == -1) {
            modules.get(position).setSelcted(true);
        } else if (prev != position) {
            modules.get(position).setSelcted(true);
            modules.get(prev).setSelcted(false);
        }
        prev = position;
        // A fresh adapter is built over the same modules list so the rows redraw with the updated
        // selection flags.
        languageAdapter = new LanguageAdapter(SplashActivity.this, modules);
        listView.setAdapter(languageAdapter);
    }

    private void setLocale() {
        Locale locale = new Locale(modules.get(selected).getLocale());
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // The strings are re-read after updateConfiguration so these labels show in the newly
        // chosen language without restarting the activity.
        selectText.setText(getResources().getString(R.string.select_preferred_language));
        proceed.setText(getResources().getString(R.string.confirm));
    }
}
