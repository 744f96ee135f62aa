/*
 * Turns Firebase data messages of type app_goal_alert into local notifications on the match-events
 * channel. The instance sendNotification gets its tap intent from the overridable getIntent, so a
 * subclass picks the activity that opens. It adds a section extra so that activity opens on
 * matchday. Both sendNotification variants read the same preferences for ringtone and vibration
 * and post with ID 0, so a new notification replaces the one before it.
 */
package com.renbevo.sclib.util;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renbevo.sclib.R;
import com.renbevo.sclib.activity.SCHomeActivity;

import java.util.Objects;

public class SCMessagingService extends FirebaseMessagingService {

    private static final String TAG = "SCMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());
        // Messages with no data payload or no type key are only logged. Types other than
        // app_goal_alert fall through the switch and are ignored.
        if ((!message.getData().isEmpty()) && (message.getData().containsKey("type"))) {
            // requireNonNull throws if the type key is present but mapped to null.
            switch (Objects.requireNonNull(message.getData().get("type"))) {
                case "app_goal_alert":
                    // Missing title or body keys give null text.
                    sendNotification(message.getData().get("title"),
                            message.getData().get("body"),
                            getString(R.string.match_events_notification_channel_id));
                    break;
            }
        }
    }

    public void sendNotification(String title, String body, String notificationChannelId) {
        Intent intent = getIntent(); //Para la notificación al clickarla, abrira la SCHomeActivity.class
        intent.putExtra("section", R.id.navigation_matchday); //Usamos putExtra para indicar que naveguemos a la seccion matchday

        PendingIntent pendingIntent;

        // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there. Earlier versions use FLAG_UPDATE_CURRENT, so an existing intent with request
        // code 0 gets the new extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, notificationChannelId)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)  /*Cancela la notificacion al tocarla*/
                        .setContentIntent(pendingIntent);

        /*Sonido y vibracion*/
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The ringtone preference holds a URI string. When it is unset, the system default
        // notification sound is used.
        notificationBuilder.setSound(Uri.parse(sharedPreferences.getString(
                getString(R.string.ringtone_notification),
                ((Settings.System.DEFAULT_NOTIFICATION_URI).toString()))));

        // Vibration is on when the preference is missing. Lights are requested in both cases.
        notificationBuilder.setDefaults((sharedPreferences.getBoolean(getString(R.string.checkbox_notification_vibrate), true)) ?
                NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS : NotificationCompat.DEFAULT_LIGHTS);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Without the notification permission, the built notification is dropped and only a debug
        // line is logged.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "no checkSelfPermission");
            return;
        }
        Log.d(TAG, "si checkSelfPermission");
        notificationManager.notify(/*ID of notification*/0, notificationBuilder.build());
    }

    /**
     * Variant for callers that hold only a Context. It uses the same look, sound and vibration
     * rules, but sets no content intent, so tapping only dismisses it. It posts through
     * NotificationManager with no permission check.
     */
    public static void sendNotification(Context context, String title, String body, String notificationChannelId) {
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, notificationChannelId)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true);   /*Cancela la notificacion al tocarla*/

        /*Sonido y vibracion*/
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        notificationBuilder.setSound(Uri.parse(sharedPreferences.getString(
                context.getString(R.string.ringtone_notification),
                ((Settings.System.DEFAULT_NOTIFICATION_URI).toString()))));

        notificationBuilder.setDefaults((sharedPreferences.getBoolean(context.getString(R.string.checkbox_notification_vibrate), true)) ?
                NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS : NotificationCompat.DEFAULT_LIGHTS);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(/*ID of notification*/0, notificationBuilder.build());
    }

    /*
     * Modificar la forma de obtener el intent, se debe usar el homeActivity de la app
     * */
    protected Intent getIntent() {
        // Subclasses override this to open their own home activity. The base version opens
        // SCHomeActivity.
        return new Intent(this, SCHomeActivity.class);
    }

}
