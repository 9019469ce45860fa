/*
 * Sleep timer on the main thread's Handler. Each start cancels any pending timeUp, posts it again
 * with the new delay, and shows or replaces the notification under one fixed id. When timeUp runs
 * it pauses PlayerStreaming and stops the service. onDestroy removes the pending callback and the
 * notification, so stopping the service early also cancels the countdown. The service works only
 * while started and cannot be bound.
 */
package br.com.cyroto.radioliberal995.helpers.timer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.activities.MainActivity;
import br.com.cyroto.radioliberal995.player.PlayerServiceApi;
import br.com.cyroto.radioliberal995.player.PlayerStreaming;

/**
 * Sleep timer: after the "timer" extra (milliseconds) the stream stops and the service ends. Its
 * ongoing notification opens MainActivity with timer_clicked, which offers to stop it early.
 */
public class TimerService extends Service {

    /**
     * A fixed id, so each new start replaces the same notification instead of adding another.
     */
    public static final int NOTIFICATION_TIMER_ID = 2008;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread, since the handler is tied to the main Looper.
     */
    private final Runnable timeUp = () -> {
        PlayerStreaming.INSTANCE.pause();
        stopSelf();
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra gives 0, which makes timeUp run on the next pass of the loop and stop
        // the service at once.
        long timer = intent.getLongExtra("timer", 0);
        // A new start replaces the running countdown
        handler.removeCallbacks(timeUp);
        handler.postDelayed(timeUp, timer);
        getSystemService(NotificationManager.class).notify(NOTIFICATION_TIMER_ID, createNotification(timer));
        // If the process is killed the system does not restart the service, so the countdown is
        // lost.
        return START_NOT_STICKY;
    }

    private Notification createNotification(long timer) {
        String id = "Timer";
        // Notification channels exist only from Android 8.0; creating an existing channel again
        // only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = PlayerServiceApi.newNotificationChannel(id, "Dormir", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, MainActivity.class).putExtra("timer_clicked", true);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 1008. Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1008, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Minutes are rounded down: 90000 ms shows as 1 min, and anything under 60000 shows 0.
        return new NotificationCompat.Builder(this, id)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Dormir em " + timer / 60000 + " min. Toque para parar.")
                .setSmallIcon(R.drawable.ic_radio)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeUp);
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_TIMER_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
