/*
 * Drives the drawer items other than the news sections through HomeActivity and checks what each
 * one starts or changes. When an item opens another screen, nothing starts it under Robolectric on
 * its own. The test reads the intent the home activity recorded, then builds that activity from
 * the same intent. The settings tests look up the preferences fragment by its tag and pick list
 * entries through the latest dialog, so choose only works right after a tap that opens one. The
 * theme tests read AppCompatDelegate's process-wide default night mode. The cache test changes the
 * served feed between two visits to see whether the news list fetched again.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevo.sclib.R;
import com.renbevo.sclib.activity.AboutUsActivity;
import com.renbevo.sclib.activity.AnimateActivity;
import com.renbevo.sclib.activity.SettingsActivity;
import com.renbevo.sclib.fragment.AnimateFragment;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's settings, theme, about us, share, privacy policy and animate items. */
public class SettingsAndMoreTest extends ScreenTestBase {

    /**
     * Builds a one-item feed in the JSON shape the news list reads. The title is inserted without
     * escaping, so it must not contain a double quote or a backslash.
     */
    private static String news(String title) {
        return "[{\"id\":1,\"title\":\"" + title + "\",\"text\":\"<p>T</p>\",\"source\":\"F\",\"link\":\"https://example.com/1\","
                + "\"image\":\"\",\"image_ratio\":1,\"source_logo\":\"\",\"date\":\"Sat Mar 02 18:30:00 +0000 2024\"}]";
    }

    private static void showsNews(HomeActivity activity, String title) {
        // The list is looked up again on each poll because it is null until the section's view
        // exists. Comparing against a one-element list keeps the wait going while an older feed or
        // a longer list is still shown.
        waitFor("news " + title, () -> {
            RecyclerView list = activity.findViewById(R.id.my_recycler_view);
            return list != null && column(list, R.id.sc_title).equals(Arrays.asList(title));
        });
    }

    /** Opens the settings screen from the drawer. */
    private ActivityController<SettingsActivity> openSettings(HomeActivity home) {
        openSection(home, R.id.navigation_settings);
        // Tapping the item only records the start, so the intent is read from the shadow and
        // checked to target SettingsActivity. setup then takes the built screen through create,
        // start and resume.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static PreferenceFragmentCompat preferences(AppCompatActivity settings) {
        // The settings screen holds its preferences fragment under the tag settings, which every
        // lookup in this class depends on.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("settings");
    }

