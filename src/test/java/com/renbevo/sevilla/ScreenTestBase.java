package com.renbevo.sevilla;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.renbevo.sclib.R;
import com.renbevo.sclib.adapter.FragmentAdapterBase;
import com.renbevo.sevilla.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.ContentServer;

/**
 * Starts the content stand-in on each test's own data folder and drives the app from HomeActivity.
 * AsyncTask gets its own executor per test: the app's tasks block in Ion's get() until the main
 * looper is idled, which waitFor does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ContentServer server;
    private ExecutorService executor;
    private final List<Runnable> held = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        executor = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        server = new ContentServer(folder.getRoot().toPath());
        server.start();
        // The first screen's feed is empty unless a test serves one, so no network error covers the screen.
        serve("news_es_1.json", "[]");
    }

    @After
    public void stopServer() {
        server.stop();
        executor.shutdownNow();
    }

    /** Writes a file the content stand-in serves under the given path. */
    protected void serve(String path, String content) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected ActivityController<HomeActivity> launchController(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    protected HomeActivity launch() {
        return launchController(new Intent(Intent.ACTION_MAIN)).get();
    }

    /** Keeps the app's downloads from starting until release(), as a slow network does. */
    protected void hold() {
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    /** Starts the downloads hold() kept back; later ones start at once again. */
    protected void release() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        held.forEach(executor::execute);
        held.clear();
    }

    /** Opens a screen, leaves the app before its download has run and comes back to it. */
    protected void leaveDuringLoadAndReturn(ActivityController<HomeActivity> controller, Runnable open) {
        hold();
        open.run();
        controller.pause().stop();
        release();
        controller.start().resume();
        idle();
    }

    /** Taps a drawer item, as a user does. */
    protected void openSection(HomeActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.navigation_drawer);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, failing after 20 seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The titles of the tabs of the section shown. */
    protected static List<String> tabTitles(HomeActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** Shows page i of the section's pager and gives its fragment once its view exists. */
    protected static Fragment tabPage(HomeActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.fm__pager);
        pager.setCurrentItem(i, false);
        FragmentAdapterBase adapter = (FragmentAdapterBase) pager.getAdapter();
        waitFor("page " + i, () -> adapter.getFragment(i) != null && adapter.getFragment(i).getView() != null);
        return adapter.getFragment(i);
    }

    /** The texts of one view id in each row shown by a list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits for the network error message over the screen. */
    protected static void waitForNetError(Activity activity) {
        waitFor("net error message", () -> shows(activity.getWindow().getDecorView(), activity.getString(R.string.net_error)));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
