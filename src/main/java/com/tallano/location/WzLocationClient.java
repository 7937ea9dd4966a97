/*
 * Client side of a location service that runs as a bound Android service and talks to it only
 * through Messenger messages. The constructor binds WzService and builds a Handler-backed
 * Messenger that goes out as replyTo on each message, so replies reach ServiceHandler on the
 * chosen Looper, which turns them into WzLocation, error and geofence callbacks. Start and
 * fence-add requests run on a one-thread executor whose tasks first poll isServiceBind, which the
 * ServiceConnection sets, and only then send. Each location result is converted to the option's
 * coordinate type, and results of what 4 also drive enter and leave scene callbacks through
 * lastMain and lastSub.
 */
package com.tallano.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.toolkit.control.FastLocationManager;
import com.tallano.location.toolkit.control.GeoFenceManager;
import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.Point;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.utils.ApikeyUtil;
import com.tallano.location.toolkit.utils.CacheUtil;
import com.tallano.demo.utils.CoordTransform;
import com.tallano.demo.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WzLocationClient {

    public static final String TAG         = "WzLocationClient";

    // 等待服务绑定时的轮询间隔(毫秒)
    private static final int DELAY = 500;
    // 发送消息给服务端的线程池
    private ThreadPoolExecutor TPE;
    // 服务端绑定重试次数
    private static final int   SERVICE_BIND_RETRY = 20;
    /**
     * Dispatches service replies by msg.what on the Looper given to the constructor; it holds the
     * client only through a WeakReference, so a queued reply does not keep a discarded client
     * reachable, and replies that arrive after the client is collected are dropped.
     */
    private static final class ServiceHandler extends Handler {
        WeakReference<WzLocationClient> client;

        ServiceHandler(WzLocationClient client, Looper looper) {
            super(looper);
            this.client = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (client == null) {
                    return;
                }
                if (client.get() == null) {
                    return;
                }
                // Every handled what code reads its data from a Bundle in obj, so messages without
                // one are ignored instead of failing on the cast.
                if (!(msg.obj instanceof Bundle)) {
                    return;
                }
                Bundle data = (Bundle) msg.obj;
                switch (msg.what) {
                    // Error replies for continuous location: a BUNDLE_ERROR of 404 becomes
                    // WzException(1010), and any other value is passed through as the code, e.g.
                    // 500 gives WzException(500); a missing key reads as 0 from getInt.
                    case 5:
                        switch (data.getInt("BUNDLE_ERROR")) {
                            case 404:
                                client.get().locationListener.onLocationError(new WzException(1010));
                                break;
                            default:
                                client.get().locationListener.onLocationError(new WzException(data.getInt("BUNDLE_ERROR")));
                                break;
                        }
                        break;
                    case 4:
                        // Only this branch sets cachedWzLocation, and it stores the object before
                        // transFormCoordinate changes it in place, so the cached object holds the
                        // converted coordinates that getLastKnownLocation later returns.
                        WzLocation msgWzLocation = new WzLocation(data);
                        if (client.get().locationListener != null) {
                            client.get().cachedWzLocation = msgWzLocation;
                            client.get().transFormCoordinate(msgWzLocation);
                            client.get().locationListener.onLocationReceived(msgWzLocation);
                        }
                        // Scene tracking runs even with no location listener; when a listener was
                        // set it sees the already converted object.
                        if (client.get().sceneListener != null){
                            client.get().handleScene(msgWzLocation, msgWzLocation.getMainScene(), msgWzLocation.getSubScene());
                        }

                        break;

                    // Same 404 to 1010 mapping as what 5, but reported through onALocationError,
                    // the error counterpart of the onALocationReceived results sent by what 18.
                    case 19:
                        switch (data.getInt("BUNDLE_ERROR")) {
                            case 404:
                                client.get().locationListener.onALocationError(new WzException(1010));
                                break;
                            default:
                                client.get().locationListener.onALocationError(new WzException(data.getInt("BUNDLE_ERROR")));
                                break;
                        }
                        break;
                    // These results are converted and forwarded but, unlike what 4, are neither
                    // cached nor passed to scene tracking.
                    case 18:
                        WzLocation msgAWzLocation = new WzLocation(data);
                        if (client.get().locationListener != null) {
                            client.get().transFormCoordinate(msgAWzLocation);
                            client.get().locationListener.onALocationReceived(msgAWzLocation);
                        }

                        break;
                    // Creation success: the fence id from the bundle is wrapped in a single
                    // CREATED event.
                    case 15:
                        if (client.get().geoFenceEventListener != null) {
                            String fenceId = data.getString("BUNDLE_ADDFENCE_FENCEID");
                            WzGeoFenceEvent event = new WzGeoFenceEvent();
                            event.setEventType(WzGeoFenceEventType.CREATED);
                            event.setFenceId(fenceId);
                            client.get().geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    // Creation failure: the ERROR string becomes the message of a single
                    // CREATE_ERR event.
                    case 16:
                        String errMsg = data.getString("ERROR");
                        if (client.get().geoFenceEventListener != null) {
                            WzGeoFenceEvent event = new WzGeoFenceEvent();
                            event.setEventType(WzGeoFenceEventType.CREATE_ERR);
                            event.setMessage(errMsg);
                            client.get().geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
                        }
                        break;
                    // Fence events are forwarded only while the option's service mode is 2, the
                    // same value the constructor passes to GeoFenceManager.setMode; one bundle can
                    // decode to several events, which are delivered in one call.
                    case 17:
                        if (client.get().geoFenceEventListener != null && client.get().option.getServiceMode() == 2){
                            List<WzGeoFenceEvent> events = WzGeoFenceEvent.getWzGeoFenceEventsFromBundle(data);
                            client.get().geoFenceEventListener.onGeoFenceEventReceived(events);
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                LogUtil.e("WzException", TAG+":"+Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 用来处理主scene，子scene发生变化的情况
     */
    private void handleScene(WzLocation msgWzLocation,WzPlace mainScene, WzPlace subScene) {
        // lastMain and lastSub hold the scenes last reported as entered; each call compares names
        // with them, sends onLeave for scenes that ended (sub before main) and onEnter for new
        // ones, then updates the pair. Example: lastMain=A, lastSub=null, then main B with sub s1
        // gives onLeave(A), onEnter(B,null), onEnter(B,s1), leaving lastMain=B and lastSub=s1.
        try {
            if(sceneListener == null) {
                return;
            }
            // A sub scene that arrives without a main scene changes neither the state nor the
            // callbacks.
            if (subScene != null){
                if (mainScene != null){
                    if (lastMain == null){
                        lastMain = mainScene;
                        sceneListener.onEnter(msgWzLocation,mainScene, null);
                    }else if (!lastMain.getName().equals(mainScene.getName())){
                        // A previous main scene with an empty name is replaced without an onLeave
                        // for it or for lastSub.
                        if (lastMain.getName().length() > 0 ){
                            if (lastSub != null){
                                sceneListener.onLeave(msgWzLocation,lastSub);
                                lastSub = null;
                            }
                            sceneListener.onLeave(msgWzLocation,lastMain);

                        }
                        lastMain = mainScene;
                        sceneListener.onEnter(msgWzLocation,mainScene, null);
                    }
                    // 处理子scene的变化
                    if (lastSub != null){
                        if (!subScene.getName().equals(lastSub.getName())){
                            sceneListener.onLeave(msgWzLocation,lastSub);
                            lastSub = subScene;
                            sceneListener.onEnter(msgWzLocation,lastMain, subScene);
                        }
                    }else {
                        lastSub = subScene;
                        sceneListener.onEnter(msgWzLocation,lastMain, subScene);
                    }
                }
            }else {
                // Without a sub scene, staying in the same main still ends a previous sub; the
                // lastSub passed to onEnter is null at both calls, because a sub is recorded only
                // alongside a main and is cleared before a main changes.
                if (mainScene != null){
                    if (lastMain == null){
                        lastMain = mainScene;
                        sceneListener.onEnter(msgWzLocation,mainScene, lastSub);
                    }else if (!mainScene.getName().equals(lastMain.getName())){
                        if (lastSub != null){
                            sceneListener.onLeave(msgWzLocation,lastSub);
                            lastSub = null;
                        }
                        sceneListener.onLeave(msgWzLocation,lastMain);
                        lastMain = mainScene;
                        sceneListener.onEnter(msgWzLocation,mainScene, lastSub);
                    }else {
                        if (lastSub != null){
                            sceneListener.onLeave(msgWzLocation,lastSub);
                            lastSub = null;
                        }
                    }
                }else {
                    // No scene at all: leave the sub, then the main, and reset both, so the next
                    // scene is reported as a fresh entry.
                    if (lastSub != null){
                        sceneListener.onLeave(msgWzLocation,lastSub);
                        lastSub = null;
                    }
                    if (lastMain != null){
                        sceneListener.onLeave(msgWzLocation,lastMain);
                        lastMain = null;
                    }
                }
            }

        }catch (Exception e){
            LogUtil.e("WzException",Log.getStackTraceString(e));
        }
    }

    /**
     * 选项
     */
    private WzLocationClientOption             option;

    /**
     * 定位服务端的Messenger
     */
    private Messenger                          service;

    /**
     * 客户端接收服务端消息的Messenger
     */
    private Messenger                          messenger;
    /**
     * Last result of what 4 after conversion; getLastKnownLocation prefers it to the disk cache.
     */
    private WzLocation                         cachedWzLocation;
    //当前用户所处场景
    private WzPlace                            lastMain;
    private WzPlace                            lastSub;

    /**
     * 是否已经绑定上service
     */
    private volatile boolean                   isServiceBind      = false;

    /**
     * 是否已启动
     */
    private boolean                            isStartedDirect    = false;

    /**
     * 用来接收message，相当于一个Service(通过messenger隐式引用)
     */
    private Handler                            handler;

    /**
     * 定位客户端context
     */
    private Context                            context;

    /**
     * Called on the handler's Looper for service replies, but on the caller's thread for the
     * cached start result and for context and appkey errors.
     */
    private WzLocationListener                 locationListener;
    private WzSceneListener sceneListener;

    private GeoFenceManager geoFenceManager;
    /**
     * Receives events from service replies and also synchronously from the fence methods when
     * their checks fail.
     */
    private WzGeoFenceEventListener geoFenceEventListener;

    /**
     * Everything after the null check sits inside a catch of Throwable that only logs, so fields
     * assigned after a failing step stay null.
     */
    public WzLocationClient(Context context, Looper looper) {
        if(context == null){
            throw new IllegalStateException("传入了空context");
        }
        try {
            // One worker thread runs the blocking wait-then-send tasks in order; up to 10 more
            // wait in the queue, DiscardPolicy silently drops any task beyond that, and the next
            // line lets the idle worker end after 10000 ms.
            TPE = new ThreadPoolExecutor(1, 1, 10000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(10), new ThreadPoolExecutor.DiscardPolicy());
            TPE.allowCoreThreadTimeOut(true);
            // Replies and thus service-driven listener callbacks are handled on this Looper.
            handler = new ServiceHandler(this, looper == null ? Looper.myLooper() : looper);
            messenger = new Messenger(handler);

            Intent it = new Intent(context, WzService.class);
            // bindService returns before the connection exists; connection later sets service and
            // isServiceBind, and onDestroy unbinds through the same application context.
            context.getApplicationContext().bindService(it, connection, Context.BIND_AUTO_CREATE);
            new FastLocationManager(context).startFastLocation(context);

            this.context = context;
            option = new WzLocationClientOption();

            geoFenceManager = GeoFenceManager.getInstance();
            // Uses the value 2 that ServiceHandler checks against the option's service mode before
            // forwarding fence events.
            geoFenceManager.setMode(2);
            geoFenceManager.init(context);
        } catch (Throwable e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Converts the location in place; any coordinate type other than bd09 or wgs84 leaves the
     * coordinates as received.
     */
    private void transFormCoordinate(WzLocation msgWzLocation) {
        if (option.getCoordinateType().equals("bd09")) {
            Double[] bd09lonlat = CoordTransform.gcj02ToBd09(msgWzLocation.getLongitude(),msgWzLocation.getLatitude());
            msgWzLocation.setLongitude(bd09lonlat[0]);
            msgWzLocation.setLatitude(bd09lonlat[1]);
        } else if (option.getCoordinateType().equals("wgs84")) {
            Double[] wgs84lonlat = CoordTransform.gcj02ToWgs84(msgWzLocation.getLongitude(),msgWzLocation.getLatitude());
            msgWzLocation.setLongitude(wgs84lonlat[0]);
            msgWzLocation.setLatitude(wgs84lonlat[1]);
        }
    }

    /**
     * Replies go to the calling thread's Looper.
     */
    public WzLocationClient(Context context) {
        this(context, Looper.myLooper());
    }

    /**
     * The chained constructor already installed a default option, which a null argument keeps.
     */
    public WzLocationClient(Context context, WzLocationClientOption option) {
        this(context);
        if (option != null){
            this.option = option;
        }
    }

    public WzLocationClient(Context context, WzLocationClientOption option, Looper looper) {
        this(context, looper);
        if (option != null){
            this.option = option;
        }
    }

    /**
     * Keeps the listener set earlier through setLocationListener; any failure is swallowed so this
     * call does not throw.
     */
    public void startLocation() {
        try {
            isStartedDirect = true;
            startLocationImp(null);
        } catch (Throwable e) {
        }
    }

    public void startLocation(WzLocationListener listener) {
        try {
            isStartedDirect = true;
            startLocationImp(listener);
        } catch (Throwable e) {
        }
    }

    public void setSceneListener(WzSceneListener sceneListener){
        this.sceneListener = sceneListener;
    }

    public void setLocationListener(WzLocationListener listener){
        this.locationListener = listener;
    }

    /**
     * transFormCoordinate reads the option for each result and the bundle is built only when a
     * queued start task runs, so a new option can take effect before the next startLocation.
     */
    public void setLocationOption(WzLocationClientOption option){
        this.option = option;
    }

    /**
     * 开始定位
     */
    private void startLocationImp(WzLocationListener listener) {
        // 未传入监听时保留通过setLocationListener设置的监听
        if (listener != null) {
            locationListener = listener;
        }
        try {
            // The cached result is delivered synchronously on the caller's thread before the
            // service start is queued, and only when fast location is on and at least one of
            // position, scenario or address is requested.
            if (locationListener != null && option != null && option.isFastLocation() && (option.isNeedPosition() || option.isNeedScenario() || option.isNeedAddress())){
                //读取缓存数据
                TrackResponse cacheResp = CacheUtil.getLastTrackResp(context, "com.tallano.location.appkey");
                // The track response cache is tried first and the fast-location cache only when it
                // is empty; either result is marked cache and converted like a live one.
                if (cacheResp == null){
                    cacheResp = CacheUtil.getLastFastWzlocation(context);
                    if (cacheResp != null){
                        cacheResp.source = "cache";
                        WzLocation location = new WzLocation(cacheResp);
                        transFormCoordinate(location);
                        locationListener.onLocationReceived(location);
                    }
                }else {
                    cacheResp.source = "cache";
                    WzLocation location = new WzLocation(cacheResp);
                    transFormCoordinate(location);
                    locationListener.onLocationReceived(location);
                }

            }
            // Runs whether or not a cached result was delivered.
            startDelayImp();
        } catch (Throwable e) {
            LogUtil.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Reports error 1005 to the location listener, if one is set, and returns false when no
     * context was stored.
     */
    private boolean checkContextNotNull(){
        if (context == null){
            if (locationListener != null)
                locationListener.onLocationError(new WzException(1005));
            return false;
        }
        return true;
    }

    // 等待服务绑定后异步启动定位
    private void startDelayImp() {
        if (!checkContextNotNull()){
            return;
        }
        // An empty result from ApikeyUtil.checkAppKey counts as a missing appkey; the listener
        // gets 1008 before the exception is thrown.
        if (TextUtils.isEmpty(ApikeyUtil.checkAppKey(context))){
            //抛出异常并退出
            Log.e(TAG,"ERROR: 请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
            if (locationListener != null)
                locationListener.onLocationError(new WzException(1008));
            throw new IllegalStateException("请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
        }
        // Only queued; if 10 tasks are already waiting this start is dropped without notice.
        TPE.execute(new SendStartLocationAsync());
    }

    // 转化option
    private Bundle putOptionInBundle() {
        // A null option, as left by setLocationOption(null), is replaced with defaults before it
        // is serialised.
        if (option == null) {
            option = new WzLocationClientOption();
        }
        return option.getBundle();
    }

    // 停止定位
    public void stopLocation() {
        try {
            // Sent directly rather than through the executor, so before the first connection
            // sendMessage drops it without notice.
            sendMessage(createMessage(3, null));

        } catch (Throwable e) {
        }
    }

    // 释放资源
    public void onDestroy() {
        try {
            // Sent while the binding is still held, before the unbind below.
            sendMessage(createMessage(6, null));
            // The binding made in the constructor is released whether or not the service is
            // currently connected.
            if (context != null){

                try {
                    context.getApplicationContext().unbindService(connection);
                } catch (Throwable e) {
                }

                // Cleared here because onServiceDisconnected is not called for an explicit
                // unbindService.
                isServiceBind = false;
            }
            if(handler != null) {
                // Drops replies still queued for this handler, so no listener fires for them after
                // destroy.
                handler.removeCallbacksAndMessages(null);
            }
            geoFenceManager.destroy();

        } catch (Throwable e) {
        }
    }
    /**
     * service is assigned before the volatile isServiceBind is set, so a worker thread that sees
     * the flag true also sees the Messenger.
     */
    private final ServiceConnection connection      = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder bd) {
            service = new Messenger(bd);
            // what 1 is the first message sent on each connection and carries this client's
            // messenger in replyTo.
            Message mes = createMessage(1, null);
            sendMessage(mes);
            isServiceBind = true;
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; service keeps the old Messenger.
            isServiceBind = false;
        }
    };

    /**
     * 获取最后缓存的定位结果
     */
    public WzLocation getLastKnownLocation()  {
        // Returns the same in-memory object, now marked cache; its coordinates were converted when
        // it arrived.
        if(cachedWzLocation != null) {
            cachedWzLocation.setSource("cache");
            return cachedWzLocation;
        }
        //读取缓存数据
        TrackResponse cacheResp = CacheUtil.getLastTrackResp(context, "com.tallano.location.appkey");
        // The disk fallback is converted with transFormCoordinate before it is returned.
        if (cacheResp != null){
            cacheResp.source = "cache";
            WzLocation location = new WzLocation(cacheResp);
            transFormCoordinate(location);
            return location;
        }
        return null;
    }



    /**
     * 创建消息
     */
    private Message createMessage(int what, Bundle b) {
        // replyTo is set on every message so the service side can reply to ServiceHandler; the
        // Bundle travels in obj, where ServiceHandler also reads it.
        Message msg = Message.obtain();
        msg.what = what;
        msg.replyTo = messenger;
        msg.obj = b;
        return msg;
    }

    /**
     * Does nothing before the first connection and swallows send errors; callers that need the
     * binding wait through waitUntilServiceConnection first.
     */
    private void sendMessage(Message msg) {
        try {
            if (service != null){
                service.send(msg);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 设置地理围栏事件监听
     */
    public void setGeoFenceEventListener(WzGeoFenceEventListener geoFenceListener){
        geoFenceEventListener = geoFenceListener;
    }

    private final class SendStartLocationAsync implements Runnable {
        SendStartLocationAsync() {
        }

        @Override
        public void run() {
            // 等待service绑定
            waitUntilServiceConnection();
            // 发送定位选项
            sendMessage(createMessage(7, putOptionInBundle()));
            // The option bundle (what 7) goes ahead of the start request (what 2) on the same
            // Messenger; if the wait timed out both are dropped by sendMessage while service is
            // null.
            sendMessage(createMessage(2, null));
        }
    }

    /**
     * 等待服务端SDK连接上
     */
    private void waitUntilServiceConnection() {
        // Polls up to 20 times at 500 ms, so a worker blocks about 10 s at most; it returns as
        // soon as isServiceBind is true, and an interrupt only cuts one sleep short.
        int retryTime = SERVICE_BIND_RETRY;
        while (!isServiceBind && retryTime > 0) {
            retryTime--;
            try {
                Thread.sleep(DELAY);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 等待服务绑定后向服务端发送消息
     */
    private final class SendMessageAsync implements Runnable {
        private Message message;

        SendMessageAsync(Message message){
            this.message= message;
        }

        @Override
        public void run() {
            waitUntilServiceConnection();
            sendMessage(this.message);
        }
    };

    /**
     * Fence additions share the executor with start requests and wait for the binding the same
     * way.
     */
    public void addPolygonGeoFence(WzPolygonGeoFence geoFence) {
        if (!checkContextNotNull()){
            return;
        }
        if (TextUtils.isEmpty(ApikeyUtil.checkAppKey(context))){
            Log.e(TAG,"ERROR: 请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
                // This throw happens only after a fence listener has been notified; with no
                // listener the method just returns.
                throw new IllegalStateException("请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目");
            }
            return;
        }
        List<WzLatLng> polygon = geoFence.getLatLngList();
        // A null list or fewer than 3 vertices is rejected, e.g. 2 points yields a CREATE_ERR
        // event and nothing is sent.
        if(polygon == null || polygon.size() < 3) {
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "创建多边形围栏至少有3个点",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
            }
            Log.e(TAG, "ERROR: 创建多边形围栏至少有3个点");
            return ;
        }

        // what 14 carries the fence bundle; ServiceHandler reports creation results from what 15
        // and 16.
        Message message = createMessage(14, geoFence.getBundle());
        TPE.execute(new SendMessageAsync(message));
    }

    public void addRoundGeoFence(WzRoundGeoFence roundGeoFence) {
        if (!checkContextNotNull()){
            return;
        }
        if (TextUtils.isEmpty(ApikeyUtil.checkAppKey(context))){
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
            }
            return;
        }
        // Only a radius of exactly 0 is rejected here.
        if (roundGeoFence.geoFence.pointRadius == 0){
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "创建圆形围栏半径大于0",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
            }

            return;
        }
        Message message = createMessage(14, roundGeoFence.getBundle());
        TPE.execute(new SendMessageAsync(message));
    }

    public void deleteGeoFence(String fenceId){
        if (!checkContextNotNull()){
            return;
        }
        if (TextUtils.isEmpty(ApikeyUtil.checkAppKey(context))){
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
            }
            return;
        }
        // Deletion goes straight to the GeoFenceManager singleton rather than through the service,
        // and no event is reported for it here.
        GeoFenceManager.getInstance().deleteFence(fenceId);
    }



    public List<WzGeoFence> getAllGeoFence(){
        if (!checkContextNotNull()){
            return null;
        }
        if (TextUtils.isEmpty(ApikeyUtil.checkAppKey(context))){
            if (geoFenceEventListener != null){
                WzGeoFenceEvent event = new WzGeoFenceEvent(
                        "请先在AndroidManifest.xml中配置appkey，详细配置方法参考开发者文档或sample项目",WzGeoFenceEventType.CREATE_ERR);
                geoFenceEventListener.onGeoFenceEventReceived(Arrays.asList(event));
            }
            return null;
        }
        List<GeoFence> result = geoFenceManager.getAllFence();
        List<WzGeoFence> list = new ArrayList<>();
        for(GeoFence geoFence: result){
            // Fences without geometry are skipped; the first geometry alone picks the type: a
            // Point gives a round fence, anything else a polygon.
            if (geoFence.geometries != null && geoFence.geometries.size() > 0){
                WzGeoFence wzGeoFence = null;
                Geometry gem = geoFence.geometries.get(0);
                if (gem instanceof Point){
                    wzGeoFence = new WzRoundGeoFence(geoFence);
                }else {
                    wzGeoFence = new WzPolygonGeoFence(geoFence);
                }
                list.add(wzGeoFence);
            }

        }
        return list;
    }

    /**
     * 获取当前SDK的版本号
     */
    public static String getVersion(){
        return "2.0.4";
    }
}
