/*
 * Maps a stored theme number to matching styles, colors and drawables, so screens can apply one of
 * five color schemes. The constructor reads the number once from default shared preferences under
 * "app_theme", defaulting to 1, and every method switches on that cached value. Values outside 1
 * to 5 fall back to theme 1's resources. Colors come back as resolved color ints, drawables as
 * loaded Drawable objects, and the theme and dialog methods use style resource ids. An instance
 * sees a later change to the preference only if a new instance is created.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.jalmevio.surveys.R;

import java.util.HashMap;

public class ThemeSwitcher{

    SharedPreferences prefs;
    /**
     * Cached at construction; no method reads prefs again, so a new ThemeSwitcher is needed to
     * pick up a changed preference.
     */
    int theme;
    /**
     * Used both to apply the style and to resolve every color and drawable below.
     */
    Context context;

    public ThemeSwitcher(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference gives 1, which selects the same resources as every default branch.
        theme = prefs.getInt("app_theme", 1);
    }


    /**
     * Applies the style to the held context. Android expects a context's theme to be set before it
     * instantiates views, so in an activity this belongs before setContentView.
     */
    public void setTheme() {

        switch(theme) {

            case 1:
                context.setTheme(R.style.MyMaterialTheme);
                break;

            case 2:
                context.setTheme(R.style.MyMaterialTheme1);
                break;

            case 3:
                context.setTheme(R.style.MyMaterialTheme2);
                break;

            case 4:
                context.setTheme(R.style.MyMaterialTheme3);
                break;

            case 5:
                context.setTheme(R.style.MyMaterialTheme4);
                break;

            default:
                context.setTheme(R.style.MyMaterialTheme);
                break;

        }
    }

    /**
     * Returns a resolved color value, not a resource id; for example, theme 3 yields
     * colorPrimaryDark2 and theme 7 falls back to colorPrimaryDark.
     */
    public int setColorPrimaryDark() {

        switch(theme) {

            case 1:
                return context.getResources().getColor(R.color.colorPrimaryDark);
            case 2:
                return context.getResources().getColor(R.color.colorPrimaryDark1);
            case 3:
                return context.getResources().getColor(R.color.colorPrimaryDark2);
            case 4:
                return context.getResources().getColor(R.color.colorPrimaryDark3);
            case 5:
                return context.getResources().getColor(R.color.colorPrimaryDark4);
            default:
                return context.getResources().getColor(R.color.colorPrimaryDark);
        }

    }

    /**
     * Only theme 1 and the fallback use the splash color; themes 2 to 5 return the same colors as
     * setColorPrimary.
     */
    public int setSplashColor() {

        switch(theme) {

            case 1:
                return context.getResources().getColor(R.color.splash);
            case 2:
                return context.getResources().getColor(R.color.colorPrimary1);
            case 3:
                return context.getResources().getColor(R.color.colorPrimary2);
            case 4:
                return context.getResources().getColor(R.color.colorPrimary3);
            case 5:
                return context.getResources().getColor(R.color.colorPrimary4);
            default:
                return context.getResources().getColor(R.color.splash);
        }

    }

    /**
     * Theme n from 2 to 5 picks the color with suffix n - 1, so theme 5 gives colorPrimary4; theme
     * 1 and the fallback use the unsuffixed color.
     */
    public int setColorPrimary() {

        switch(theme) {

            case 1:
                return context.getResources().getColor(R.color.colorPrimary);
            case 2:
                return context.getResources().getColor(R.color.colorPrimary1);
            case 3:
                return context.getResources().getColor(R.color.colorPrimary2);
            case 4:
                return context.getResources().getColor(R.color.colorPrimary3);
            case 5:
                return context.getResources().getColor(R.color.colorPrimary4);
            default:
                return context.getResources().getColor(R.color.colorPrimary);
        }

    }

    /**
     * Follows the same n - 1 suffix pattern, so theme 2 gives colorAccent1 and any unknown value
     * gives colorAccent.
     */
    public int setColorAccent() {

        switch(theme) {

            case 1:
                return context.getResources().getColor(R.color.colorAccent);
            case 2:
                return context.getResources().getColor(R.color.colorAccent1);
            case 3:
                return context.getResources().getColor(R.color.colorAccent2);
            case 4:
                return context.getResources().getColor(R.color.colorAccent3);
            case 5:
                return context.getResources().getColor(R.color.colorAccent4);
            default:
                return context.getResources().getColor(R.color.colorAccent);
        }

    }

    /**
     * Returns the style resource id itself, unresolved, for code that takes a theme id; all other
     * values map to AlertDialogTheme, as theme 1 does.
     */
    public int setAlertDialogTheme(){

        switch(theme){

            case 1://default
                return R.style.AlertDialogTheme;

            case 2:
                return R.style.AlertDialogTheme1;

            case 3:
                return R.style.AlertDialogTheme2;

            case 4:
                return R.style.AlertDialogTheme3;

            case 5:
                return R.style.AlertDialogTheme4;

            default:
                return R.style.AlertDialogTheme;
        }

    }

    /**
     * Loads a new Drawable from resources on each call; it follows the n - 1 suffix pattern, so
     * theme 3 gives button_primary2.
     */
    public Drawable setButtonColorPrimary() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.button_primary);
            case 2:
                return context.getResources().getDrawable(R.drawable.button_primary1);
            case 3:
                return context.getResources().getDrawable(R.drawable.button_primary2);
            case 4:
                return context.getResources().getDrawable(R.drawable.button_primary3);
            case 5:
                return context.getResources().getDrawable(R.drawable.button_primary4);
            default:
                return context.getResources().getDrawable(R.drawable.button_primary);
        }
    }

    /**
     * Outline button background per theme; setSkipHeader returns exactly the same drawables.
     */
    public Drawable setButtonOutlineColorPrimary() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.button_outline);
            case 2:
                return context.getResources().getDrawable(R.drawable.button_outline1);
            case 3:
                return context.getResources().getDrawable(R.drawable.button_outline2);
            case 4:
                return context.getResources().getDrawable(R.drawable.button_outline3);
            case 5:
                return context.getResources().getDrawable(R.drawable.button_outline4);
            default:
                return context.getResources().getDrawable(R.drawable.button_outline);
        }
    }

    /**
     * Accent-colored button background per theme, with button_accent for theme 1 and any unknown
     * value.
     */
    public Drawable setButtonColorAccent() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.button_accent);
            case 2:
                return context.getResources().getDrawable(R.drawable.button_accent1);
            case 3:
                return context.getResources().getDrawable(R.drawable.button_accent2);
            case 4:
                return context.getResources().getDrawable(R.drawable.button_accent3);
            case 5:
                return context.getResources().getDrawable(R.drawable.button_accent4);
            default:
                return context.getResources().getDrawable(R.drawable.button_accent);
        }
    }

    /**
     * Date header background; theme 4 gives date_header3, and anything unmatched gives
     * date_header.
     */
    public Drawable setDateHeader() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.date_header);
            case 2:
                return context.getResources().getDrawable(R.drawable.date_header1);
            case 3:
                return context.getResources().getDrawable(R.drawable.date_header2);
            case 4:
                return context.getResources().getDrawable(R.drawable.date_header3);
            case 5:
                return context.getResources().getDrawable(R.drawable.date_header4);
            default:
                return context.getResources().getDrawable(R.drawable.date_header);
        }
    }

    /**
     * Shares the button_outline drawables with setButtonOutlineColorPrimary, so editing those
     * resources restyles both.
     */
    public Drawable setSkipHeader() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.button_outline);
            case 2:
                return context.getResources().getDrawable(R.drawable.button_outline1);
            case 3:
                return context.getResources().getDrawable(R.drawable.button_outline2);
            case 4:
                return context.getResources().getDrawable(R.drawable.button_outline3);
            case 5:
                return context.getResources().getDrawable(R.drawable.button_outline4);
            default:
                return context.getResources().getDrawable(R.drawable.button_outline);
        }
    }

    /**
     * Every branch, including the default, returns table_header, so the result does not depend on
     * the theme.
     */
    public Drawable setTableHeader() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.table_header);
            case 2:
                return context.getResources().getDrawable(R.drawable.table_header);
            case 3:
                return context.getResources().getDrawable(R.drawable.table_header);
            case 4:
                return context.getResources().getDrawable(R.drawable.table_header);
            case 5:
                return context.getResources().getDrawable(R.drawable.table_header);
            default:
                return context.getResources().getDrawable(R.drawable.table_header);
        }
    }

    /**
     * Audio player background per theme, using the unsuffixed drawable for theme 1 and the
     * fallback.
     */
    public Drawable setAudioPlayerBackground() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.audio_player_background);
            case 2:
                return context.getResources().getDrawable(R.drawable.audio_player_background1);
            case 3:
                return context.getResources().getDrawable(R.drawable.audio_player_background2);
            case 4:
                return context.getResources().getDrawable(R.drawable.audio_player_background3);
            case 5:
                return context.getResources().getDrawable(R.drawable.audio_player_background4);
            default:
                return context.getResources().getDrawable(R.drawable.audio_player_background);
        }

    }

    /**
     * Primary-colored circle drawable; theme 2 gives circle_primary1, through to theme 5 with
     * circle_primary4.
     */
    public Drawable setCirclePrimary() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.circle_primary);
            case 2:
                return context.getResources().getDrawable(R.drawable.circle_primary1);
            case 3:
                return context.getResources().getDrawable(R.drawable.circle_primary2);
            case 4:
                return context.getResources().getDrawable(R.drawable.circle_primary3);
            case 5:
                return context.getResources().getDrawable(R.drawable.circle_primary4);
            default:

                return context.getResources().getDrawable(R.drawable.circle_primary);
        }

    }

    /**
     * Accent-colored circle drawable, numbered the same way as the primary circle.
     */
    public Drawable setCircleAccent() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.circle_accent);
            case 2:
                return context.getResources().getDrawable(R.drawable.circle_accent1);
            case 3:
                return context.getResources().getDrawable(R.drawable.circle_accent2);
            case 4:
                return context.getResources().getDrawable(R.drawable.circle_accent3);
            case 5:
                return context.getResources().getDrawable(R.drawable.circle_accent4);
            default:
                return context.getResources().getDrawable(R.drawable.circle_accent);
        }

    }

    /**
     * Background for a selected table title. The selected1 variant below draws from its own
     * drawable set with the same numbering.
     */
    public Drawable setTableTitleBackgroundSelected() {

        switch(theme) {

            case 1:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary);
            case 2:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary1);
            case 3:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary2);
            case 4:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary3);
            case 5:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary4);
            default:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected_primary);
        }

    }

    /**
     * Same n - 1 suffix mapping as setTableTitleBackgroundSelected, but over the selected1
     * drawables.
     */
    public Drawable setTableTitleBackgroundSelected1() {

        switch(theme){

            case 1:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary);
            case 2:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary1);
            case 3:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary2);
            case 4:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary3);
            case 5:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary4);
            default:
                return context.getResources().getDrawable(R.drawable.table_title_background_selected1_primary);
        }

    }

    /**
     * Builds all nine category drawables on every call and then picks one. Only themes 1 and 2
     * have their own icons; themes 3 to 5 get theme 1's set. Keys 0 and 1 both map to the
     * uncategorized icon, and a category outside 0 to 8 returns null. For example, theme 4 with
     * category 3 gives category_field_registration.
     */
    public Drawable getCategoryImage(int category) {

        HashMap<Integer, Drawable> map = new HashMap<>();

        switch(theme) {

            case 1:
                map.put(0, context.getResources().getDrawable(R.drawable.category_uncategorized));
                map.put(1, context.getResources().getDrawable(R.drawable.category_uncategorized));
                map.put(2, context.getResources().getDrawable(R.drawable.category_farmer_registration));
                map.put(3, context.getResources().getDrawable(R.drawable.category_field_registration));
                map.put(4, context.getResources().getDrawable(R.drawable.category_internal_certification_auditing));
                map.put(5, context.getResources().getDrawable(R.drawable.category_supply_management));
                map.put(6, context.getResources().getDrawable(R.drawable.category_input_management));
                map.put(7, context.getResources().getDrawable(R.drawable.category_activity_monitoring));
                map.put(8, context.getResources().getDrawable(R.drawable.category_procurement_and_payment));

                return map.get(category);
            case 2:
                map.put(0, context.getResources().getDrawable(R.drawable.category_uncategorized1));
                map.put(1, context.getResources().getDrawable(R.drawable.category_uncategorized1));
                map.put(2, context.getResources().getDrawable(R.drawable.category_farmer_registration1));
                map.put(3, context.getResources().getDrawable(R.drawable.category_field_registration1));
                map.put(4, context.getResources().getDrawable(R.drawable.category_internal_certification_auditing1));
                map.put(5, context.getResources().getDrawable(R.drawable.category_supply_management1));
                map.put(6, context.getResources().getDrawable(R.drawable.category_input_management1));
                map.put(7, context.getResources().getDrawable(R.drawable.category_activity_monitoring1));
                map.put(8, context.getResources().getDrawable(R.drawable.category_procurement_and_payment1));

                return map.get(category);
            default:
                map.put(0, context.getResources().getDrawable(R.drawable.category_uncategorized));
                map.put(1, context.getResources().getDrawable(R.drawable.category_uncategorized));
                map.put(2, context.getResources().getDrawable(R.drawable.category_farmer_registration));
                map.put(3, context.getResources().getDrawable(R.drawable.category_field_registration));
                map.put(4, context.getResources().getDrawable(R.drawable.category_internal_certification_auditing));
                map.put(5, context.getResources().getDrawable(R.drawable.category_supply_management));
                map.put(6, context.getResources().getDrawable(R.drawable.category_input_management));
                map.put(7, context.getResources().getDrawable(R.drawable.category_activity_monitoring));
                map.put(8, context.getResources().getDrawable(R.drawable.category_procurement_and_payment));

                return map.get(category);
        }
    }

}
