/*
 * Runs as an Android Service whose lifecycle callbacks are all forwarded to an ILocationService
 * chosen in onCreate. That is a module obtained by reflection from a dynamic ServiceManager, or
 * ServiceDefault if the lookup throws. After the module's onCreate succeeds, an update check is
 * also run by reflection. Each callback swallows any Throwable and returns a fixed fallback, so a
 * failing module never propagates an error to the system.
 */
package com.tallano.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tallano.location.api.ILocationService;
import com.tallano.location.toolkit.ServiceDefault;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提供给外部App的定位服务Service
 */
public final class WzService extends Service
{
    /**
     * Static flag shared across instances; within this class it is only written, set to false in
     * onDestroy.
     */
    public static boolean isServing = false;

    /**
     * Stays null if onCreate fails before assignment, or is null when the reflective lookup
     * returns null; onStartCommand, onBind and onUnbind check for that.
     */
    private ILocationService lib;

    public Context context = null;

    /*-------------Override Public Method------------*/

    /**
     * 加载动态服务模块并检查更新
     * <p>
     * 注：动态模块加载失败则使用默认实现
     */
    @Override
    public void onCreate()
    {
        try {
            context = getApplicationContext();
            lib = serviceLoad();
            lib.onCreate(this);
            // Runs only when lib.onCreate returned normally, since any throw above jumps straight
            // to the catch.
            checkUpdate();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 加载 service 模块
     * @return 业务服务模块
     */
    private ILocationService serviceLoad() {
        ILocationService lib;
        try {
            lib = reflectTryLoadDynamicService();
        }
        // 加载失败则加载默认的 API 库
        catch (Exception e) {
            // Only Exception is caught, so ClassNotFoundException or a ClassCastException from a
            // wrongly typed result selects the default, while an Error reaches onCreate's catch
            // and leaves lib null.
            lib = new ServiceDefault();
        }
        return lib;
    }

    /**
     * 动态更新检查
     */
    private void checkUpdate() {
        // 反射检查更新
        try {
            reflectCheckUpdate();
        } catch (Exception ignore) {
        }
    }

    /**
     * 反射以下代码
     * ServiceManager.getManager().getILocationService(this);
     *
     * @return 服务对象
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private ILocationService reflectTryLoadDynamicService()
            throws ClassNotFoundException, NoSuchMethodException
            , IllegalAccessException, InvocationTargetException
    {
        ILocationService ILocationService;

        Class<?> reManager = Class.forName("com.tallano.location.dynamic.ServiceManager");
        Method reManagerGetManager = reManager.getMethod("getManager");

        // If getManager is static, Method.invoke ignores the Class object passed as receiver;
        // checkUpdate is invoked the same way.
        Object reObj = reManagerGetManager.invoke(reManager);
        Method reManagerGetILocation = reManager.getMethod("getILocationService", Context.class);
        ILocationService = (ILocationService) reManagerGetILocation.invoke(reObj, this);

        return ILocationService;
    }

    /**
     * 反射以下代码
     * UpdateManager.checkUpdate(this);
     *
     * @throws ClassNotFoundException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private void reflectCheckUpdate()
            throws ClassNotFoundException, NoSuchMethodException
            , IllegalAccessException, InvocationTargetException
    {
        Class<?> reUpdate = Class.forName("com.tallano.location.dynamic.UpdateManager");
        Method reUpdateCheck = reUpdate.getMethod("checkUpdate", Context.class);
        reUpdateCheck.invoke(reUpdate, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        try {
            if (lib != null) {
                return lib.onStartCommand(intent, flags, startId);
            }
        } catch (Throwable ignored) {
        }
        // Returned both when lib is null and when the module throws.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        try {
            if (lib != null) {
                return lib.onBind(intent);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        boolean res = false;
        try {
            // A null lib reports true; an exception from the module reports false.
            res = lib == null || lib.onUnBind(intent);
        } catch (Throwable ignored) {
        }
        return res;
    }

    @Override
    public void onDestroy()
    {
        try {
            // Cleared before calling the module, so the flag is reset even if onDestroy throws or
            // lib is null.
            isServing = false;
            lib.onDestroy();
        } catch (Throwable ignored) {
        }
    }

}
