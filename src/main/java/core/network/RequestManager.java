/*
 * Keeps one launcher list per application and lets screens find a launcher by type or start them
 * all. execute appends a batch's launchers to the manager of the batch context's application,
 * request returns the first launcher of the type, and start runs every queued launcher in queue
 * order from the given activity.
 */
package core.network;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ccc.launch.ActivityLauncher;

/**
 * Queues launchers on the application's manager and starts them from an activity. Launchers stay
 * queued after a start, so a later screen can ask for them again.
 */
public class RequestManager {
    /**
     * with maps any context to its application first, so an activity and its application share one
     * manager; weak keys let an unused context be collected.
     */
    private static final Map<Context, RequestManager> managers = new WeakHashMap<>();
    private final List<ActivityLauncher> launchers = new ArrayList<>();

    public static synchronized RequestManager with(Context context) {
        Context application = context.getApplicationContext();
        RequestManager manager = managers.get(application);
        if (manager == null) {
            manager = new RequestManager();
            managers.put(application, manager);
        }
        return manager;
    }

    public static void execute(RequestBatch batch) {
        // Appending means executing the same batch twice queues its launchers twice.
        with(batch.context).launchers.addAll(batch.launchers);
    }

    public <T extends ActivityLauncher> T request(Class<T> type) {
        for (ActivityLauncher launcher : launchers) {
            // Subclasses match too; the earliest match wins, and no match returns null.
            if (type.isInstance(launcher)) {
                return type.cast(launcher);
            }
        }
        return null;
    }

    public void start(Activity activity) {
        for (ActivityLauncher launcher : launchers) {
            launcher.start(activity);
        }
    }

    public static class RequestBatch {
        private final Context context;
        private final List<ActivityLauncher> launchers = new ArrayList<>();

        public RequestBatch(Context context) {
            this.context = context;
        }

        public RequestBatch add(ActivityLauncher launcher) {
            launchers.add(launcher);
            return this;
        }

        public RequestBatch create() {
            return this;
        }
    }
}
