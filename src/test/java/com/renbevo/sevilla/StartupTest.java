/*
 * Checks what the application and HomeActivity do at start and when a message arrives: the goal
 * alerts topic subscription and notification dialog on a first start, the ad request, the remote
 * config defaults, the notification channel, goal notifications, and the sections that intents
 * open. Subscriptions are counted from FirebaseMessaging's saved queue file, not from a callback.
 * Messages are handed straight to MessagingService's onMessageReceived. Section checks launch
 * HomeActivity with a chosen intent and read its title and the fragment under content_frame.
 */
package com.renbevo.sevilla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.renbevo.sclib.R;
import com.renbevo.sclib.SCApp;
import com.renbevo.sclib.fragment.FixtureFragment;
import com.renbevo.sclib.fragment.FixtureGridFragment;
import com.renbevo.sclib.fragment.LiveCommentaryFragment;
import com.renbevo.sclib.fragment.PlayerListFragment;
import com.renbevo.sevilla.activity.HomeActivity;
import com.renbevo.sevilla.util.MessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** What the app does at start: topics, notification permission, consent and ads, remote config, alerts. */
public class StartupTest extends ScreenTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * How many subscribes to the goal alerts topic wait in FirebaseMessaging's own queue, which it
     * saves in its preferences file (they stay pending here). FirebaseApp outlives each test's
     * application, so the file is in the data folder of the context it was made with.
     */
    private static int goalTopicSubscribes() {
        File file = new File(FirebaseApp.getInstance().getApplicationContext().getDataDir(),
                "shared_prefs/com.google.android.gms.appid.xml");
        try {
            String xml = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
            // every occurrence, even one at the very end. For example, two queued subscribes give
            // three pieces and a count of 2, and a missing file reads as empty and gives 0.
            return xml.split("S!app_goal_alerts_es,", -1).length - 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Idles for a fixed time, for checks that something does not happen. The condition turns
        // true once the end has passed, so waitFor's 20-second limit only matters for longer
        // waits.
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    private static Fragment section(HomeActivity activity) {
        // The section shown is the fragment HomeActivity keeps under the content_frame tag.
        return activity.getSupportFragmentManager().findFragmentByTag("content_frame");
    }

    @Test
    public void firstLaunchSubscribesToGoalAlertsAndAsksForNotifications() {
        // The count is taken before launch because the queue file outlives each test's
        // application, so entries left by earlier tests are counted in before.
        int before = goalTopicSubscribes();
        HomeActivity activity = launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The first start clears first_time, which later launches in this test depend on.
        assertFalse(prefs.getBoolean("first_time", true));
        // The count is polled because the subscription need not be saved by the time launch
        // returns.
        waitFor("topic subscription", () -> goalTopicSubscribes() == before + 1);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // A second start neither subscribes again nor shows the dialog.
        launch();
        // After a second of idling, the count must still be before + 1 and the shown dialogs still
        // one, proving the second start did neither.
        idleFor(1000);
        assertEquals(before + 1, goalTopicSubscribes());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // On a first start, No asks for nothing.
        prefs.edit().putBoolean("first_time", true).commit();
        HomeActivity again = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void afterConsentTheBannerIsRequested() {
        HomeActivity activity = launch();
        // After an idle the banner must already be loading, so the ad request follows from what
        // launch sets up.
        idle();
        AdView adView = activity.findViewById(R.id.adView);
        assertTrue(adView.isLoading());
    }

    @Test
    public void remoteConfigDefaultsHoldWhenTheFetchFails() {
        // Clearing the log first stops a line from an earlier start from ending the wait. Once
        // SCApp logs the value 2 for fixture_type, both keys must still hold 2.
        ShadowLog.clear();
        launch();
        waitFor("fetch result", () -> ShadowLog.getLogsForTag("SCApp").stream()
                .anyMatch(log -> log.msg.equals("fixture_type: 2")));
        assertEquals("2", ((SCApp) app()).getmFirebaseRemoteConfig().getString("fixture_type"));
        assertEquals("2", ((SCApp) app()).getmFirebaseRemoteConfig().getString("table_type"));
    }

    @Test
    public void matchEventsChannelIsCreatedAtStart() {
        // No activity is launched here, so the channel must come from creating the application.
        NotificationChannel channel = app().getSystemService(NotificationManager.class)
                .getNotificationChannel("match_events");
        assertNotNull(channel);
        assertEquals("Eventos del partido", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    private static void receive(String type) {
        Bundle data = new Bundle();
        // A null type leaves the key out, giving a message with no type at all.
        if (type != null) data.putString("type", type);
        data.putString("title", "Gol del Sevilla");
        data.putString("body", "Sevilla 1 - 0 Betis");
        // The service is built and created with Robolectric, then given the message directly, as
        // delivery would.
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void goalAlertPostsANotificationThatOpensMatchday() {
        // The permission must be granted first, since without it nothing is posted, as the next
        // test shows.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive("app_goal_alert");

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("match_events", notification.getChannelId());
        assertEquals("Gol del Sevilla", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sevilla 1 - 0 Betis", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent behind the notification's PendingIntent is launched as a tap would
        // launch it, and it must open matchday.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        HomeActivity activity = launchController(tap).get();
        idle();
        assertEquals("Jornada", activity.getTitle().toString());
        assertTrue(section(activity) instanceof FixtureGridFragment);
    }

    @Test
    public void noNotificationWithoutPermissionOrForOtherMessages() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Even with the permission, only the app_goal_alert type posts; another type or no type
        // posts nothing.
        receive("news");
        receive(null);
        assertTrue(notifications().isEmpty());

        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        receive("app_goal_alert");
        assertTrue(notifications().isEmpty());
    }

    private void open(Intent intent, String title, Class<? extends Fragment> fragment) {
        // Launches with the intent and idles so the section can be applied. The fragment's simple
        // name labels the failure if the class does not match.
        HomeActivity activity = launchController(intent).get();
        idle();
        assertEquals(title, activity.getTitle().toString());
        assertTrue(fragment.getSimpleName(), fragment.isInstance(section(activity)));
    }

    @Test
    public void actionsAndTheSectionExtraOpenTheirSection() {
        open(new Intent("com.renbevo.sclib.ACTION_MATCHDAY"), "Jornada", FixtureGridFragment.class);
        open(new Intent("com.renbevo.sclib.ACTION_LIVE"), "Directo", LiveCommentaryFragment.class);
        open(new Intent("com.renbevo.sclib.ACTION_FIXTURES"), "Calendario", FixtureFragment.class);

        // An action is used once too: after moving to news, a later resume stays there.
        ActivityController<HomeActivity> matchday = launchController(new Intent("com.renbevo.sclib.ACTION_MATCHDAY"));
        idle();
        openSection(matchday.get(), R.id.navigation_news);
        matchday.pause().resume();
        idle();
        assertEquals("Noticias", matchday.get().getTitle().toString());

        // The extra is used once: after moving to news, a later resume stays there.
        ActivityController<HomeActivity> controller = launchController(
                new Intent(Intent.ACTION_MAIN).putExtra("section", R.id.navigation_players));
        HomeActivity activity = controller.get();
        idle();
        assertEquals("Plantilla", activity.getTitle().toString());
        assertTrue(section(activity) instanceof PlayerListFragment);
        openSection(activity, R.id.navigation_news);
        controller.pause().resume();
        idle();
        assertEquals("Noticias", activity.getTitle().toString());

        // An intent delivered to the running activity (singleTop) opens its section on resume.
        controller.pause().newIntent(new Intent(Intent.ACTION_MAIN).putExtra("section", R.id.navigation_matchday)).resume();
        idle();
        assertEquals("Jornada", activity.getTitle().toString());
        assertTrue(section(activity) instanceof FixtureGridFragment);
    }
}
