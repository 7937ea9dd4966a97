// Stand-in for the Getui push SDK GTIntentService: the app's push service. PushManager starts it with a pushed
// message, the client id or the online state in the intent, and it hands that to the matching callback.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    static final String EXTRA_KIND = "com.igexin.sdk.kind";
    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.messageId";
    static final String EXTRA_TITLE = "com.igexin.sdk.title";
    static final String EXTRA_CONTENT = "com.igexin.sdk.content";
    static final String KIND_ARRIVED = "notification_arrived";
    static final String KIND_CLICKED = "notification_clicked";
    static final String KIND_CLIENT_ID = "client_id";
    static final String KIND_ONLINE = "online_state";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientId";
    static final String EXTRA_ONLINE = "com.igexin.sdk.online";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This stub only ever dispatches the arrived, clicked, client id and online state
        // callbacks. The Getui SDK also calls onReceiveMessageData, onReceiveServicePid and
        // onReceiveCommandResult, but nothing here reaches them.
        if (intent != null) {
            GTNotificationMessage message = new GTNotificationMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT));
            if (KIND_ARRIVED.equals(intent.getStringExtra(EXTRA_KIND))) {
                onNotificationMessageArrived(this, message);
            } else if (KIND_CLICKED.equals(intent.getStringExtra(EXTRA_KIND))) {
                onNotificationMessageClicked(this, message);
            } else if (KIND_CLIENT_ID.equals(intent.getStringExtra(EXTRA_KIND))) {
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
            } else if (KIND_ONLINE.equals(intent.getStringExtra(EXTRA_KIND))) {
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
            }
        }
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
