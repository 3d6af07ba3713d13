/*
 * Robolectric tests follow a logged-in user from MainActivityFirst or PinCodeActivity to the phone
 * or tablet home screen and check which fragment fills content_frame as drawer or list choices are
 * made. SeededUser logs in, downloads a survey and returns each activity the previous step
 * started. The tablet layout is chosen through @Config screen qualifiers. The phone layout is used
 * when no qualifier is set. The small static helpers are package visible, so other tests in the
 * package can use them.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.api.JalmevioDatabase;
import com.jalmevio.surveys.ui.MainActivity.MainActivityPhone;
import com.jalmevio.surveys.ui.MainActivity.MainActivityTab;
import com.jalmevio.surveys.ui.fragment.general.ReportFragment;
import com.jalmevio.surveys.ui.fragment.general.SurveysFragment;
import com.jalmevio.surveys.ui.fragment.general.categories.CategoriesFragment;
import com.jalmevio.surveys.ui.fragment.general.drafts.DraftsFragment;
import com.jalmevio.surveys.ui.fragment.general.flags.FlagFragment;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.ui.notifications.NotificationsActivity;
import com.jalmevio.surveys.ui.pincode.PinCodeActivity;
import com.jalmevio.surveys.ui.surveys.SurveysActivity;
import com.jalmevio.surveys.ui.welcomepage.WelcomePageActivity;

import net.callelix.material.navigationdrawer.list.CrossFadeSlidingPaneLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The home job: the first main screen routes a logged-in user to the phone or tablet main screen and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * The fragment in content_frame is the screen the home is showing at that moment.
     */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter is set and has rows, then inflates row 0 itself with no recycled
     * view, so the check does not depend on the list having laid out its children.
     */
    private static String firstRowTitle(ListView list) throws InterruptedException {
        assertTrue(SeededUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return text(list.getAdapter().getView(0, null, list), R.id.title);
    }

    @Test
    public void phoneHomeShowsSurveysAndItsDrawerSwitchesScreens() throws Exception {
        // The argument passed to logIn picks the route; here it leads to the phone home with
        // SurveysFragment.
        SeededUser.logIn("1");
        SeededUser.downloadSurvey();
        // it hands over to the phone home and leaves, so going back from there does not reopen it
        assertTrue(Robolectric.buildActivity(MainActivityFirst.class).setup().get().isFinishing());
        // Returns the activity MainActivityFirst started, built from its intent.
        MainActivityPhone home = SeededUser.next(MainActivityPhone.class);

        // The phone home starts with its drawer open.
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("Ama Mensah", text(home.findViewById(R.id.nav_header), R.id.name));
        assertEquals("Coop", text(home.findViewById(R.id.nav_header), R.id.organisation));
        // The phone home starts on the surveys list, and its first row is the downloaded survey.
        assertTrue(shown(home) instanceof SurveysFragment);
        assertEquals("Household census", firstRowTitle(home.findViewById(R.id.lvSurvey_listMain)));

        Touch.tap(home.findViewById(R.id.nav_categories));
        // The drawer choice replaces the fragment through a posted transaction, so the looper must
        // run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof CategoriesFragment);
        assertEquals("Categories", text(home.findViewById(R.id.toolbar), R.id.title));
        ListView categories = home.findViewById(R.id.lvSurvey_listMain);
        // The first laid-out row is the category of the downloaded survey.
        View census = categories.getChildAt(0);
        assertEquals("Census", text(census, R.id.title));
        // Tapping a category opens a survey list limited to that category.
        Touch.tap(census);
        SurveysActivity inCategory = SeededUser.next(SurveysActivity.class);
        assertEquals("Household census", firstRowTitle(inCategory.findViewById(R.id.lvSurvey_listMain)));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened again before each choice, because a choice closes it, as the last
        // assertion shows.
        drawer.openDrawer(Gravity.START);
        Touch.tap(home.findViewById(R.id.nav_draft));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof DraftsFragment);
        drawer.openDrawer(Gravity.START);
        Touch.tap(home.findViewById(R.id.nav_flags));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof FlagFragment);
        // After a choice the drawer is closed.
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletUserPastThePinGetsTabletHomeWhoseNavigationListSwitchesScreens() throws Exception {
        SeededUser.logIn(null);
        SeededUser.downloadSurvey();
        // With is_old_user set and a stored PIN, the four taps below enter that PIN and lead on to
        // MainActivityFirst.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_old_user", true).putString("pin_code", "2580").commit();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        for (int key : new int[]{R.id.rlPin2, R.id.rlPin5, R.id.rlPin8, R.id.rlPin0}) Touch.tap(pin.findViewById(key));
        SeededUser.next(MainActivityFirst.class);
        MainActivityTab home = SeededUser.next(MainActivityTab.class);
        // The tablet home starts on categories, not surveys as the phone does.
        assertTrue(shown(home) instanceof CategoriesFragment);

        View navigation = home.findViewById(R.id.navigation_drawer);
        // Each item is looked up by its text in the navigation list, and after the tap the toolbar
        // title must match it.
        for (String item : new String[]{"Drafts", "Surveys", "Flags"}) {
            ArrayList<View> found = new ArrayList<>();
            ((CrossFadeSlidingPaneLayout) home.findViewById(R.id.sliding_layout)).openPane(); // a choice closes the pane
            navigation.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
            // found.get(0) throws if no view carries the text, failing the test; the parent of the
            // matched text view is tapped.
            Touch.tap(((View) found.get(0).getParent()));
            assertEquals(item, text(home.findViewById(R.id.toolbar), R.id.title));
        }
        // The loop ends on Flags, so that fragment is the one left shown.
        assertTrue(shown(home) instanceof FlagFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletsFirstLoginCollectsDataOnTheTabletHome() throws Exception {
        SeededUser.logIn(null);
        SeededUser.downloadSurvey();
        // A second survey, in its own category, added to the one downloaded.
        String farmers = "31415926-aaaa-4bbb-8ccc-000000000003";
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Stores the category list with the survey and then the survey itself with its template,
        // so the home has more than the downloaded survey.
        db.saveSurveyList(JsonParser.parseString("{\"data\":[{\"id\":3,\"name\":\"Farmers\",\"surveys\":[{\"id\":\"" + farmers
                + "\",\"name\":\"Farmer profile\"}]}]}").getAsJsonObject());
        db.saveSurveysAndSurveyParts(new JSONObject("{\"id\":\"" + farmers + "\",\"name\":\"Farmer profile\",\"gist\":\"\",\"sequence\":2,"
                + "\"created_at\":\"2026-01-01 08:00:00\",\"updated_at\":\"2026-01-02 08:00:00\",\"survey_setting\":null,\"survey_sections\":[],"
                + "\"templates\":[{\"id\":1,\"name\":\"Farmers\",\"pivot\":{\"survey_id\":\"" + farmers + "\"}}]}"));
        db.close();

        // The first login chooses a PIN, confirms it and goes on to the organisations.
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        // Without a stored PIN, the first four taps choose a PIN and a second PinCodeActivity asks
        // for it again.
        for (int key : new int[]{R.id.rlPin1, R.id.rlPin3, R.id.rlPin5, R.id.rlPin7}) Touch.tap(pin.findViewById(key));
        pin = SeededUser.next(PinCodeActivity.class);
        for (int key : new int[]{R.id.rlPin1, R.id.rlPin3, R.id.rlPin5, R.id.rlPin7}) Touch.tap(pin.findViewById(key));
        // A confirmed PIN leads to the welcome page.
        assertEquals(WelcomePageActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        MainActivityFirst first = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        ListView modules = first.findViewById(R.id.modules_list_view);
        // The module list fills after a looper pass, so the rows are read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The last module row is the one that opens data collection.
        View collect = modules.getChildAt(modules.getChildCount() - 1);
        assertEquals("Collect data", text(collect, R.id.module_name));
        Touch.tap(collect.findViewById(R.id.click_layout));
        // Tapping it opens the tablet home on categories.
        assertTrue(shown(SeededUser.next(MainActivityTab.class)) instanceof CategoriesFragment);
    }

    @Test
    public void profileReportUserGetsReportsAndUnsyncedDataRaisesANotification() throws Exception {
        SeededUser.logIn("1");
        SeededUser.downloadSurvey();
        // A profile survey id and profile type make the home open on reports.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("profile_survey_id", "" + SeededUser.SURVEY_ID).putInt("profile_type_id", 2).commit();
        JalmevioDatabase db = new JalmevioDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.createRespondent(SeededUser.SURVEY_ID, 0, 0, 0, 1, 0, null, 0, null, 1); // a completed, unsent response
        db.close();

        MainActivityFirst first = Robolectric.buildActivity(MainActivityFirst.class).setup().get();
        // The unsent response makes MainActivityFirst show its notification banner.
        assertEquals(View.VISIBLE, first.findViewById(R.id.notification_layout).getVisibility());
        MainActivityPhone home = SeededUser.next(MainActivityPhone.class);
        // MainActivityFirst also goes straight on to the phone home, which here shows
        // ReportFragment with the Reports title.
        assertTrue(shown(home) instanceof ReportFragment);
        assertEquals("Reports", text(home.findViewById(R.id.toolbar), R.id.title));

        // The banner on the first screen is still tappable and opens the notifications list.
        Touch.tap(first.findViewById(R.id.click_layout));
        NotificationsActivity notifications = SeededUser.next(NotificationsActivity.class);
        ListView list = notifications.findViewById(R.id.lvSurvey_listMain);
        // Row 0 is inflated through the adapter, so the check does not depend on layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Data sync", text(row, R.id.notification_title));
        assertEquals("You have data waiting to be synced", text(row, R.id.notification_gist));
    }
}