    /** Taps a list preference and picks the entry at the given index in its dialog. */
    private static void choose(AppCompatActivity settings, int key, int index) {
        // Clicking a list preference opens its choice dialog, and idling lets it show so that
        // getLatestDialog returns that dialog and not an older one.
        preferences(settings).findPreference(settings.getString(key)).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing index as both position and id picks that entry. The following idle lets the
        // preference's change handling run before the caller reads a summary or the night mode.
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void settingsShowTheCachePreferencesAndTheChosenDurationRulesTheCache() throws Exception {
        // The feed is served before launch so that showsNews proves the first visit stored
        // Guardada before the cache duration is changed.
        serve("news_es_1.json", news("Guardada"));
        HomeActivity home = launch();
        showsNews(home, "Guardada");
        SettingsActivity settings = openSettings(home).get();

        PreferenceFragmentCompat screen = preferences(settings);
        List<String> keys = new ArrayList<>();
        // The top-level keys are collected in screen order, so the assertion fixes both the order
        // and the count of nine.
        for (int i = 0; i < screen.getPreferenceScreen().getPreferenceCount(); i++) {
            keys.add(screen.getPreferenceScreen().getPreference(i).getKey());
        }
        assertEquals(Arrays.asList("list_themes", "list_news", "list_videos", "list_players", "list_fixtures",
                "list_tables", "list_twitter", "ringtone_notification", "checkbox_notification_vibrate"), keys);
        // Before any choice, the news duration shows its stored default as the summary.
        assertEquals("15 minutos", screen.findPreference(settings.getString(R.string.list_news)).getSummary().toString());

        // "Siempre" (0 ms): the news list fetches again on the next visit instead of reading its cache.
        choose(settings, R.string.list_news, 0);
        assertEquals("Siempre", screen.findPreference(settings.getString(R.string.list_news)).getSummary().toString());
        // The served feed changes only after the first fetch. Seeing Nueva after going to blogs
        // and back to news therefore shows that the list fetched again and did not read the stored
        // Guardada.
        serve("news_es_1.json", news("Nueva"));
        openSection(home, R.id.navigation_blogs);
        openSection(home, R.id.navigation_news);
        showsNews(home, "Nueva");

        // The up arrow must finish the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void choosingLightOrDarkSwitchesTheNightModeAtOnce() throws Exception {
        HomeActivity home = launch();
        ActivityController<SettingsActivity> settings = openSettings(home);

        // Entry 2 gives dark and entry 1 gives light, by the modes asserted. The mode changes
        // while the settings screen stays open, with no relaunch.
        choose(settings.get(), R.string.list_themes, 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        choose(settings.get(), R.string.list_themes, 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // The choice is also stored under list_themes in the default preferences, which the
        // application reads when it is created.
        assertEquals("light", PreferenceManager.getDefaultSharedPreferences(home).getString("list_themes", null));
    }

    @Test
    public void aStoredDarkThemeAppliesAtTheNextStart() throws Exception {
        // commit writes synchronously, so the onCreate call right after it already sees dark.
        // Calling the application's onCreate again plays the part of the next start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("list_themes", "dark").commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void noStoredThemeDefaultOrAnUnknownOneFollowsTheSystem() throws Exception {
        // Each case first forces night mode on, so only onCreate can reset it to follow the
        // system. putString with null removes the key, which covers the nothing-stored case. The
        // stored value is the assertion message, so it names the failing case.
        for (String stored : new String[] {null, "default", "sepia"}) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("list_themes", stored).commit();
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(stored, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndTextAndItsRowsOpenMailAndPages() throws Exception {
        HomeActivity home = launch();
        openSection(home, R.id.navigation_about_us);
        // About us is checked like settings: the recorded start is read and its activity is built
        // from that intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();

        assertEquals("1.0", text(about.getWindow().getDecorView(), R.id.sc_version));
        assertEquals(about.getString(R.string.about_text), text(about.getWindow().getDecorView(), R.id.sc_text));

        // getNextStartedActivity consumes the recorded start, so each read matches the click just
        // before it. The mail row must send, while the other two rows view a page.
        about.findViewById(R.id.sc_email).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contacto@example.com", mail.getDataString());
        about.findViewById(R.id.sc_twitter).performClick();
        Intent twitter = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/example", twitter.getDataString());
        about.findViewById(R.id.sc_web).performClick();
        assertEquals("https://www.example.com/", shadowOf(about).getNextStartedActivity().getDataString());

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void shareOffersTheAppInAChooser() throws Exception {
        HomeActivity home = launch();
        openSection(home, R.id.navigation_share);
        // Share starts a chooser, and the ACTION_SEND intent it offers is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Compartir con", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("App del Sevilla", share.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        assertEquals("Toda la actualidad del Sevilla en tu móvil: " + home.getString(R.string.share_url),
                share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        // Share opens no section of its own, so the title stays on the first screen's Noticias.
        assertEquals("Noticias", home.getTitle().toString());
    }

    @Test
    public void privacyPolicyOpensTheCookiesPageOutsideTheApp() throws Exception {
        HomeActivity home = launch();
        openSection(home, R.id.navigation_private_policy);
        // This start is recorded on the application rather than the activity. It must carry
        // FLAG_ACTIVITY_NEW_TASK so that it opens in a task of its own.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(home.getString(R.string.cookies_link), page.getDataString());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void animateStartsAFullScreenPageWhoseTapTogglesTheBars() throws Exception {
        HomeActivity home = launch();
        // Animate replaces the content fragment under the content_frame tag. Its start button then
        // opens the full-screen page, which keeps the screen on through its window flags.
        openSection(home, R.id.navigation_animate);
        assertEquals("Animar", home.getTitle().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("content_frame") instanceof AnimateFragment);

        View section = home.getWindow().getDecorView();
        assertNotNull(((ImageView) section.findViewById(R.id.imageView)).getDrawable());
        assertFalse(text(section, R.id.textViewAnimateTitle).isEmpty());
        assertFalse(text(section, R.id.textViewAnimateText).isEmpty());
        home.findViewById(R.id.buttonStart).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AnimateActivity.class.getName(), intent.getComponent().getClassName());
        AnimateActivity animate = Robolectric.buildActivity(AnimateActivity.class, intent).setup().get();
        assertTrue((animate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(text(animate.getWindow().getDecorView(), R.id.textView).isEmpty());

        View decor = animate.getWindow().getDecorView();
        // bars masks just the status-bar and navigation-bar flags, so other visibility bits do not
        // affect the checks. Each tap on the root layout toggles both these flags and the action
        // bar. Idling after each tap lets the change finish before it is read.
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, decor.getSystemUiVisibility() & bars);
        assertFalse(animate.getSupportActionBar().isShowing());
        animate.findViewById(R.id.constraintLayout).performClick();
        idle();
        assertEquals(0, decor.getSystemUiVisibility() & bars);
        assertTrue(animate.getSupportActionBar().isShowing());
        animate.findViewById(R.id.constraintLayout).performClick();
        idle();
        assertEquals(bars, decor.getSystemUiVisibility() & bars);
        assertFalse(animate.getSupportActionBar().isShowing());

        // The up arrow must finish the page as on the other screens.
        shadowOf(animate).clickMenuItem(android.R.id.home);
        assertTrue(animate.isFinishing());
    }
}
