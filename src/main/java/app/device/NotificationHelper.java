/*
 * Posts high-priority reminder notifications whose taps arrive as broadcasts at
 * NotificationClickReceiver. showNotification builds each notification on the channel id
 * channel_id_tai_bang and, on Android O and later, calls createChannel first so that channel
 * exists before notify; older versions have no channels and take priority and sound from the
 * builder instead.
 */
package app.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dravovo.ble.R;
import com.dravovo.common.receiver.NotificationClickReceiver;

public class NotificationHelper {

    public static class NotificationHelperHolder {
        public static NotificationHelper instance = new NotificationHelper();
    }

    /**
     * Creating a channel whose id already exists does not add a second one, so calling this before
     * every notification is harmless; below O it does nothing.
     */
    public void createChannel(NotificationManagerCompat notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "治疗提醒通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("channel_id_tai_bang", name, importance);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }
    }


    public void showNotification(Context context, String title, String content, int notificationId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        int icLauncher = R.drawable.ic_launcher;
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.putExtra("notificationId", notificationId);
        // notificationId doubles as the request code, giving each id its own PendingIntent;
        // FLAG_CANCEL_CURRENT drops an earlier one for the same id so the receiver gets the
        // current extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id_tai_bang");
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
            notification = builder
                    .setTicker(title)
                    .setSmallIcon(icLauncher)
                    .setShowWhen(true)
                    .setContentIntent(pendingIntent) // 设置PendingIntent
                    .setAutoCancel(false) // 设置通知被点击一次是否自动取消
                    .setContentTitle(title)
                    .setContentText(content)
                    .build();
        } else {
            notification = builder
                    .setTicker(title) //通知首次出现在通知栏，带上升动画效果的
                    .setPriority(Notification.PRIORITY_HIGH) // 通知级别: high
                    .setSmallIcon(icLauncher)
                    .setShowWhen(true)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false) //设置通知被点击一次是否自动取消
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentTitle(title) // 设置通知标题
                    .setContentText(content)
                    .build();
        }
        // Posting again with the same notificationId replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(notificationId, notification);
    }
}
