package com.tallano.location.toolkit.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.ScreenModel;
import com.tallano.demo.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide receiver that stops every registered controller on screen off and restarts each one
 * that was running, with its saved interval and delay, on screen on.
 */
public class ScreenManager extends BroadcastReceiver {

    private static ScreenManager screenManager = new ScreenManager();

    private ScreenManager() {
    }

    public static ScreenManager getInstance() {
        return screenManager;
    }

    private LocationOption option = null;

    private Map<String, ScreenModel> screenModels = new ConcurrentHashMap<String, ScreenModel>();
    /**
     * Starts as true, so until the first broadcast the screen counts as on.
     */
    private volatile boolean isScreenOn = true;

    boolean isScreenOn() {
        return isScreenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            // Nothing reacts until init has stored an option, and nothing reacts while the option
            // allows locating with the screen locked.
            if (option == null || option.isCanLockLocation) {
                return;
            }

            if (screenModels == null) {
                return;
            }
            if (screenModels.size() == 0) {
                return;
            }

            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    isScreenOn = false;
                    LogUtil.e("CONTROL_SERVICE", "[screen]screen off");
                    for (ScreenModel screenModel : screenModels.values()) {
                        if (screenModel.controller != null) {
                            screenModel.isControllerNeedToContinueAfterScreenOn = screenModel.controller.isRunning();
                            screenModel.controller.stop();
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    isScreenOn = true;
                    LogUtil.e("CONTROL_SERVICE", "[screen]screen on");
                    for (ScreenModel screenModel : screenModels.values()) {
                        if (screenModel.controller != null && screenModel.isControllerNeedToContinueAfterScreenOn) {
                            screenModel.controller.start(screenModel.interval, screenModel.delay, option);
                        }
                    }
                    // 亮屏
                    isScreenOn = true;
                    break;
            }
        } catch (Throwable e) {
            LogUtil.e("CONTROL_SERVICE", "[screen]screen " + e.toString());

        }
    }

    public void init(Context context, LocationOption option) {
        try {
            // Only the first call since destory stores the option and registers. Later calls do
            // nothing, and initOption is the way to replace the option.
            if (this.option == null) {
                this.option = option;
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    if (context != null) {
                        // With a null context the option is still stored, so later init calls will
                        // never register.
                        context.registerReceiver(this, filter);
                    }
                } catch (Throwable e) {

                }

            }

        } catch (Throwable e) {

        }

    }

    /**
     * A null option is ignored and the previous one stays.
     */
    public void initOption(LocationOption locationOption) {
        if (locationOption != null) {
            this.option = locationOption;
        }
    }

    public void destory(Context context) {
        try {
            if (context != null) {
                // Clearing the option lets the next controller's init register again.
                context.unregisterReceiver(this);
                option = null;
            }
        } catch (Throwable e) {

        }
    }

    public void addController(Controller controller, int interval, int delay) {
        try {
            ScreenModel screenModel = new ScreenModel();
            // A controller started while the screen is off is scheduled when it comes on.
            screenModel.isControllerNeedToContinueAfterScreenOn = !isScreenOn;
            screenModel.controller = controller;
            screenModel.interval = interval;
            screenModel.delay = delay;
            // Keyed by class name, so the latest controller of each class replaces the one before
            // it, with its interval and delay.
            screenModels.put(controller.getClass().getName(), screenModel);
        } catch (Throwable e) {

        }

    }
}
