/*
 * Robolectric tests for the library's screens outside the drawer, each run inside the app's
 * HomeActivity. A test first serves the JSON or HTML its screen fetches, launches the activity,
 * places the screen in the content frame with show or through the activity's own NewFragment with
 * section, then waits with rows until the adapter holds the expected count and reads row texts by
 * view id. Taps are checked through the intents they start, read one at a time with nextStarted,
 * so a test that expects no intent can see a leftover one from an earlier tap.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.renbevo.sclib.R;
import com.renbevo.sclib.activity.SCHomeActivity;
import com.renbevo.sclib.activity.WebActivity;
import com.renbevo.sclib.adapter.FragmentAdapterBase;
import com.renbevo.sclib.fragment.FixtureGridFragmentAd;
import com.renbevo.sclib.fragment.InstagramListFragmentAd;
import com.renbevo.sclib.fragment.InstagramDetailFragment;
import com.renbevo.sclib.fragment.PlayerListFragmentAd;
import com.renbevo.sclib.fragment.PostListFragmentAd;
import com.renbevo.sclib.fragment.RankingListFragment;
import com.renbevo.sclib.fragment.TwitterFragment;
import com.renbevo.sclib.fragment.VideoGridFragmentAd;
import com.renbevo.sclib.object.Tweet;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Screens the library offers to its apps outside the drawer: Twitter, Instagram, ad layouts, web, rankings. */
public class LibraryScreensTest extends ScreenTestBase {

    /**
     * One hour in milliseconds; tweet ages and the eight-day span (8 * 24 * HOUR) are built from
     * it.
     */
    private static final long HOUR = 3600000L;
    /**
     * Pages and images are requested under this address, and the URLs the tests expect in started
     * intents are built on it.
     */
    private static final String BASE = "http://127.0.0.1:8089/";

