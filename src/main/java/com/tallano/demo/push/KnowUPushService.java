/*
 * Receives callbacks from the push SDK's intent service. It logs lifecycle events and binds a
 * device-derived alias whenever the online state is reported. Each arrived notification is stored
 * as a message row, and then a refresh event is posted. onCreate has to run first, because it
 * builds the DAO that the notification callback writes through. Transparent message payloads are
 * only logged and never stored. A notification click opens the message list unless
 * MessageListActivity.isFount is set.
 */
package com.tallano.demo.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.DaggerDbComponent;
import com.tallano.demo.dagger.module.PersistenceModule;
import com.tallano.demo.greendao.MessageListBean;
import com.tallano.demo.greendao.MessageListBeanDao;
import com.tallano.demo.ui.MessageListActivity;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.LogUtil;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class KnowUPushService extends GTIntentService {
    private static final String TAG_PUSH = "TAG_PUSH";
    private MessageListBeanDao messageListBeanDao;
    /**
     * One shared formatter produces the stored date as a four-digit year, month and day separated
     * by dots.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    public void onCreate() {
        super.onCreate();

        // Builds a new DB component with this service as the context and keeps only the message
        // DAO. onNotificationMessageArrived relies on this field being set before it runs.
        messageListBeanDao = DaggerDbComponent.builder()
                .persistenceModule(new PersistenceModule(this))
                .build().getDaoSession().getMessageListBeanDao();
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        LogUtil.e(TAG_PUSH, "onReceiveServicePid :" + i);
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        LogUtil.e(TAG_PUSH, "onReceiveClientId :" + s);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // Guards against a null payload before decoding with the default charset; the later decode
        // at the payload check uses the same default charset through the String constructor.
        LogUtil.e(TAG_PUSH, "onReceiveMessageData :" + (gtTransmitMessage.getPayload() == null ? null : new String(gtTransmitMessage.getPayload(), Charset.defaultCharset())));
        String appid = gtTransmitMessage.getAppid();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();
        String pkg = gtTransmitMessage.getPkgName();
        String cid = gtTransmitMessage.getClientId();

        LogUtil.e(TAG_PUSH, "onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid
                + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            LogUtil.e(TAG_PUSH, "receiver payload = null");
        } else {
            String data = new String(payload);
            LogUtil.e(TAG_PUSH, "receiver payload = " + data);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil.e(TAG_PUSH, "onReceiveOnlineState :" + b);
        // The alias is derived from the application's deviceId and is bound on every online-state
        // callback, whether b is true or false.
        String alias = DeviceIdUtil.aliasGenerate(MyApp.getAppContext().deviceId);
        LogUtil.e(TAG_PUSH, "alias:" + alias);
        PushManager.getInstance().bindAlias(context, alias);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.e(TAG_PUSH, "onReceiveCommandResult :" + new Gson().toJson(gtCmdMessage));
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.e(TAG_PUSH, "onNotificationMessageArrived getTitle:" + gtNotificationMessage.getTitle() + " message:" + gtNotificationMessage.getContent());
        try {
            // The row takes the message id, the title, the content twice, today's formatted date
            // and the constant 2 as its last argument.
            MessageListBean messageListBean = new MessageListBean(gtNotificationMessage.getMessageId(), gtNotificationMessage.getTitle(), gtNotificationMessage.getContent(), gtNotificationMessage.getContent(), FORMAT.format(new Date()), 2);
            // The insert and the event post share one try block, so any exception from the insert
            // is logged and no refresh event is posted.
            messageListBeanDao.insert(messageListBean);
            // Subscribers to the "refresh_message" event can reload the list after the row has
            // been stored.
            EventBus.getDefault().post(new Event("refresh_message"));
        } catch (Exception e) {
            LogUtil.e(TAG_PUSH, "onNotificationMessageArrived insert failed: " + e);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        LogUtil.e(TAG_PUSH, "onNotificationMessageClicked getTitle:" + gtNotificationMessage.getTitle() + " message:" + gtNotificationMessage.getContent());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        if (!MessageListActivity.isFount) {
            MyApp.getAppContext().startActivity(new Intent(this, MessageListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
