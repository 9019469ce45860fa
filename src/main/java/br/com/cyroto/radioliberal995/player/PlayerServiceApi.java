/*
 * Static forwarders for platform calls from newer API levels: creating a NotificationChannel (API
 * 26) and the flag-taking registerReceiver (API 33), with one overload for each service type.
 * Callers must check the SDK version first, as PlayerService does.
 */
package br.com.cyroto.radioliberal995.player;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import br.com.cyroto.radioliberal995.helpers.timer.TimerService;

public final class PlayerServiceApi {

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static Intent registerReceiver(TimerService timerService, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return timerService.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(PlayerService playerService, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return playerService.registerReceiver(receiver, filter, flags);
    }
}