    /**
     * Formats the moment ageMillis before now in the feed's tweet date pattern, in English so day
     * and month names stay parseable whatever the device locale. For example, 30 * 60000 gives a
     * time half an hour ago, which the list shows as "30min".
     */
    private static String twitterDate(long ageMillis) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - ageMillis));
    }

    /**
     * One tweet object with keys id, t for the text and f for the date. The text is pasted in
     * without escaping, so callers pass plain words without quotes or backslashes.
     */
    private static String tweet(String id, String text, long ageMillis) {
        return "{\"id\":\"" + id + "\",\"t\":\"" + text + "\",\"f\":\"" + twitterDate(ageMillis) + "\"}";
    }

    /** Puts a fragment into the content frame, as SCHomeActivity does with its sections. */
    private static <T extends Fragment> T show(HomeActivity activity, T fragment) {
        // commit only schedules the transaction, so idle() follows before the fragment is
        // returned; without it getView() could still be null for the caller.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, "content_frame").commit();
        idle();
        return fragment;
    }

    /** Shows the fragment a subclass of SCHomeActivity gets from NewFragment(type). */
    private static Fragment section(HomeActivity activity, int type) throws Exception {
        // getDeclaredMethod does not search superclasses, so the lookup is made on SCHomeActivity,
        // where NewFragment is declared, not on HomeActivity; setAccessible lets the test invoke
        // it whatever its access.
        Method newFragment = SCHomeActivity.class.getDeclaredMethod("NewFragment", int.class);
        newFragment.setAccessible(true);
        return show(activity, (Fragment) newFragment.invoke(activity, type));
    }

    private static RecyclerView rows(Fragment fragment, int count) {
        RecyclerView list = fragment.getView().findViewById(R.id.my_recycler_view);
        // The adapter count covers rows not yet on screen, so only the laid-out children are
        // certain to exist; callers read the first rows and scroll for the others.
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Pops the next intent the application was asked to start, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void twitterShowsATabPerAccountWithItsTweetsAndTapsOpenTweetAndProfile() throws Exception {
        // Ages of 30 minutes, 5 hours and 36 hours exercise the minute, hour and day forms of the
        // relative date.
        serve("twitter/1.json", "{\"us\":\"SevillaFC\",\"un\":\"Sevilla FC\",\"ui\":\"\",\"ts\":["
                + tweet("11", "Semana de derbi", 30 * 60000L) + "," + tweet("12", "Victoria", 5 * HOUR) + ","
                + tweet("13", "Entradas", 36 * HOUR) + "]}");
        serve("twitter/2.json", "{\"us\":\"SFCCantera\",\"un\":\"Cantera\",\"ui\":\"\",\"ts\":["
                + tweet("21", "Juvenil campeon", HOUR + 60000L) + "]}");
        HomeActivity activity = launch();
        Fragment twitter = section(activity, SCHomeActivity.ID_TWITTER);
        assertTrue(twitter instanceof TwitterFragment);

        TabLayout tabs = twitter.getView().findViewById(R.id.tab_layout);
        assertEquals("Sevilla FC", tabs.getTabAt(0).getText().toString());
        assertEquals("Cantera", tabs.getTabAt(1).getText().toString());
        ViewPager pager = twitter.getView().findViewById(R.id.fm__pager);
        FragmentAdapterBase pages = (FragmentAdapterBase) pager.getAdapter();
        // Three rows are loaded but only the first two are read here, since the third may not be
        // laid out until the list scrolls.
        RecyclerView first = rows(pages.getFragment(0), 3);
        assertEquals(Arrays.asList("Semana de derbi", "Victoria"), column(first, R.id.sc_text).subList(0, 2));
        assertEquals(Arrays.asList("30min", "5h"), column(first, R.id.sc_date).subList(0, 2));
        assertEquals("Sevilla FC", text(first.getChildAt(0), R.id.sc_user_screen_name));
        assertEquals("@SevillaFC", text(first.getChildAt(0), R.id.sc_user_name));

        first.getChildAt(1).findViewById(R.id.sc_card_view).performClick();
        // The card link is built from the account handle us and the tweet id, so the second tweet
        // gives status/12.
        assertEquals("http://twitter.com/SevillaFC/status/12", nextStarted().getDataString());
        first.getChildAt(1).findViewById(R.id.sc_user_image).performClick();
        // The avatar tap opens the account page built from the same handle, without a status part.
        assertEquals("http://twitter.com/SevillaFC", nextStarted().getDataString());
        first.scrollToPosition(2);
        waitFor("third tweet", () -> column(first, R.id.sc_text).contains("Entradas"));
        // After scrolling, the last child is the third tweet; 36 hours shows as "1d", so part days
        // are dropped.
        assertEquals("1d", text(first.getChildAt(first.getChildCount() - 1), R.id.sc_date));

        pager.setCurrentItem(1);
        RecyclerView second = rows(pages.getFragment(1), 1);
        assertEquals("Juvenil campeon", text(second.getChildAt(0), R.id.sc_text));
        assertEquals("@SFCCantera", text(second.getChildAt(0), R.id.sc_user_name));
        // One hour and one minute shows as "1h", so part hours are dropped the same way.
        assertEquals("1h", text(second.getChildAt(0), R.id.sc_date));
    }

    @Test
    public void twitterLoadsWhenTheUserComesBackDuringTheFirstLoadAndAFailedFeedShowsTheNetError() throws Exception {
        // Only twitter/1.json is served; the second account's request gets nothing, which is what
        // brings up the net error.
        serve("twitter/1.json", "{\"us\":\"SevillaFC\",\"un\":\"Sevilla FC\",\"ui\":\"\",\"ts\":[" + tweet("11", "Hola", HOUR) + "]}");
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();
        TwitterFragment twitter = new TwitterFragment();
        // Showing the fragment is wrapped so the activity is left and resumed while the first load
        // runs; the first tab must still fill afterwards.
        leaveDuringLoadAndReturn(controller, () -> show(activity, twitter));

        ViewPager pager = twitter.getView().findViewById(R.id.fm__pager);
        rows(((FragmentAdapterBase) pager.getAdapter()).getFragment(0), 1);
        // The second account's feed is missing.
        waitForNetError(activity);
    }

    @Test
    public void tweetsOlderThanAWeekShowTheirDateWithTheYearWhenNotThisOne() throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        String lastYears = "Mon Jan 02 12:00:00 +0000 2017";
        // 2017 can never be the current year, so the expected text is the two-digit-year form "dd
        // MMM yy", even though the Tweet is given only "dd MMM" as its date pattern.
        assertEquals(new SimpleDateFormat("dd MMM yy").format(in.parse(lastYears)),
                new Tweet("1", "", lastYears, in, new SimpleDateFormat("dd MMM")).getFormattedDate());
        // Eight days back stays in this year except early in January.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 9) {
            long eightDays = 8 * 24 * HOUR;
            // Eight days is past a week, so the date form is used, and it carries no year because
            // the date falls in the current one.
            assertEquals(new SimpleDateFormat("dd MMM").format(new Date(System.currentTimeMillis() - eightDays)),
                    new Tweet("1", "", twitterDate(eightDays), in, new SimpleDateFormat("dd MMM")).getFormattedDate());
        }
    }

    @Test
    public void instagramShowsTheNoticeUntilAcceptedThenTheAccountsAndOpensAProfile() throws Exception {
        serve("instagram_list_v2.json", "[{\"user\":\"sevillafc\",\"name\":\"Sevilla FC\",\"img\":\"\"},"
                + "{\"user\":\"laliga\",\"name\":\"LaLiga\",\"img\":\"\"}]");
        HomeActivity activity = launch();
        // Dialogs shown before this point are counted so the checks below compare relative counts
        // only.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Fragment instagram = section(activity, SCHomeActivity.ID_INSTAGRAM);
        assertTrue(instagram instanceof InstagramListFragmentAd);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.instagram_changes_text),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        // Dismissed without OK, the notice comes back next time; after OK it does not.
        notice.cancel();
        // Reopening after a cancel must show the notice again, raising the count by a second
        // dialog.
        instagram = section(activity, SCHomeActivity.ID_INSTAGRAM);
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the accepted notice close and the list load before rows are awaited.
        idle();

        RecyclerView list = rows(instagram, 2);
        assertEquals(Arrays.asList("Sevilla FC", "LaLiga"), column(list, R.id.sc_name));
        assertEquals(Arrays.asList("sevillafc", "laliga"), column(list, R.id.sc_user));
        // The second card opens the profile page built from user with a trailing slash, here
        // laliga.
        list.getChildAt(1).findViewById(R.id.fm__card_view).performClick();
        assertEquals("https://www.instagram.com/laliga/", nextStarted().getDataString());

        section(activity, SCHomeActivity.ID_INSTAGRAM);
        // A third opening after OK adds no dialog, so the acceptance is kept beyond the fragment
        // that received it.
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void instagramDetailShowsThePostAndOpensProfileAndLink() {
        HomeActivity activity = launch();
        // The last argument "1" here goes with the video icon being visible, and "0" in the next
        // test with it being gone.
        View post = show(activity, InstagramDetailFragment.newInstance("sevillafc", BASE + "u.png", 2, 5,
                BASE + "p.jpg", "Derbi", "https://www.instagram.com/p/abc/", "1")).getView();
        assertEquals("sevillafc", text(post, R.id.sc_user_name));
        assertEquals("2", text(post, R.id.sc_selected));
        assertEquals("5", text(post, R.id.sc_total));
        assertEquals("Derbi", text(post, R.id.sc_text));
        assertEquals(View.VISIBLE, post.findViewById(R.id.sc_video_image).getVisibility());

        post.findViewById(R.id.sc_content).performClick();
        // The post header opens the profile without a trailing slash, unlike the list card; the
        // image opens the post link as given.
        assertEquals("https://www.instagram.com/sevillafc", nextStarted().getDataString());
        post.findViewById(R.id.sc_image).performClick();
        assertEquals("https://www.instagram.com/p/abc/", nextStarted().getDataString());
    }

    @Test
    public void instagramDetailLeavesOutWhatItIsNotGiven() {
        HomeActivity activity = launch();
        // Null links, zero counts and empty text: the text view and video icon are hidden, the
        // counter reads "", and neither image nor header reacts to taps.
        View post = show(activity, InstagramDetailFragment.newInstance(null, null, 0, 0, null, "", null, "0")).getView();
        assertEquals(View.GONE, post.findViewById(R.id.sc_text).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.sc_video_image).getVisibility());
        assertEquals("", text(post, R.id.sc_selected));
        assertFalse(post.findViewById(R.id.sc_image).isClickable());
        assertFalse(post.findViewById(R.id.sc_content).isClickable());
    }

    private static String player(String name) {
        // Builds one player with Spanish and English country and position fields.
        StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"fullname\":\"" + name + "\","
                + "\"country_es\":\"España\",\"country_en\":\"Spain\",\"position_es\":\"Portero\","
                + "\"position_en\":\"Goalkeeper\",\"birthday\":\"01/01/2000\",\"image\":\"\"");
        // Every numeric stat key is set to 1 so each field the list reads is present; keys are
        // spelled as the feed spells them.
        for (String key : ("number height weight appearances starting subins substituted minutes goals_sco goals_con saves"
                + " penalties_suf penalties_com penalties_sho penalties_sco fouls_suf fouls_com yelllow_cards red_cards"
                + " assists passes passes_suc clearances interceptions losts shots dribbles_att dribbles_suc offsides").split(" ")) {
            json.append(",\"").append(key).append("\":1");
        }
        return json.append('}').toString();
    }

    /**
     * Waits for one row, checks the given text in its first child, and requires the banner view to
     * be an AdView.
     */
    private static void assertListWithBanner(Fragment fragment, int textId, String first) {
        RecyclerView list = rows(fragment, 1);
        assertEquals(first, text(list.getChildAt(0), textId));
        assertTrue(fragment.getView().findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void adVariantsShowTheirParentsListWithTheBanner() throws Exception {
        // Only blogs_es_1.json is served while the fragment is given blogs_es.json, so the row can
        // only appear if the list requests the name with _1 added before the extension.
        serve("blogs_es_1.json", "[{\"id\":1,\"title\":\"Blog\",\"text\":\"<p>T</p>\",\"source\":\"F\",\"link\":\"https://example.com/1\","
                + "\"image\":\"\",\"image_ratio\":1,\"source_logo\":\"\",\"date\":\"" + twitterDate(HOUR) + "\"}]");
        // The fixture url points at a report under BASE, so the row has a report link.
        serve("fixtures_league.json", "[{\"id\":7,\"name\":\"LaLiga - Jornada 1\",\"date_gmt\":\"2026-08-16 19:00:00 +0000\","
                + "\"host_name\":\"Sevilla FC\",\"visitor_name\":\"Getafe CF\",\"host_goals\":\"2\",\"visitor_goals\":\"0\","
                + "\"host_logo\":\"\",\"visitor_logo\":\"\",\"url\":\"" + BASE + "report.html?id=7\"}]");
        serve("players.json", "[" + player("Ruiz") + "]");
        serve("videos.json", "[{\"id\":\"v1\",\"title\":\"Resumen\",\"link\":\"https://example.com/v1\",\"thumbnail\":\"\","
                + "\"published\":\"2024-03-02T18:30:00+00:00\",\"duration\":\"PT3M12S\",\"authorname\":\"Sevilla FC\",\"authorimg\":\"\"}]");
        HomeActivity activity = launch();

        assertListWithBanner(show(activity, PostListFragmentAd.newInstance(BASE + "blogs_es.json")), R.id.sc_title, "Blog");
        assertListWithBanner(show(activity, FixtureGridFragmentAd.newInstance(activity.getString(R.string.url_fixtures_league))),
                R.id.sc_home, "Sevilla FC");
        assertListWithBanner(show(activity, new PlayerListFragmentAd()), R.id.sc_name, "Ruiz");
        assertListWithBanner(show(activity, new VideoGridFragmentAd()), R.id.sc_title, "Resumen");
    }

    private static Intent webIntent(String url, boolean ads) {
        // Extras for the page address, the screen title and whether a banner is shown.
        return new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.KEY_URL, url).putExtra(WebActivity.KEY_TITLE, "Crónica")
                .putExtra(WebActivity.KEY_ADS, ads);
    }

    @Test
    public void webActivityShowsThePageWithTheBannerAndUpClosesIt() throws Exception {
        serve("page.html", "<html><body>Hola</body></html>");
        // setup() takes the activity through create, start and resume, so its fragment and views
        // exist.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, webIntent(BASE + "page.html", true)).setup().get();
        assertEquals("Crónica", activity.getTitle().toString());
        // The page lives in a fragment tagged "web"; its view holds the WebView and, with ads on,
        // the banner.
        View page = activity.getSupportFragmentManager().findFragmentByTag("web").getView();
        WebView web = page.findViewById(R.id.sc_webview);
        assertEquals(BASE + "page.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.findViewById(R.id.adView) instanceof AdView);

        // Up in the action bar finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // Without a url the screen opens with its title and no page.
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.KEY_TITLE, "Crónica");
        WebActivity empty = Robolectric.buildActivity(WebActivity.class, noUrl).setup().get();
        assertEquals("Crónica", empty.getTitle().toString());
        // Without a url no web fragment is added, while the title is still set.
        assertNull(empty.getSupportFragmentManager().findFragmentByTag("web"));
    }

    @Test
    public void webPageWithoutAdsReloadsAndHandlesLoadErrors() throws Exception {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, webIntent(BASE + "page.html", false)).setup().get();
        View page = activity.getSupportFragmentManager().findFragmentByTag("web").getView();
        WebView web = page.findViewById(R.id.sc_webview);
        // With ads off the banner view is absent from the layout, not just hidden.
        assertEquals(null, page.findViewById(R.id.adView));

        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Refresh reloads the WebView's current page rather than loading the url again.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // An rtsp address the WebView cannot show goes to another app; any other failure blanks the page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -1, "error", "rtsp://127.0.0.1/live");
        // The rtsp failure starts a VIEW intent for the stream address.
        Intent stream = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, stream.getAction());
        assertEquals("rtsp://127.0.0.1/live", stream.getDataString());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "error", BASE + "page.html");
        // idle() runs pending main-thread work so the blanked page is in place before it is
        // checked.
        idle();
        assertEquals("", shadowOf(web).getLastLoadData().data);
        // The non-rtsp failure starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rankingListShowsTheRankingOfItsType() throws Exception {
        // TYPE_ASSISTS reads top_assistants.json.
        serve("top_assistants.json", "[{\"name\":\"Iker Salas\",\"data\":5},{\"name\":\"Thiago Costa\",\"data\":3}]");
        HomeActivity activity = launch();
        RecyclerView list = rows(show(activity, RankingListFragment.newInstance(RankingListFragment.TYPE_ASSISTS)), 2);
        assertEquals(Arrays.asList("Iker Salas", "Thiago Costa"), column(list, R.id.sc_name));
        // The int data is shown as its decimal text.
        assertEquals(Arrays.asList("5", "3"), column(list, R.id.sc_data));
    }

    @Test
    public void rankingListLoadsWhenTheUserComesBackDuringTheFirstLoadAndAFailedOneShowsTheNetError() throws Exception {
        serve("top_assistants.json", "[{\"name\":\"Iker Salas\",\"data\":5}]");
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();
        Fragment ranking = RankingListFragment.newInstance(RankingListFragment.TYPE_ASSISTS);
        leaveDuringLoadAndReturn(controller, () -> show(activity, ranking));
        rows(ranking, 1);

        // TYPE_MINUTES has no served feed, so this ranking's load fails and the net error appears.
        show(activity, RankingListFragment.newInstance(RankingListFragment.TYPE_MINUTES));
        waitForNetError(activity);
    }

    @Test
    public void unknownRankingIsTopScorersEmptyShowsNoResultsAndRefreshFetchesAgain() throws Exception {
        serve("top_scorers.json", "[]");
        HomeActivity activity = launch();
        // Type 9 matches no known ranking and falls back to top_scorers.json, which is served
        // empty here.
        Fragment ranking = show(activity, RankingListFragment.newInstance(9));
        TextView none = ranking.getView().findViewById(R.id.textViewNoResults);
        waitFor("no results", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_results), none.getText().toString());

        // The feed is served again with one entry; the same fragment refetches it on refresh.
        serve("top_scorers.json", "[{\"name\":\"Iker Salas\",\"data\":7}]");
        shadowOf(activity).clickMenuItem(R.id.refresh);
        RecyclerView list = rows(ranking, 1);
        assertEquals("7", text(list.getChildAt(0), R.id.sc_data));
        // Once rows arrive the no-results text is hidden again.
        assertEquals(View.GONE, none.getVisibility());
    }
}
