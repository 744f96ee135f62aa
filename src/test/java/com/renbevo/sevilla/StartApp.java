/*
 * Runs the app once outside the tests and reports its first screen. main starts ContentServer on a
 * data folder, runs this class's single test through JUnitCore so Robolectric hosts the app, stops
 * the server and exits with 0 on success and 1 otherwise. The test resolves the launcher activity,
 * waits for the news list to fill, prints the toolbar title, drawer items, status message and
 * rows, and saves the window as a PNG.
 */
package com.renbevo.sevilla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renbevo.sclib.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.ContentServer;

/**
 * The start: does the launcher's part under Robolectric, the app's host here. It serves the sample
 * data in stubs/data through the content stand-in, creates the application from the manifest,
 * launches its MAIN/LAUNCHER activity, prints what the screen shows and writes a PNG screenshot
 * of the window (target/start.png). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) throws IOException {
        // A first argument replaces the default data folder. The server must run before the test
        // launches the app, and it stops only after JUnitCore returns.
        ContentServer server = new ContentServer(Paths.get(args.length > 0 ? args[0] : "stubs/data"));
        server.start();
        Result result = JUnitCore.runClasses(StartApp.class);
        server.stop();
        // JUnitCore reports failures only in the Result, so their traces are printed here before
        // the exit code is chosen.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Downloads need a real executor here, as ScreenTestBase sets up, because this class does
        // not extend it.
        ExecutorService executor = Executors.newCachedThreadPool();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving MAIN with LAUNCHER in this package picks the activity a launcher would open.
        // The first match is used, and an empty result throws.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();

        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // The list is looked up again each pass until it exists and has rows. After 20 seconds the
        // loop simply stops and the printout goes on with whatever is shown.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list != null && list.getChildCount() > 0) break;
            list = activity.findViewById(R.id.my_recycler_view);
            Thread.sleep(10);
        }
        // A fixed half-second and another idle give row content time to settle before anything is
        // printed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_drawer)).getMenu();
        StringBuilder items = new StringBuilder("Drawer:");
        for (int i = 0; i < menu.size(); i++) {
            items.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
        }
        System.out.println(items);
        // The status message is searched for inside status_layout and printed only when present.
        TextView status = activity.findViewById(R.id.status_layout).findViewById(android.R.id.message);
        if (status != null) System.out.println("Status: " + status.getText());
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row " + (i + 1) + ": " + text(row, R.id.sc_title) + " | "
                    + text(row, R.id.sc_source) + " | " + text(row, R.id.sc_time));
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the window's own size. The configured 360 by 640 dp at xhdpi gives 720
        // by 1280 pixels, and the native graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
        executor.shutdownNow();
    }

    private static CharSequence text(View row, int id) {
        // A row without the view yields an empty text, so one odd row does not stop the printout.
        TextView view = row.findViewById(id);
        return view == null ? "" : view.getText();
    }
}
