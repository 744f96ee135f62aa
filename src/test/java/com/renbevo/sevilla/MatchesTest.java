/*
 * Robolectric tests for the fixtures tabs, matchday, next matches, match reports and live
 * commentary, run on a tall screen so every row of a short feed is laid out. Each test sets the
 * device to Madrid time on a 24-hour clock, serves the match feeds it needs, built with match and
 * feed, opens a section from HomeActivity and waits with list until adapter count and laid-out
 * children both equal the expected rows. Dates in the feeds are GMT, so the texts checked are
 * shifted by Madrid's offset. The time zone and Firebase remote config defaults are restored after
 * each test.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renbevo.sclib.R;
import com.renbevo.sclib.activity.LiveCommentaryActivity;
import com.renbevo.sclib.activity.WebActivity;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Fixtures, matchday, next matches, match reports and live commentary. */
@Config(qualifiers = "h1000dp")
public class MatchesTest extends ScreenTestBase {

    /**
     * Feeds and pages are requested under this address.
     */
    private static final String BASE = "http://127.0.0.1:8089/";
    /**
     * The report url already has a query, so the night theme is appended as "&theme=d".
     */
    private static final String REPORT = BASE + "report.html?id=7";

    /**
     * The default time zone from before the test, put back afterwards.
     */
    private TimeZone zone;

    /** The device shows Madrid time on a 24-hour clock, so times read as in Spain. */
    @Before
    public void madridClock() {
        zone = TimeZone.getDefault();
        // GMT feed times then read one hour later in winter and two in summer, e.g. 19:45 +0000 in
        // March shows as 20:45.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        // A 24-hour clock setting keeps times like "20:45" free of AM/PM.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "24");
    }

    /** Firebase outlives the test's application: its remote config defaults go back to the app's own. */
    @After
    public void restoreZoneAndConfig() {
        TimeZone.setDefault(zone);
        Task<Void> defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // Setting defaults is asynchronous; waiting for completion keeps the next test from
        // starting with fixture_type still changed.
        waitFor("remote config defaults", defaults::isComplete);
    }

    /** A fixture as the feeds give it; goals "2-1", or "" when not played. */
    private static String match(int id, String name, String dateGmt, String host, String visitor, String goals, String url) {
        // "2-1" splits into "2" and "1"; an empty goals string gives two empty values so both goal
        // fields are still written.
        String[] g = goals.isEmpty() ? new String[]{"", ""} : goals.split("-");
        // Logos point at BASE/logos/<id>h.png and <id>v.png, so each row's images are fetched from
        // the test address.
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"date_gmt\":\"" + dateGmt + "\",\"host_name\":\"" + host
                + "\",\"visitor_name\":\"" + visitor + "\",\"host_goals\":\"" + g[0] + "\",\"visitor_goals\":\"" + g[1]
                + "\",\"host_logo\":\"" + BASE + "logos/" + id + "h.png\",\"visitor_logo\":\"" + BASE + "logos/" + id
                + "v.png\",\"url\":\"" + url + "\"}";
    }

    private static String feed(String... matches) {
        return "[" + String.join(",", matches) + "]";
    }

