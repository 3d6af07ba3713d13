/*
 * Holds a language choice. The three-argument constructor delegates to the four-argument one with
 * selcted false, so a new Language is unselected unless stated. Only selcted can change
 * afterwards, since title and locale have no setters.
 */
package com.jalmevio.surveys.model;

/**
 * A language the app can be shown in: its title and locale code.
 */
public class Language {

    private int id;
    private String title;
    /**
     * The locale code is stored as given, with no check of its form.
     */
    private String locale;
    private boolean selcted;

    public Language(int id, String title, String locale, boolean selcted) {
        this.id = id;
        this.title = title;
        this.locale = locale;
        this.selcted = selcted;
    }

    public Language(int id, String title, String locale) {
        this(id, title, locale, false);
    }

    public String getTitle() {
        return title;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isSelcted() {
        return selcted;
    }

    public void setSelcted(boolean selcted) {
        this.selcted = selcted;
    }
}
