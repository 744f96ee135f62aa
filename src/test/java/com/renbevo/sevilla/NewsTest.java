/*
 * Robolectric tests that drive HomeActivity against JSON bodies registered with serve. They check
 * the news and blog lists, paging, card actions, refresh, the cache and the status alert. post
 * builds one post whose date is set relative to the current time, so each age label can be
 * predicted; page wraps posts in a JSON array. Each test registers its bodies before launch and
 * then uses waitFor to poll the views until the expected state appears, instead of asserting at
 * once. Bodies registered again later in a test show whether the screen refetches or reads its
 * cache.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renbevo.sclib.R;
import com.renbevo.sclib.adapter.PostAdapter;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** News, blogs, their cache, and the status alert shown at start. */
public class NewsTest extends ScreenTestBase {

    /**
     * One hour in milliseconds; the post ages below are written as multiples of it so each
     * expected label can be traced.
     */
    private static final long HOUR = 3600000L;

    /**
     * Every text field is derived from id so rows can be told apart. The date is now minus
     * ageMillis, so ageMillis = 5 * HOUR should read "5h". image and source_logo are empty
     * strings.
     */
    private static String post(int id, String title, long ageMillis) {
        // The pattern is the Date.toString layout; Locale.ENGLISH keeps the day and month names
        // English whatever the default locale is.
        String date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - ageMillis));
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"text\":\"<p>Texto " + id + "</p>\","
                + "\"source\":\"Fuente " + id + "\",\"link\":\"https://example.com/" + id + "\",\"image\":\"\","
                + "\"image_ratio\":1,\"source_logo\":\"\",\"date\":\"" + date + "\"}";
    }

    /**
     * With no posts this yields "[]".
     */
    private static String page(String... posts) {
        return "[" + String.join(",", posts) + "]";
    }

    private RecyclerView newsList(HomeActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Both conditions are needed: the item count can be reached before any row view is laid
        // out, and callers read getChildAt(0) right after this returns.
        waitFor(rows + " news rows", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void newsShowsPostsWithTheirAgesAndLoadsPageTwoOnScrolling() throws Exception {
        // Page one holds six posts with ages out of order (30min, 5h, 72h, 49h, 2h, 3h); the first
        // three titles are asserted in served order, so the list keeps server order rather than
        // sorting by age.
        serve("news_es_1.json", page(post(1, "Uno", 30 * 60000L), post(2, "Dos", 5 * HOUR),
                post(3, "Tres", 72 * HOUR), post(4, "Cuatro", 49 * HOUR), post(5, "Cinco", 2 * HOUR),
                post(6, "Seis", 3 * HOUR)));
        // 101 hours is 4 days and 5 hours, and the last row is expected to read "4d", so ages in
        // days are truncated to whole days.
        serve("news_es_2.json", page(post(7, "Siete", 100 * HOUR), post(8, "Ocho", 101 * HOUR)));
        HomeActivity activity = launch();

        assertEquals("Noticias", activity.getTitle().toString());
        RecyclerView list = newsList(activity, 6);
        assertEquals(Arrays.asList("Uno", "Dos", "Tres"), column(list, R.id.sc_title).subList(0, 3));
        // 30 * 60000 ms gives "30min", 5 * HOUR gives "5h", and 72 * HOUR is exactly 3 days,
        // giving "3d".
        assertEquals(Arrays.asList("30min", "5h", "3d"), column(list, R.id.sc_time).subList(0, 3));
        assertEquals("Fuente 1", text(list.getChildAt(0), R.id.sc_source));

        // Reaching the last row of page one makes the list request page two, so the item count
        // goes from 6 to 8.
        list.scrollToPosition(5);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 8);
        // The second scroll brings the page-two rows into view so that column can read "Ocho".
        list.scrollToPosition(7);
        waitFor("page 2 rows", () -> column(list, R.id.sc_title).contains("Ocho"));
        List<String> ages = column(list, R.id.sc_time);
        assertEquals("4d", ages.get(ages.size() - 1));
    }

    @Test
    public void cardExpandsAndItsActionsOpenTheLinkAndShareIt() throws Exception {
        serve("news_es_1.json", page(post(1, "Uno", HOUR), post(2, "Dos", HOUR)));
        HomeActivity activity = launch();
        RecyclerView list = newsList(activity, 2);
        View card = list.getChildAt(0);
        // The extra section of a card starts hidden.
        assertEquals(View.GONE, card.findViewById(R.id.sc_extraLinearLayout).getVisibility());

        card.performClick();
        // The card is looked up again after each click rather than reusing card, since the row may
        // be rebound.
        waitFor("expanded card", () -> list.getChildAt(0).findViewById(R.id.sc_extraLinearLayout).getVisibility() == View.VISIBLE);
        list.getChildAt(0).performClick();
        waitFor("collapsed card", () -> list.getChildAt(0).findViewById(R.id.sc_extraLinearLayout).getVisibility() == View.GONE);

        list.getChildAt(0).findViewById(R.id.sc_browser).performClick();
        // getNextStartedActivity removes the recorded intent, so the next call returns the
        // following start.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/1", browser.getDataString());
        // The source area opens the same link as the browser button.
        list.getChildAt(0).findViewById(R.id.sc_source_cl).performClick();
        assertEquals("https://example.com/1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        list.getChildAt(0).findViewById(R.id.sc_share).performClick();
        // Sharing goes through a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected share text is the intro, the title and the link, then blank lines and the
        // download line ending in share_url.
        assertEquals("Mira esta noticia:\n\nUno\n\nhttps://example.com/1\n\n\n\nDescarga la app del Sevilla: "
                + activity.getString(R.string.share_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshReloadsPageOnePastTheCache() throws Exception {
        serve("news_es_1.json", page(post(1, "Antes", HOUR)));
        HomeActivity activity = launch();
        RecyclerView list = newsList(activity, 1);
        // A new body is registered after the first load, so seeing "Despues" and "Nueva" shows
        // that refresh fetches past the cache instead of showing "Antes" again.
        serve("news_es_1.json", page(post(1, "Despues", HOUR), post(2, "Nueva", HOUR)));

        shadowOf(activity).clickMenuItem(R.id.refresh);
        waitFor("refreshed news", () -> column(list, R.id.sc_title).equals(Arrays.asList("Despues", "Nueva")));
    }

    /**
     * Six posts, each one hour old and titled prefix plus 1 to 6, fill page one so that scrolling
     * to row 5 asks for page two.
     */
    private static String sixPosts(String prefix) {
        List<String> posts = new ArrayList<>();
        for (int i = 1; i <= 6; i++) posts.add(post(i, prefix + i, HOUR));
        return page(posts.toArray(new String[0]));
    }

    @Test
    public void aPageThatFailsShowsTheNetErrorAndIsAskedAgain() throws Exception {
        // news_es_2.json is not registered in this test, so the page-two request made by the
        // scroll fails.
        serve("news_es_1.json", sixPosts("Uno "));
        HomeActivity activity = launch();
        RecyclerView list = newsList(activity, 6);
        list.scrollToPosition(5);
        waitForNetError(activity);

        // The next scroll near the end asks for page 2 again.
        serve("news_es_2.json", page(post(7, "Siete", HOUR)));
        ((PostAdapter.onLoadMoreListener) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onLoadMore();
        // A count of 7 shows that page two was requested again after the failure and appended to
        // the six rows.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        serve("news_es_1.json", sixPosts("Antes "));
        serve("news_es_2.json", page(post(7, "Siete", HOUR)));
        HomeActivity activity = launch();
        RecyclerView list = newsList(activity, 6);
        SwipeRefreshLayout spinner = activity.findViewById(R.id.swipeRefreshLayout);
        // Holding before the scroll means the refresh is clicked while the page-two request is
        // still outstanding, with the spinner showing.
        hold();
        list.scrollToPosition(5);
        waitFor("next page asked", spinner::isRefreshing);

        serve("news_es_1.json", page(post(1, "Despues", HOUR)));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        release();
        // Exactly one row is expected: once released, the late page two ("Siete") must not be
        // appended to the refreshed page one.
        waitFor("page one again", () -> column(list, R.id.sc_title).equals(Arrays.asList("Despues")));
    }

    @Test
    public void newsLoadWhenTheUserComesBackDuringTheFirstLoad() throws Exception {
        serve("news_es_1.json", page(post(1, "Uno", HOUR)));
        serve("blogs_es_1.json", page(post(9, "Blog", HOUR)));
        // A controller is used because leaveDuringLoadAndReturn needs to drive the activity's
        // lifecycle.
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();
        newsList(activity, 1);
        // Blogs are opened inside leaveDuringLoadAndReturn, so the activity leaves and returns
        // while the blogs first load, and the blog row must still appear.
        leaveDuringLoadAndReturn(controller, () -> openSection(activity, R.id.navigation_blogs));
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        waitFor("blog rows", () -> column(list, R.id.sc_title).equals(Arrays.asList("Blog")));
    }

    @Test
    public void blogsShowTheBlogFeed() throws Exception {
        serve("news_es_1.json", page(post(1, "Noticia", HOUR)));
        // 26 hours is 1 day and 2 hours, expected as "1d".
        serve("blogs_es_1.json", page(post(9, "Blog", 26 * HOUR)));
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_blogs);

        assertEquals("Blogs", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        waitFor("blog rows", () -> column(list, R.id.sc_title).equals(Arrays.asList("Blog")));
        assertEquals("1d", text(list.getChildAt(0), R.id.sc_time));
    }

    @Test
    public void aFreshCacheIsReadAndAFailedFetchShowsTheCachedCopy() throws Exception {
        serve("news_es_1.json", page(post(1, "Guardada", HOUR)));
        HomeActivity activity = launch();
        newsList(activity, 1);

        // Within the list_news duration the cached page is shown, not the server's new one.
        serve("news_es_1.json", page(post(1, "Nueva", HOUR)));
        // Switching to blogs and back makes the news list load again, this time from the cache.
        openSection(activity, R.id.navigation_blogs);
        openSection(activity, R.id.navigation_news);
        RecyclerView list = newsList(activity, 1);
        assertEquals("Guardada", text(list.getChildAt(0), R.id.sc_title));

        // With the cache stale and the fetch failing, the cached copy is shown.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.list_news), "0").commit();
        // With the server stopped the fetch fails, so the cached "Guardada" must be shown.
        server.stop();
        openSection(activity, R.id.navigation_blogs);
        openSection(activity, R.id.navigation_news);
        RecyclerView again = newsList(activity, 1);
        assertEquals("Guardada", text(again.getChildAt(0), R.id.sc_title));
        // The server is started again so it is running for the rest of the test class.
        server.start();
    }

    /**
     * Reads the android.R.id.message text of each child of status_layout, in child order.
     */
    private static List<String> statusTexts(HomeActivity activity) {
        ViewGroup status = activity.findViewById(R.id.status_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < status.getChildCount(); i++) {
            texts.add(text(status.getChildAt(i), android.R.id.message));
        }
        return texts;
    }

    @Test
    public void statusAlertShowsTheLastEntryAndStoresItsTime() throws Exception {
        // Of the two entries only the last one's Spanish text is expected, and the stored status
        // time must not be earlier than before.
        serve("status_matchday.json", "[{\"t_es\":\"Viejo\",\"t_en\":\"Old\"},{\"t_es\":\"Hoy hay derbi\",\"t_en\":\"Derby today\"}]");
        long before = System.currentTimeMillis();
        HomeActivity activity = launch();
        String key = activity.getString(R.string.settings_status_time);
        waitFor("status alert", () -> statusTexts(activity).equals(Arrays.asList("Hoy hay derbi")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong(key, 0) >= before);
    }

    @Test
    public void emptyOrRecentStatusShowsNothing() throws Exception {
        // The single entry has empty texts, so no alert is shown, though the fetch time is still
        // stored.
        serve("status_matchday.json", "[{\"t_es\":\"\",\"t_en\":\"\"}]");
        serve("news_es_1.json", page(post(1, "Uno", HOUR)));
        HomeActivity activity = launch();
        String key = activity.getString(R.string.settings_status_time);
        // Waiting for a stored time shows that the status fetch has finished before the empty list
        // is asserted.
        waitFor("status time", () -> PreferenceManager.getDefaultSharedPreferences(activity).getLong(key, 0) > 0);
        assertTrue(statusTexts(activity).isEmpty());

        // A status fetched under 30 minutes ago is not fetched again.
        serve("status_matchday.json", "[{\"t_es\":\"Hoy hay derbi\",\"t_en\":\"\"}]");
        // A fetch time 20 minutes ago is under the 30-minute limit, so the second launch does not
        // fetch, and the new derby text must not appear.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong(key, System.currentTimeMillis() - 20 * 60000L).commit();
        HomeActivity second = launch();
        openSection(second, R.id.navigation_news);
        // Waiting for the news row gives the second launch time to settle before checking that no
        // alert appeared.
        newsList(second, 1);
        assertTrue(statusTexts(second).isEmpty());
    }
}