    private static RecyclerView list(View root, int rows) {
        RecyclerView list = root.findViewById(R.id.my_recycler_view);
        // Both the adapter count and the laid-out children must equal rows, which needs the tall
        // screen set on the class.
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    private static void waitForEmpty(View root, String message) {
        TextView none = root.findViewById(R.id.textViewNoResults);
        waitFor("no results", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(message, none.getText().toString());
        // The list is also empty in the adapter, not just covered by the message.
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void fixturesShowTheTabsOfFixtureTypeEachOnItsFeed() throws Exception {
        // 19:45 GMT on 6 March is 20:45 in Madrid, which is the time the first row shows.
        serve("fixtures_league.json", feed(
                match(1, "LaLiga - J26", "2027-03-06 19:45:00 +0000", "Sevilla FC", "Real Betis", "2-1", REPORT),
                match(2, "LaLiga - J27", "2027-03-14 15:00:00 +0000", "Getafe CF", "Sevilla FC", "", "")));
        serve("fixtures_europa_league.json", feed(match(3, "Europa League - Octavos", "2027-03-11 20:00:00 +0000", "Sevilla FC", "AS Roma", "", "")));
        serve("fixtures_cup.json", feed(match(4, "Copa del Rey - Final", "2027-04-24 19:30:00 +0000", "Sevilla FC", "Valencia CF", "", "")));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_fixtures);

        // fixture_type 2 (the remote config default): League, Europa League, Cup.
        assertEquals(Arrays.asList("Liga", "Europa League", "Copa"), tabTitles(activity));
        // The league tab lists its two matches in feed order.
        RecyclerView league = list(tabPage(activity, 0).getView(), 2);
        View played = league.getChildAt(0);
        assertEquals("LaLiga - J26 - Sat 6 Mar 20:45", text(played, R.id.sc_date));
        assertEquals(Arrays.asList("Sevilla FC", "Real Betis", "2", "1"), Arrays.asList(text(played, R.id.sc_home),
                text(played, R.id.sc_visitor), text(played, R.id.sc_homeGoals), text(played, R.id.sc_visitorGoals)));
        assertNotNull(((ImageView) played.findViewById(R.id.sc_homeLogo)).getDrawable());
        assertNotNull(((ImageView) played.findViewById(R.id.sc_visitorLogo)).getDrawable());
        // A played match with a report url shows the report label.
        assertEquals(View.VISIBLE, played.findViewById(R.id.sc_commentary).getVisibility());
        // Not played yet and no report: no score, no report label.
        View next = league.getChildAt(1);
        assertEquals(View.GONE, next.findViewById(R.id.sc_homeGoals).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.sc_visitorGoals).getVisibility());
        // Unplayed goals are GONE while the report label is INVISIBLE, so the label keeps its
        // space in the row.
        assertEquals(View.INVISIBLE, next.findViewById(R.id.sc_commentary).getVisibility());

        assertEquals(Arrays.asList("Europa League - Octavos - Thu 11 Mar 21:00"), column(list(tabPage(activity, 1).getView(), 1), R.id.sc_date));
        View cup = tabPage(activity, 2).getView();
        // 19:30 GMT on 24 April is 21:30, as Madrid is on summer time (GMT+2) by then.
        assertEquals(Arrays.asList("Copa del Rey - Final - Sat 24 Apr 21:30"), column(list(cup, 1), R.id.sc_date));

        // A refresh that brings an empty feed shows no_results.
        serve("fixtures_cup.json", "[]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Only the cup feed is emptied; the refresh reloads it and the tab shows the no-results
        // text.
        waitForEmpty(cup, "No hay resultados");
    }

    @Test
    public void everyTabOfAFixtureTypeReadsItsOwnCompetition() throws Exception {
        String[] files = {"fixtures_league", "fixtures_champions", "fixtures_europa_league", "fixtures_cup", "fixtures_league_cup"};
        for (int i = 0; i < files.length; i++) {
            // Each match is named after its file, so a row's date text shows which feed filled
            // which tab.
            serve(files[i] + ".json", feed(match(i, files[i], "2027-03-06 19:45:00 +0000", "Sevilla FC", "Rival", "", "")));
        }
        HomeActivity activity = launch();
        // Remote config serves fixture_type 7: champions, europa and the league cup.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The default is set asynchronously; waiting until getString returns "7" makes sure the
        // section is opened with it in effect.
        config.setDefaultsAsync(Collections.singletonMap("fixture_type", "7"));
        waitFor("fixture_type 7", () -> config.getString("fixture_type").equals("7"));
        openSection(activity, R.id.navigation_fixtures);

        assertEquals(Arrays.asList("Liga", "Champions", "Europa League", "Copa", "Copa de la Liga"), tabTitles(activity));
        for (int i = 0; i < files.length; i++) {
            View row = list(tabPage(activity, i).getView(), 1).getChildAt(0);
            // Each tab's row carries its own file name, proving no two tabs share a feed.
            assertEquals(files[i] + " - Sat 6 Mar 20:45", text(row, R.id.sc_date));
        }
    }

    @Test
    public void matchdayPutsADayHeaderOverEachDaysFixturesAndRestartsTheColumns() throws Exception {
        // 13:00, 19:45 and 22:00 GMT read 14:00, 20:45 and 23:00 on Saturday in Madrid.
        serve("matchday.json", feed(
                match(1, "J26", "2027-03-06 13:00:00 +0000", "Girona FC", "RCD Mallorca", "2-1", ""),
                match(2, "J26", "2027-03-06 19:45:00 +0000", "Sevilla FC", "Real Betis", "", ""),
                match(3, "J26", "2027-03-06 22:00:00 +0000", "Real Madrid", "Athletic Club", "", ""),
                // 00:30 on Sunday in Madrid.
                match(4, "J26", "2027-03-06 23:30:00 +0000", "Villarreal CF", "Valencia CF", "", "")));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_matchday);

        // Four matches and two day headers make six rows.
        RecyclerView list = list(activity.findViewById(R.id.content_frame), 6);
        assertEquals(Arrays.asList("Saturday 6 March", "J26 - 14:00", "J26 - 20:45", "J26 - 23:00", "Sunday 7 March", "J26 - 00:30"),
                column(list, R.id.sc_date));
        assertEquals("Villarreal CF", text(list.getChildAt(5), R.id.sc_home));
        // A header takes the whole row.
        assertEquals(list.getWidth(), list.getChildAt(4).getWidth());
        // Cards alternate right and left margins, starting again after each header.
        List<String> sides = new ArrayList<>();
        // Rows 1, 2, 3 and 5 are match cards; rows 0 and 4 are the Saturday and Sunday headers.
        for (int i : new int[]{1, 2, 3, 5}) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) list.getChildAt(i).getLayoutParams();
            sides.add(params.leftMargin + "/" + params.rightMargin);
        }
        int m = activity.getResources().getDimensionPixelSize(R.dimen.margin_content_rows_horizontal);
        // The three Saturday cards go right, left, right margin; Sunday's first card is right
        // again, so alternation restarts after each header.
        assertEquals(Arrays.asList("0/" + m, m + "/0", "0/" + m, "0/" + m), sides);
    }

    @Test
    public void nextMatchesShowTheScheduleAsASpacedGrid() throws Exception {
        // 15:00, 17:45 and 20:00 GMT read 16:00, 18:45 and 21:00, as these dates fall before
        // Madrid's summer time.
        serve("schedule.json", feed(
                match(1, "LaLiga - J27", "2027-03-14 15:00:00 +0000", "Getafe CF", "Sevilla FC", "", ""),
                match(2, "Europa League - Octavos", "2027-03-18 17:45:00 +0000", "AS Roma", "Sevilla FC", "", ""),
                match(3, "LaLiga - J28", "2027-03-21 20:00:00 +0000", "Sevilla FC", "Real Sociedad", "", "")));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_next_matches);

        View root = activity.findViewById(R.id.content_frame);
        RecyclerView list = list(root, 3);
        assertEquals(Arrays.asList("LaLiga - J27 - Sun 14 Mar 16:00", "Europa League - Octavos - Thu 18 Mar 18:45",
                "LaLiga - J28 - Sun 21 Mar 21:00"), column(list, R.id.sc_date));
        assertEquals(Arrays.asList("Getafe CF", "AS Roma", "Sevilla FC"), column(list, R.id.sc_home));
        assertEquals(Arrays.asList("Sevilla FC", "Sevilla FC", "Real Sociedad"), column(list, R.id.sc_visitor));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.sc_homeLogo)).getDrawable());
        // Two columns split the spacing between them; rows after the first are spaced from the one above.
        int s = activity.getResources().getDimensionPixelSize(R.dimen.margin_content_rows_horizontal);
        RecyclerView.LayoutManager grid = list.getLayoutManager();
        List<List<Integer>> offsets = new ArrayList<>();
        // Decoration sizes are read from the layout manager for the three cards.
        for (int i = 0; i < 3; i++) {
            View child = list.getChildAt(i);
            offsets.add(Arrays.asList(grid.getLeftDecorationWidth(child), grid.getRightDecorationWidth(child),
                    grid.getTopDecorationHeight(child), grid.getBottomDecorationHeight(child)));
        }
        // Position 0 is column 0 with s/2 on the right, position 1 is column 1 with s/2 on the
        // left, and position 2 starts the second row, so it gets top s; no card has a bottom gap.
        assertEquals(Arrays.asList(Arrays.asList(0, s / 2, 0, 0), Arrays.asList(s / 2, 0, 0, 0), Arrays.asList(0, s / 2, s, 0)), offsets);

        serve("schedule.json", "[]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // An empty schedule shows its own message, not the generic no-results text.
        waitForEmpty(root, "No hay próximos partidos");
    }

    private static String matchdayWithAndWithoutReport() {
        // Match 7 is played and has a report; match 8 has neither. Both fall on one day, giving a
        // header and two cards.
        return feed(match(7, "J26", "2027-03-06 19:45:00 +0000", "Sevilla FC", "Real Betis", "2-1", REPORT),
                match(8, "J26", "2027-03-06 19:45:00 +0000", "Girona FC", "RCD Mallorca", "", ""));
    }

    /** Taps the report row then the row without report; gives the intent the first tap started. */
    private Intent tapReportThenNoReport(HomeActivity activity) {
        openSection(activity, R.id.navigation_matchday);
        RecyclerView list = list(activity.findViewById(R.id.content_frame), 3);
        // Child 1 is match 7, as child 0 is the day header; tapping it opens the commentary
        // screen.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveCommentaryActivity.class.getName(), intent.getComponent().getClassName());

        list.getChildAt(2).performClick();
        ViewGroup status = activity.findViewById(R.id.status_layout);
        // Tapping match 8 shows a status message and starts nothing.
        waitFor("no report message", () -> shows(status, "Este partido no tiene crónica"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        return intent;
    }

    @Test
    public void aFixtureWithAReportOpensItAndOneWithoutSaysSo() throws Exception {
        serve("matchday.json", matchdayWithAndWithoutReport());
        HomeActivity activity = launch();
        Intent intent = tapReportThenNoReport(activity);

        // The commentary screen shows the report in its layout with a banner.
        LiveCommentaryActivity report = Robolectric.buildActivity(LiveCommentaryActivity.class, intent).setup().get();
        // The intent from the matchday tap carries the report url, which the commentary screen
        // loads.
        assertEquals(REPORT, shadowOf((WebView) report.findViewById(R.id.sc_webview)).getLastLoadedUrl());
        assertNotNull(report.findViewById(R.id.adView));
    }

    @Test
    public void liveCommentaryLoadsTheSpanishPageAndRefreshReloadsIt() throws Exception {
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_live);

        WebView web = activity.findViewById(R.id.sc_webview);
        // The live page is requested with the Spanish lang parameter; this section has no banner.
        assertEquals(BASE + "live.html?lang=es", shadowOf(web).getLastLoadedUrl());
        assertNull(activity.findViewById(R.id.content_frame).findViewById(R.id.adView));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    @Config(qualifiers = "+night")
    public void nightModeAsksForTheDarkPagesButAnEmptyReportStaysEmpty() throws Exception {
        serve("matchday.json", matchdayWithAndWithoutReport());
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_live);
        // Night mode appends theme=d to the live url as an extra parameter.
        assertEquals(BASE + "live.html?lang=es&theme=d", shadowOf((WebView) activity.findViewById(R.id.sc_webview)).getLastLoadedUrl());

        // The report url gets "&theme=d" too, while the row without a report still starts nothing.
        assertEquals(REPORT + "&theme=d", tapReportThenNoReport(activity).getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void aPageThatFailsIsBlankedWithNetErrorAndAnRtspStreamGoesToAnotherApp() throws Exception {
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_live);
        WebView web = activity.findViewById(R.id.sc_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", BASE + "live.html?lang=es");
        // The failed page is replaced with empty data before the net error is shown.
        assertEquals("", shadowOf(web).getLastLoadData().data);
        waitForNetError(activity);

        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "rtsp", "rtsp://127.0.0.1/live");
        // An rtsp address the WebView cannot show is handed to another app through a VIEW intent.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("rtsp://127.0.0.1/live", player.getDataString());

        // With no app for the stream the screen stays as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent;
        // the failure must not close the screen.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "rtsp", "rtsp://127.0.0.1/live");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void matchdayAndNextMatchesLoadWhenTheUserComesBackDuringTheirFirstLoad() throws Exception {
        serve("matchday.json", matchdayWithAndWithoutReport());
        serve("schedule.json", feed(match(1, "LaLiga - J27", "2027-03-14 15:00:00 +0000", "Getafe CF", "Sevilla FC", "", "")));
        int[] sections = {R.id.navigation_matchday, R.id.navigation_next_matches};
        int[] rows = {3, 1};
        for (int i = 0; i < 2; i++) {
            // Each section gets a fresh activity, so the first load of each is the one
            // interrupted.
            ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
            int section = sections[i];
            leaveDuringLoadAndReturn(controller, () -> openSection(controller.get(), section));
            // Matchday expects a header and two cards, next matches one card.
            list(controller.get().findViewById(R.id.content_frame), rows[i]);
        }
    }
}
