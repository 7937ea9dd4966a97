/*
 * Runs a location service whose requests arrive as Messages on a dedicated worker thread and whose
 * results go back to the client over a reply Messenger. onCreate must run first, because it builds
 * the thread, the Handler and the Messenger that onBind returns. A client is expected to send the
 * INIT message, which also stores its replyTo, before INIT_OPTION, which deserializes a
 * LocationOption and builds the sensor and location controllers from it. Other messages start or
 * stop those controllers, relay payloads to the client, or create geofences; every handler step
 * runs on the same thread, so the fields need no locking.
 */
package com.tallano.location.toolkit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.control.Controller;
import com.tallano.location.toolkit.control.GeoFenceController;
import com.tallano.location.toolkit.control.GeoFenceManager;
import com.tallano.location.toolkit.control.LocationController;
import com.tallano.location.toolkit.control.SceneController;
import com.tallano.location.toolkit.control.ScreenManager;
import com.tallano.location.toolkit.control.SensorController;
import com.tallano.location.toolkit.model.GeoFence;
import com.wz.ppt.model.LocalInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.utils.ApikeyUtil;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.ExceptionHandler;
import com.tallano.demo.utils.LogUtil;
import com.tallano.demo.utils.MDUtils;
import com.tallano.location.toolkit.utils.MessageHelper;
import com.tallano.location.toolkit.utils.OptionHolder;
import com.tallano.location.toolkit.utils.SerializableUtils;
import com.tallano.location.toolkit.utils.VerifyHelper;

public final class ServiceDefault implements ILocationService {

	/**
	 * Holds defaults until INIT_OPTION replaces it, so START_LOCATION sent before any options are
	 * set starts with these defaults.
	 */
	private LocationOption option = new LocationOption();
	/**
	 * Gates INIT_OPTION so repeated option messages are ignored until a stop, destroy or message
	 * 11 clears it.
	 */
	private boolean isOptionInited = false;

	private Context context;

	private Controller sensorControl;
	private Controller locationControl;
	private Controller bluetoothController;

	private LocalInfo info;

	private VerifyHelper verifyControl;

	private ServiceHandler handler = null;

	private Messenger messenger = null;
	/**
	 * Reply Messenger taken from the INIT message's replyTo; it stays null until INIT arrives.
	 */
	private Messenger server = null;

	private GeoFenceManager geoFenceManager;

	/**
	 * Controllers are handed this thread's Looper, so their callbacks run on the same thread as
	 * handleMessage.
	 */
	private void initWorkThread() {

		HandlerThread handlerThread = new HandlerThread("service-thread");
		handlerThread.setUncaughtExceptionHandler(ExceptionHandler.EXCEPTION_HANDLER);
		handlerThread.start();
		handler = new ServiceHandler(handlerThread.getLooper());
		messenger = new Messenger(handler);
		geoFenceManager = GeoFenceManager.getInstance();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// messenger is only set in onCreate, so binding before onCreate would throw.
		return messenger.getBinder();
	}

	@Override
	public boolean onUnBind(Intent intent) {
		return false;
	}

	@Override
	public void onCreate(Context c) {

		LogUtil.e("DYLOAD", "启动版本名：" + getVersion() + " 版本号：" + getVersionCode() + " isDynamic:" + false);
		LogUtil.e("deviceInfo", "androidId：" + DeviceIdUtil.getAndroidId(c) + " deviceId：" + DeviceIdUtil.getDeviceId(c) + " imei:" + DeviceIdUtil.getImei(c));
		LogUtil.e("deviceInfo", "imeiNew：" + DeviceIdUtil.getImeiNew(c) + " carrierName：" + DeviceIdUtil.getCarrierName(c) + " serialNumber:" + DeviceIdUtil.getSerialNumber());
		LogUtil.e("deviceInfo", "0rGenUUIDByFile：" + DeviceIdUtil.getOrGenUUIDByFile(c) + " orGenUUIDBySharedPreferences：" + DeviceIdUtil.getOrGenUUIDBySharedPreferences(c) + " phoneNum:" + DeviceIdUtil.getPhoneNum(c));
		LogUtil.e("deviceInfo", "model：" + DeviceIdUtil.getModel() + " manufacturer：" + DeviceIdUtil.getManufacturer() + " osVersion:" + DeviceIdUtil.getOsVersion());

		context = c;
		initWorkThread();
		info = new LocalInfo();
	}

	@Override
	public void onDestroy() {
		destroy();
		// Quitting the Looper ends the worker thread, so messages sent after this point are not
		// handled.
		handler.getLooper().quit();
	}

	private void destroy() {
		MessageHelper.getInstance().destroy();
		if(sensorControl != null) {
			sensorControl.onDestroy();
		}
		if(locationControl != null) {
			locationControl.onDestroy();
		}
	}

