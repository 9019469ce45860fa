package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Host glue for Robolectric, doing what Android does for the app and Robolectric leaves out: the
 * package has a signing certificate, started services are created and run (and destroyed when
 * stopped), and the activity manager lists the running ones.
 */
public final class Host {

    private static final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private static int startId;

    public static void prepare(Application app) {
        running.clear();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A fixed certificate is set, where a device reports the app's own signing certificate.
        info.signatures = new Signature[]{new Signature("0a0b0c")};
        app.registerActivityLifecycleCallbacks(new ServicesBeforeResume());
    }

    /** Runs the main looper for a moment, the way time passes on a device, and the services. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        runServices();
        Thread.sleep(20);
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle();
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static void runServices() {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = running.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = running.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(name, controller);
            }
            // Flags are always 0 and one startId counter is shared by all services, whereas
            // Android numbers start ids per service and sets redelivery or retry flags when they
            // apply.
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Map.Entry<String, ServiceController<? extends Service>> entry : new ArrayList<>(running.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                running.remove(entry.getKey()).destroy();
                continue;
            }
            // Only the service field is filled, and fields such as started, foreground and pid
            // keep their defaults, where Android sets them for each running service.
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, entry.getKey());
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /**
     * On a device the services an activity starts while launching run before the work its screens
     * post on resume; ServiceController.create() runs the looper, so they are brought up just
     * before the activity resumes.
     */
    private static final class ServicesBeforeResume implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreResumed(Activity activity) {
            runServices();
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = running.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }
}
