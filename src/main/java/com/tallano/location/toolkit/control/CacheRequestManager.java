/*
 * Buffers location tracks in a local SQLite store and hands batches of stored rows to a
 * CacheListner. cacheDataToLocal writes one track. process syncs when auto-sync is allowed and the
 * row count has reached countPerSync. stop syncs whenever auto-sync is allowed, and onCleanup
 * syncs without any check. The listener receives the rows as a JSON string together with the list
 * itself, while deleteFromDb and updateTimeOutCount act on lists of such rows. Errors are
 * swallowed throughout, so callers see only false or no effect.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;
import android.text.TextUtils;

import com.wz.ppt.model.DataBean;
import com.wz.ppt.model.LocalInfo;
import com.tallano.location.toolkit.model.LocationOption;
import com.tallano.location.toolkit.model.Track;
import com.tallano.location.toolkit.persistent.SQLiteHelper;
import com.tallano.location.toolkit.utils.JsonUtil;
import com.tallano.demo.utils.LogUtil;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CacheRequestManager {

    private Context context;
    private LocationOption option;

    //缓存同步
    private CacheListner listner;
    private SQLiteHelper sqliteHelper;

    CacheRequestManager(Context context, LocationOption option, LocalInfo info) {

        this.context = context;
        this.sqliteHelper = new SQLiteHelper(this.context);
        this.option = option;
    }

    void setListener(CacheListner listner) {
        this.listner = listner;
    }

    void onDestroy() {
        try {

            if(sqliteHelper != null){
                try {
                    sqliteHelper.close();
                } catch (Exception ex) {

                }
            }

        } catch (Throwable ex) {

        }
    }

    //缓存到本地数据库
    boolean cacheDataToLocal(Track track) {
        try {
            if (this.sqliteHelper == null) {
                return false;
            }

            if (!this.sqliteHelper.writeToDB(track)) {
                LogUtil.e("TAG_SQL", " write db fail ");

                // rebootCount is static, so a reset-and-retry happens only while it is below 1. It
                // is incremented whether or not the retry succeeds, and after that every write
                // failure returns false without a reset.
                if(SQLiteHelper.rebootCount<1){
                    LogUtil.e("TAG_SQL", " rebootCount < 1 resetDb rebootCount++");
                    this.sqliteHelper.resetDb();

                    // The retry result decides the return value.
                    boolean retried = this.sqliteHelper.writeToDB(track);
                    SQLiteHelper.rebootCount++;
                    if (!retried) {
                        return false;
                    }
                }else {
                    return false;
                }
            }else {
                LogUtil.e("TAG_SQL", (track!=null?track.id:null) + " writeToDB success");
            }

        } catch (Throwable ex) {
            return false;
        }
        // Reached only when the row was stored.
        return true;
    }

    void stop() {
        try {
            if (checkNeedAutoSync()) {
                syncDataImp();
            }
        } catch (Throwable ex) {
        }
    }

    void process() {
        try {
            if (checkNeedAutoSync() && checkDataEnough2sync()) {
                syncDataImp();
            }

        } catch (Throwable ex) {

        }

    }

    void deleteFromDb(List<DataBean> upList) {
        try {
            // An empty list does nothing, and a null list throws inside the try and is ignored.
            if (this.sqliteHelper != null && upList.size() > 0) {

                if (this.sqliteHelper.deleteTrackFromDb(upList) == 0) {
                    LogUtil.e("TAG_SQL", "delete fail rebootCount:"+SQLiteHelper.rebootCount);

                    dbReset();
                } else {
                    LogUtil.e("TAG_SQL", "delete success");
                }
            }
        } catch (Throwable ex) {

        }
    }

    void updateTimeOutCount(List<DataBean> failList) {
        try {
            if (this.sqliteHelper == null) {
                return;
            }

            this.sqliteHelper.updateTimeoutCount(failList);
        } catch (Throwable ex) {

        }
    }

    //是否需要自动同步
    private boolean checkNeedAutoSync() {
        try {

            //开关：关闭
            if (!option.isCacheAutoSync) {
                return false;
            }

            //开关：wifi才上传
            if (option.isCacheAutoSyncUnderWifi) {
                if (DefaultWifiManager.isWifiConnected(context)) {
                    return true;
                } else {
                    return false;
                }
            }

            return true;
        } catch (Throwable ex) {
        }
        return false;
    }

    void dbReset() {
        try {
            if (this.sqliteHelper == null) {
                return;
            }

            this.sqliteHelper.resetDb();

        } catch (Throwable ex) {

        }
    }

    void onCleanup() {
        // Skips both the auto-sync switches and the row-count check.
        syncDataImp();
    }

    private void syncDataImp() {
        try {
            if (this.sqliteHelper == null) {
                return;
            }

            // Rows are selected by option.syncMark. A null or empty result ends the sync without
            // calling the listener.
            List<DataBean> cacheJsonList = this.sqliteHelper.readFromDb(option.syncMark);

            if (cacheJsonList == null) {
                return;
            }

            if (cacheJsonList.size() == 0) {
                //说明要传的文件为空
                return;
            }

            List<DataBean> upList = new ArrayList<>();
            Iterator<DataBean> iterator=cacheJsonList.iterator();
            while (iterator.hasNext()){// 使用迭代器以便遍历时删除
                DataBean bean = iterator.next();
                // Rows whose count has reached 4 are deleted from the store instead of being sent.
                // Of rows with counts 0, 2, 4 and 5, the first two go to the listener and the last
                // two are deleted.
                if(bean.count>=4){
                    upList.add(bean);
                    iterator.remove();
                }
            }

            if(upList.size()>0){
                deleteFromDb(upList);
            }

            // Only the remaining rows are serialized, and the listener is called only for a
            // non-empty string.
            String jsonDataString = JsonUtil.track2tracks(cacheJsonList);
            if (!TextUtils.isEmpty(jsonDataString)) {

                if (listner != null) {
                    listner.onDetectedCacheToSync(jsonDataString, cacheJsonList);
                }
            }

        } catch (Throwable ex) {

        }
    }

    private boolean checkDataEnough2sync() {
        if (this.sqliteHelper == null) {
            return false;
        }

        // For example, with countPerSync set to 50, 49 rows gives false and 50 gives true.
        if (this.sqliteHelper.getRowCount() >= option.countPerSync) {
            return true;
        }
        return false;
    }
}
