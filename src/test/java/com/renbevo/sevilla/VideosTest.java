/*
 * Tests the videos section of HomeActivity. Each test builds video JSON pages in memory, serves
 * them as videos.json, videos_2.json and so on, and opens the section. It then checks the grid's
 * cards, dates, paging, refresh, net error and the intents a tap starts. Paging is driven by
 * scrolling the grid to its last item and waiting for the adapter count to grow.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renbevo.sclib.R;
import com.renbevo.sclib.adapter.VideoAdapter;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The videos grid: its cards, paging, dates and taps. */
public class VideosTest extends ScreenTestBase {

    private static String video(String id, String published, String thumbnail) {
        return "{\"id\":\"" + id + "\",\"title\":\"Video " + id + "\",\"link\":\"https://example.com/v/" + id + "\","
                + "\"thumbnail\":\"" + thumbnail + "\",\"published\":\"" + published + "\",\"duration\":\"PT1M\","
                + "\"authorname\":\"Autor " + id + "\",\"authorimg\":\"\"}";
    }

    /** A page of videos named prefix1..prefixN, published at noon UTC on 2 March 2024. */
    private static String page(String prefix, int count) {
        // Numbering starts at 1, so page("p2-", 6) yields titles Video p2-1 to Video p2-6.
        List<String> videos = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            videos.add(video(prefix + i, "2024-03-02T12:00:00+00:00", ""));
        }
        return "[" + String.join(",", videos) + "]";
    }

    /**
     * Uses >= because later pages may already have arrived by the time the first check runs. At
     * least one laid-out child is required, so getChildAt(0) works afterwards.
     */
    private RecyclerView openVideos(int items) {
        HomeActivity activity = launch();
        openSection(activity, R.id.navigation_videos);
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        waitFor(items + " videos", () -> grid.getAdapter().getItemCount() >= items && grid.getChildCount() > 0);
        return grid;
    }

    /** Scrolls to the end of the grid until it holds the given number of videos. */
    private static void scrollUntil(RecyclerView grid, int items) {
        // The scroll sits inside the condition, so each check scrolls again to the newest last
        // item and keeps asking for the next page until the count is reached.
        waitFor(items + " videos", () -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return grid.getAdapter().getItemCount() >= items;
        });
    }

    @Test
    public void cardsShowTheVideosAndTheNextPagesLoadNearTheEnd() throws Exception {
        // Only video a has a thumbnail URL. The other five have empty thumbnails, and b to f are a
        // day older.
        serve("videos.json", "[" + video("a", "2024-03-02T12:00:00+00:00", "http://127.0.0.1:8089/a.jpg") + ","
                + video("b", "2024-03-01T12:00:00+00:00", "") + "," + video("c", "2024-03-01T12:00:00+00:00", "")
                + "," + video("d", "2024-03-01T12:00:00+00:00", "") + "," + video("e", "2024-03-01T12:00:00+00:00", "")
                + "," + video("f", "2024-03-01T12:00:00+00:00", "") + "]");
        // Page 2 brings 6 more videos and page 3 brings 1, so the grid should reach 6 + 6 + 1 =
        // 13.
        serve("videos_2.json", page("p2-", 6));
        serve("videos_3.json", page("p3-", 1));
        RecyclerView grid = openVideos(6);

        assertEquals("Vídeos", ((HomeActivity) grid.getContext()).getTitle().toString());
        assertEquals(Arrays.asList("Video a", "Video b"), column(grid, R.id.sc_title).subList(0, 2));
        assertEquals("Autor a", text(grid.getChildAt(0), R.id.sc_author));
        // Publishing at noon UTC keeps the calendar day at 2 March in any time zone within 12
        // hours of UTC.
        assertEquals("Mar 2, 2024", text(grid.getChildAt(0), R.id.sc_date));
        assertEquals("Mar 1, 2024", text(grid.getChildAt(1), R.id.sc_date));
        // A thumbnail gets its placeholder while it loads; an empty one loads nothing.
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.sc_image)).getDrawable());
        // With an empty thumbnail the image view holds no drawable at all.
        assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.sc_image)).getDrawable());

        scrollUntil(grid, 12);
        scrollUntil(grid, 13);
        // The count can reach 13 before the last card is bound, so the test also waits for its
        // title to show.
        waitFor("last page shown", () -> column(grid, R.id.sc_title).contains("Video p3-1"));
        assertTrue(column(grid, R.id.sc_title).contains("Video p2-6"));
    }

    @Test
    public void pagingStopsAfterDataPagesPages() throws Exception {
        serve("videos.json", page("p1-", 6));
        for (int i = 2; i <= 6; i++) {
            serve("videos_" + i + ".json", page("p" + i + "-", 6));
        }
        RecyclerView grid = openVideos(6);
        scrollUntil(grid, 30);
        // Fifty more scrolls to the end, each with idling and a short sleep, leave time for a
        // sixth page to arrive if it were requested.
        for (int i = 0; i < 50; i++) {
            grid.scrollToPosition(29);
            idle();
            Thread.sleep(10);
        }
        assertEquals(30, grid.getAdapter().getItemCount());
        // p5-6 is the last item of page 5, so every page up to the fifth is in the grid.
        assertTrue(column(grid, R.id.sc_title).contains("Video p5-6"));
    }

    @Test
    public void videosLoadWhenTheUserComesBackAndAPageThatFailsShowsTheNetErrorAndIsAskedAgain() throws Exception {
        // videos_2.json is not served yet, so scrolling to item 19 ends in the net error.
        serve("videos.json", page("p1-", 20));
        ActivityController<HomeActivity> controller = launchController(new Intent(Intent.ACTION_MAIN));
        HomeActivity activity = controller.get();
        leaveDuringLoadAndReturn(controller, () -> openSection(activity, R.id.navigation_videos));
        RecyclerView grid = activity.findViewById(R.id.my_recycler_view);
        waitFor("first page", () -> grid.getAdapter().getItemCount() == 20);

        grid.scrollToPosition(19);
        waitForNetError(activity);
        // The next scroll near the end asks for page 2 again.
        serve("videos_2.json", page("p2-", 1));
        ((VideoAdapter.onLoadMoreListener) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onLoadMore();
        // 21 items are the first page's 20 plus the single video on page 2.
        waitFor("page 2", () -> grid.getAdapter().getItemCount() == 21);
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        serve("videos.json", page("p1-", 20));
        serve("videos_2.json", page("p2-", 6));
        RecyclerView grid = openVideos(20);
        // The SwipeRefreshLayout spins while the next page is being fetched, so the test uses it
        // as the sign that the request started.
        SwipeRefreshLayout spinner = ((HomeActivity) grid.getContext()).findViewById(R.id.swipeRefreshLayout);
        hold();
        grid.scrollToPosition(19);
        waitFor("next page asked", spinner::isRefreshing);

        // The new first page holds one video, so the check below can tell it apart from page 1 and
        // page 2.
        serve("videos.json", page("new", 1));
        shadowOf((HomeActivity) grid.getContext()).clickMenuItem(R.id.refresh);
        release();
        // Only Video new1 remains: the refresh drops the old page 1 and the page 2 that was
        // loading.
        waitFor("first page again", () -> column(grid, R.id.sc_title).equals(Arrays.asList("Video new1")));
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceShowsSpanishDatesAndAnUnreadableDateAsItCame() throws Exception {
        // Video b's date cannot be parsed, so it shows exactly as sent.
        serve("videos.json", "[" + video("a", "2024-03-02T12:00:00+00:00", "") + ","
                + video("b", "2 de marzo", "") + "]");
        RecyclerView grid = openVideos(2);
        // On a Spanish device the same noon-UTC date shows as "2 mar 2024".
        assertEquals(Arrays.asList("2 mar 2024", "2 de marzo"), column(grid, R.id.sc_date));
    }

    @Test
    public void tappingACardPlaysItInYouTubeOrElseOpensItsLink() throws Exception {
        serve("videos.json", page("v", 2));
        RecyclerView grid = openVideos(2);
        HomeActivity activity = (HomeActivity) grid.getContext();
        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException for any intent that no registered activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/v/v1"));
        // Only the first card's link has a resolver at this point.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, resolver("com.example.browser"));

        // Without the YouTube app the player intent cannot start: the video's link opens.
        grid.getChildAt(0).findViewById(R.id.sc_card_view).performClick();
        // The first tap falls back to a plain VIEW of the link, with no package set and the
        // FLAG_ACTIVITY_NEW_TASK flag.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/v/v1", started.getDataString());
        assertNull(started.getPackage());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=v2"))
                .setPackage("com.google.android.youtube");
        // Once YouTube resolves, the second card's tap targets the YouTube package with the watch
        // URL built from the video id.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(youtube, resolver("com.google.android.youtube"));
        grid.getChildAt(1).findViewById(R.id.sc_card_view).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.youtube", started.getPackage());
        assertEquals("https://www.youtube.com/watch?v=v2", started.getDataString());
        assertTrue(started.getBooleanExtra("force_fullscreen", false));
        // The second tap started one activity only, so the link was not opened as well.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * A ResolveInfo whose activityInfo names the package and an activity in it, which is enough
     * for the shadow package manager to resolve a registered intent.
     */
    private static ResolveInfo resolver(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
