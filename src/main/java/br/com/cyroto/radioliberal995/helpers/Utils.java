/*
 * Two static system checks: whether a network is connected right now, and whether a given service
 * class is running.
 */
package br.com.cyroto.radioliberal995.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import br.com.cyroto.radioliberal995.RadioApplication;

public class Utils {

    public static boolean internetIsConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false rather than an exception.
        return info != null && info.isConnected();
    }

    // Asks the system through the application's context, since callers have none at hand
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) RadioApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by full class name. On recent Android versions getRunningServices
        // returns only the calling app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
