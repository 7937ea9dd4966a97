/*
 * Runs a subclass's beforeProcess then process at a fixed rate on a private single-thread
 * scheduler. start may first register the controller with ScreenManager, then schedules only while
 * the screen is on. stop cancels the task and shuts the scheduler down, so a later start builds a
 * new one.
 */
package com.tallano.location.toolkit.control;

import com.wz.ppt.model.LocalInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.utils.CommonUtil;
import com.tallano.demo.utils.ExceptionHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 抽象类control实现
 */
public abstract class BaseController implements Controller {
    protected LocalInfo info;
    volatile boolean isRunning = false;
    protected LocationOption option;
    private ScheduledExecutorService service;
    private ScheduledFuture<?> future;


    @Override
    public void init(LocalInfo info) {
        this.info = info;
    }


    @Override
    public void start(int intervalTime, int delayTime, LocationOption option) {
        // The interval is passed through CommonUtil.getValidValue with bounds 2000 and
        // Integer.MAX_VALUE before use.
        intervalTime = CommonUtil.getValidValue(intervalTime, 2000, Integer.MAX_VALUE);
        //校验状态
        if (isRunning) {
            return;
        }
        //通知调度器需要运行当前controller
        //针对定位时，传入的controller要校验是否只定位一次和是否锁定
        if (!(this instanceof LocationController) || option == null || !option.isLocateOnce) {
            if (option != null && !option.isCanLockLocation) {
                ScreenManager.getInstance().addController(this, intervalTime, delayTime);
            }
        }
        if (!ScreenManager.getInstance().isScreenOn()) {
            isRunning = false;
            return;
        }
        service = Executors.newSingleThreadScheduledExecutor();
        future = service.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setUncaughtExceptionHandler(ExceptionHandler.EXCEPTION_HANDLER);
                // Catching every Throwable keeps the schedule alive, since a throwing run would
                // suppress all later runs.
                try {
                    beforeProcess();
                    process();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }, delayTime, intervalTime, TimeUnit.MILLISECONDS);
        isRunning = true;
    }

    @Override
    public void stop() {
        if (!isRunning) {
            return;
        }
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (service != null) {
            service.shutdown();
        }
        service = null;
        isRunning = false;
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    public abstract void beforeProcess();
}
