package com.jalmevio.surveys.utility;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Language;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's languages by locale code ("en", "fr", "es"); any other code counts as English.
 */
public class LanguageUtil {

    /**
     * The display name of the language of this locale code.
     */
    public static String getSelectedLanguage(Resources resources, String locale) {
        if ("fr".equalsIgnoreCase(locale)) {
            return resources.getString(R.string.french);
        } else if ("es".equalsIgnoreCase(locale)) {
            return resources.getString(R.string.spanish);
        }
        return resources.getString(R.string.english);
    }

    /**
     * The position of the language with this locale code in the list, or 0 when none has it.
     */
    public static int getSelectedLanguagePosition(ArrayList<Language> languages, String locale) {
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLocale().equalsIgnoreCase(locale)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Switches these resources, and the default locale, to the locale code.
     */
    @SuppressWarnings("deprecation")
    public static void changeLocale(Resources resources, String locale) {
        Locale newLocale = new Locale(locale);
        Locale.setDefault(newLocale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(newLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
