/*
 * Posts a notification each time the broadcast arrives. It first registers a notification channel
 * on Android 8.0 and later, then builds a notification that opens MainActivity when tapped. The
 * integer extra named "extra" is used as both the pending intent request code and the notification
 * id.
 */
package taltelin.mcardio.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import taltelin.mcardio.MainActivity;
import taltelin.mcardio.R;

public class Reciever extends BroadcastReceiver {
    public static final String NOTIFICATION_CHANNEL_ID = "45651";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0; broadcasts with different values produce separate notifications, while a
        // repeated value replaces the earlier one.
        int extra = intent.getIntExtra("extra", 0);

        PendingIntent contentIntent = PendingIntent.getActivity(context, extra,
                new Intent(context, MainActivity.class), 0);
        // Channels exist only from API 26; creating one with an id that already exists adds no
        // second channel, so repeating this on every broadcast is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String description = context.getString(R.string.rec_summary);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }

        // Auto-cancel removes the notification once it is tapped; on older versions the priority
        // and default sound stand in for channel importance.
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.notif_icon)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.rec_summary))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(extra, notification.build());
    }
}