	final class ServiceHandler extends Handler {

		ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				// Obtained from this handler so the reply has a target, but it is delivered
				// through server.send rather than dispatched locally.
				Message message = obtainMessage();
				Bundle data = null;

				if(msg.obj instanceof Bundle) {
					data = (Bundle) msg.obj;
				}

				switch (msg.what) {
					case 1: {
						LogUtil.e("CONTROL_SERVICE", "[控制]INIT");
						init();
						// Later replies depend on this; before INIT, sendToClient fails silently
						// because server is null.
						server = msg.replyTo;
					}
					break;
					case 2: {
						LogUtil.e("CONTROL_SERVICE", "[控制]START_LOCATION");
						if(locationControl == null) {
							initLocationControl();
						}
						// Passes option.interval and a fixed 500 to the controller on every start.
						locationControl.start(option.interval, 500, option);
					}
					break;
					case 3: {
						LogUtil.e("CONTROL_SERVICE", "[控制]STOP_LOCATION");
						if(locationControl != null) {
							locationControl.stop();
						}
						// Clearing the flag lets the next INIT_OPTION rebuild options and
						// controllers.
						isOptionInited = false;
					}
					break;
					case 6: {
						LogUtil.e("CONTROL_SERVICE", "[控制]DESTROY");
						destroy();
						isOptionInited = false;
					}
					break;
					case 7: {
						LogUtil.e("CONTROL_SERVICE", "[控制]INIT_OPTION");
						if (isOptionInited) {
							break;
						}
						// Set before parsing, so a failure later in this block still blocks
						// retries until the flag is cleared.
						isOptionInited = true;
						getOptionFromBundle(data);
						// Must follow getOptionFromBundle, since initLocalInfo reads deviceId,
						// userId, accessKey and appId from the new option.
						initLocalInfo(data);
						String customDeviceId = DeviceIdUtil.checkCustomDeviceId(context, option.deviceId);
						DeviceIdUtil.setLastCustomId(context, customDeviceId);
						initCore();
					}
					break;
					// Only clears the option gate, leaving the running controllers untouched.
					case 11: {
						isOptionInited = false;
					}
					break;
					case 8: {
						LogUtil.e("CONTROL_SERVICE", "[控制]SYNC_LOCATION");
					}
					break;
					case 5: {
						LogUtil.e("CONTROL_SERVICE", "[控制]SEND_ERROR");
						// Cases 4, 5, 12, 17, 18 and 19 relay the incoming obj unchanged to the
						// client under the same what code.
						message.what = 5;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 4: {
						message.what = 4;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 9: {
						LogUtil.e("CONTROL_SERVICE", "[控制]START_SENSOR");
						if(sensorControl == null) {
							initSensorControl();
						}
						if(sensorControl != null) {
							// The sensor controller always starts with 20 * 1000 for both timing
							// arguments, whatever the options say.
							sensorControl.start(20 * 1000, 20 * 1000, option);
						}
					}
					break;
					case 10: {
						LogUtil.e("CONTROL_SERVICE", "[控制]STOP_SENSOR");
						if(sensorControl != null) {
							sensorControl.stop();
						}
						// Stops location as well as sensing, so the client must send
						// START_LOCATION again to resume.
						if(locationControl != null) {
							locationControl.stop();
						}
						isOptionInited = false;
					}
					break;
					case 12: {
						LogUtil.e("CONTROL_SERVICE", "[控制]SEND_EVENT");
						message.what = 12;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 17: {
						message.what = 17;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 19: {
						LogUtil.e("CONTROL_SERVICE", "[控制]SEND_A_ERROR");
						message.what = 19;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 18: {
						message.what = 18;
						message.obj = msg.obj;
						sendToClient(message);
					}
					break;
					case 14: {
						LogUtil.e("CONTROL_SERVICE", "[控制]ADD_GEOFENCE_REQ");
						if(data!=null){
							// This local info shadows the LocalInfo field for the rest of the
							// block.
							GeoFence info = SerializableUtils.getFromSerializableBytes(data.getByteArray("BUNDLE_ADDFENCE"), GeoFence.class);
							if(info == null){
								LogUtil.e("CONTROL_SERVICE", "[ASSERT]GeoFence序列化失败");
								// Returns without replying, so the client receives neither 15 nor
								// 16 when the fence cannot be deserialized.
								return;
							}
							String fenceId = geoFenceManager.tryOfflineCreateFence(info);
							// A non-empty id yields reply 15 carrying the id; an empty or null id
							// yields 16 with a message under "ERROR".
							if(!TextUtils.isEmpty(fenceId)){
								message.what = 15;
								Bundle resultData = new Bundle();
								resultData.putString("BUNDLE_ADDFENCE_FENCEID", fenceId);
								message.obj = resultData;
							}else{
								message.what = 16;
								Bundle resultData = new Bundle();
								resultData.putString("ERROR", "创建了过多围栏");
								message.obj = resultData;
							}
							sendToClient(message);
						}
					}
					break;
				}
			} catch (Exception e) {
				// Exceptions from any case are logged here and the message is dropped, keeping the
				// worker thread alive.
				LogUtil.e("WzException", Log.getStackTraceString(e));
			}
		}
	}

	private void sendToClient(Message message) {
		try {
			// Any failure, including a null server before INIT, is discarded without logging.
			server.send(message);
		} catch (Exception e) {
		}
	}

	private void initLocalInfo(Bundle intent) {

		if(intent != null) {
			info.product = intent.getString("Product");
			// For example, a product of "Demo" gives the user agent "Demo/2.0.4".
			info.userAgent = info.product + "/" + getVersion();
		}

		if(!TextUtils.isEmpty(option.deviceId)) {
			// Overrides the device id that initBaseInfo set during INIT when the options supply
			// one.
			info.deviceId = option.deviceId;
		}

		if(!TextUtils.isEmpty(option.userId)) {
			info.tenant = option.userId;
		}

		if(TextUtils.isEmpty(option.accessKey)) {
			// Option values win; the key and app id fall back to ApikeyUtil only when the option
			// field is empty.
			info.apiKey = ApikeyUtil.checkAppKey(context);
		} else {
			info.apiKey = option.accessKey;
		}

		if(TextUtils.isEmpty(option.appId)) {
			info.applicationId = ApikeyUtil.getAppId(context);
		} else {
			info.applicationId = option.appId;
		}
	}

	private void initCore() {
		// Builds both controllers fresh from the current option, then passes it to ScreenManager.
		initSensorControl();
		initLocationControl();
		ScreenManager.getInstance().initOption(option);
	}

	private void initVerifyControl() {
		verifyControl = new VerifyHelper(context);
	}

	private void initLocationControl() {
		// The previous controller is stopped and destroyed first so two controllers never run at
		// once.
		if (locationControl != null) {
			locationControl.stop();
			locationControl.onDestroy();
		}

		// serviceMode 0 and any unknown value pick LocationController, 1 picks SceneController and
		// 2 picks GeoFenceController.
		switch (option.serviceMode) {
			case 0:
				LogUtil.e("CONTROL_SERVICE", "[控制]定位模式");
				locationControl = new LocationController(context, handler.getLooper());
				break;
			case 1:
				LogUtil.e("CONTROL_SERVICE", "[控制]场景模式");
				locationControl = new SceneController(context, handler.getLooper());
				break;
			case 2:
				LogUtil.e("CONTROL_SERVICE", "[控制]geofence模式");
				locationControl = new GeoFenceController(context, handler.getLooper());
				break;
			default:
				locationControl = new LocationController(context, handler.getLooper());
				break;
		}
		locationControl.init(info);
	}

	private void initSensorControl() {
		// A stopped old controller is replaced without onDestroy being called on it.
		if (sensorControl != null && sensorControl.isRunning()) {
			sensorControl.stop();
			sensorControl.onDestroy();
		}
		sensorControl = new SensorController(context, option.frequency);
		sensorControl.init(info);
	}

	private void init() {
		// Registers the worker handler with MessageHelper before the other setup steps run.
		MessageHelper.getInstance().initMessageHandler(handler);
		initBaseInfo();
		initVerifyControl();
	}

	private void initBaseInfo() {
		info.deviceId = DeviceIdUtil.getDeviceId(context);
		String imei = DeviceIdUtil.getImeiNew(context);
		// Each hash is stored only when the identifier is non-empty; otherwise the field keeps its
		// earlier value.
		if (!TextUtils.isEmpty(imei)) {
			info.imeiMD5 = MDUtils.getMD5(imei);
		}
		String mac = DeviceIdUtil.getMac(context);
		if (!TextUtils.isEmpty(mac)) {
			info.macMD5 = MDUtils.getMD5(mac);
		}
	}

	private void getOptionFromBundle(Bundle intent) {
		if(intent != null) {
			// Sets the class loader so the Bundle can unparcel with this class's loader before the
			// byte array is read.
			intent.setClassLoader(getClass().getClassLoader());
			option = SerializableUtils.getFromSerializableBytes(intent.getByteArray("BUNDLE_OPTION"), LocationOption.class);
			// The parsed option is shared through OptionHolder as well as this field.
			OptionHolder.getInstance().setOption(option);
		}
	}

	@Override
	public String getVersion() {
		return "2.0.4";
	}

	@Override
	public int getVersionCode() {
		return 204;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}
}
