// Stand-in for com.google.android.gms.gcm.GcmListenerService (play-services-gcm 8.4): no registry
// serves play-services-gcm. GCM itself is an outside service; as there, a message arrives as an
// Intent with action com.google.android.c2dm.intent.RECEIVE whose extras hold "from" and the data,
// and onMessageReceived(from, data) runs on a background thread, after which the service stops
// itself. deliverMessage(...) starts the service with such an Intent, as GCM would (stand-in only).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_FROM = "from";
    static final String EXTRA_MESSAGE_TYPE = "message_type";
    static final String MESSAGE_TYPE_MESSAGE = "gcm";
    static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private final Object lock = new Object();
    private int lastStartId;
    private int runningTasks = 0;
    private ExecutorService executor;

    /**
     * Starts the given listener service with the Intent GCM sends for a downstream message:
     * the data's keys as extras plus "from" (the sender id or topic).
     */
    public static void deliverMessage(Context context, Class<? extends GcmListenerService> service,
                                      String from, Bundle data) {
        final Intent intent = new Intent(ACTION_RECEIVE);
        intent.setClass(context, service);
        if (data != null) {
            intent.putExtras(data);
        }
        intent.putExtra(EXTRA_FROM, from);
        context.startService(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        synchronized (lock) {
            lastStartId = startId;
            runningTasks++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
        executor.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                finishCounter();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (lock) {
            if (executor != null) {
                executor.shutdown();
            }
        }
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        final String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if (messageType == null || MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            final Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            data.remove(EXTRA_MESSAGE_TYPE);
            data.remove("android.support.content.wakelockid");
            final String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            onMessageReceived(from, data);
        } else if (MESSAGE_TYPE_DELETED.equals(messageType)) {
            onDeletedMessages();
        }
    }

    private void finishCounter() {
        synchronized (lock) {
            runningTasks--;
            if (runningTasks == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }

    /**
     * Called on a background thread for each downstream message.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }
}
