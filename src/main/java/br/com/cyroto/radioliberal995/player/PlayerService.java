/*
 * Runs as a started, unbound service that keeps a player notification in step with broadcasts
 * carrying PlayerStreaming's token as their action. The first start command registers the
 * receiver. Each matching broadcast either posts the notification and moves the service to the
 * foreground, or takes it out of the foreground and removes the notification. onDestroy
 * unregisters the receiver and then calls PlayerStreaming.onServiceDestroyed. Calls that exist
 * only on newer API levels are guarded by version checks and routed through PlayerServiceApi.
 */
package br.com.cyroto.radioliberal995.player;

import static android.content.ContentValues.TAG;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.activities.MainActivity;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class PlayerService extends Service {

    public static final String PLAYER_INTENT = "player.broadcast";

    /**
     * The receiver reads this extra key. A missing extra counts as false, which cancels the
     * notification.
     */
    public static final String PLAYER_PLAY_PAUSE = "PLAYER_PLAY_PAUSE";

    public static final String PLAYER_STATUS_EXTRAS = "player_status_extras";

    private BroadcastReceiver playerBroadcast;

    /**
     * notify, startForeground and cancel all use this one id, so a single notification is posted,
     * promoted and removed.
     */
    public static final int NOTIFICATION_PLAYER_ID = 2007;

    /**
     * Request code for the PendingIntent that opens MainActivity from the notification.
     */
    public static final int PLAYER_REQUEST_CODE = 1007;

    /**
     * The first start command builds and registers the receiver. START_STICKY asks the system to
     * recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if (playerBroadcast == null) {
            setBroadcast();
        }
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void setBroadcast() {
        playerBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Compares the action with the token again, ignoring case. The filter keeps the
                // token value it had when it was registered.
                if (intent.getAction().equalsIgnoreCase(PlayerStreaming.INSTANCE.getToken())) {

                    // The notification is shown only when the extra is true and isPlaying() is
                    // false; every other case cancels it. Example: extra true with isPlaying()
                    // false calls createNotification, while extra true with isPlaying() true calls
                    // cancelNotification.
                    if (intent.getBooleanExtra(PLAYER_PLAY_PAUSE, false) &&
                            !PlayerStreaming.INSTANCE.isPlaying()) {
                        createNotification();
                    } else {
                        cancelNotification();
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerStreaming.INSTANCE.getToken());

        registerBroadcast(playerBroadcast,intentFilter);
    }

    private void registerBroadcast(BroadcastReceiver receiver,IntentFilter intentFilter){
        // From API 33 the flag-taking registerReceiver is reached through PlayerServiceApi; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PlayerServiceApi.registerReceiver(this, receiver,  intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            // Versão antiga
            registerReceiver(receiver, intentFilter);
        }
    }

    private void createNotification() {

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // FLAG_IMMUTABLE states the intent's mutability, which newer Android versions require for
        // every PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(this, PLAYER_REQUEST_CODE, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        String id = "Player";
        String title = "Sync Service";

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Re-creating the "Player" channel on later calls reuses
        // the same id and does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = PlayerServiceApi.newNotificationChannel(id, title, importance);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(getResources().getColor(R.color.colorPrimary));
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setDescription("Service Name");

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        // setOngoing stops the user from swiping the notification away, and setAutoCancel(false)
        // keeps it after a tap opens MainActivity.
        Notification serviceNotification = new NotificationCompat.Builder(this, id)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Clique para abrir o app")
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_radio)
                .setContentIntent(intent)
                .setOngoing(true)
                .build();
        if (mNotificationManager != null) {
            notifyPlayer(mNotificationManager,serviceNotification);
        }

        // Promotes the service with the notification just posted. Because the id is the same, one
        // notification shows, not two.
        startForeground(NOTIFICATION_PLAYER_ID, serviceNotification);
    }
        
    private void notifyPlayer(NotificationManager mNotificationManager,Notification mNotification){    
        mNotificationManager.notify(NOTIFICATION_PLAYER_ID, mNotification);
    }
    
    private void cancelNotification() {

        // Passing false leaves the foreground state but keeps the notification, so the cancel on
        // the next line removes it.
        stopForeground(false);

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_PLAYER_ID);
    }

    @Override
    public void onDestroy() {
        // The receiver being removed is the one created in setBroadcast.
        unregisterReceiver(playerBroadcast);
        PlayerStreaming.INSTANCE.onServiceDestroyed();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service works only through start commands.
        return null;
    }

    private void confiarCertificados() {

        Log.d(TAG, "confiarCertificados: Esse streaming tem cerficado duvidoso");

        TrustManager[] trustAllCertificados = new TrustManager[] {
                new X509TrustManager() {

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }

                    @Override
                    public void checkClientTrusted( X509Certificate[] certs,
                                                    String authType ) {}

                    @Override
                    public void checkServerTrusted( X509Certificate[] certs,
                                                    String authType ) {}

                }
        };

        try {

            SSLContext sslContexto = SSLContext.getInstance("TLS");
            sslContexto.init(null, trustAllCertificados, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContexto.getSocketFactory());

        } catch (KeyManagementException | NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

    }
}
