/*
 * Tracks which indoor building a map position falls in and asks ShowWorker to display nearby
 * buildings. Positions go in through process, which queues them, and one background loop takes
 * each position in turn. For each one it finds the first building whose bounds, widened by
 * rangeBuffer, contain the point, reports that building or null to a weakly held listener, and
 * then queues every building within the wider ScopeBuffer for display. startDetect adds buildings,
 * copies both buffers from the Option given to setOption, and starts the loop once. stop ends it.
 * The building set is guarded by the class lock, which ShowWorker also takes.
 */
package com.tallano.map.indoormap.controller;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.map.indoormap.model.Building;
import com.tallano.demo.utils.LogUtil;
import com.tallano.map.indoormap.util.Option;
import com.tallano.map.indoormap.util.WorkerPool;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LatlngDetectWorker {

    public interface onBuildingDetectListener {

        void onBuildingDetected(Building building);
    }

    /**
     * Held weakly so this worker does not keep the listener alive; once it is collected the loop
     * returns.
     */
    private WeakReference<onBuildingDetectListener> listener;

    /**
     * One thread with a one-slot queue and a discard policy, so surplus submissions are dropped
     * silently; the isRunning check in startDetect keeps the loop from being submitted twice.
     */
    private WorkerPool wp = new WorkerPool(1, 1, 1000, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardPolicy());

    // 建筑聚焦判断的buffer
    private double rangeBuffer = 0;

    // 建筑显示范围的buffer
    private double ScopeBuffer = 0.002;

    private Set<Building> buildings = new HashSet<>();

    /**
     * Capacity 1024; process uses offer, so positions beyond that are dropped rather than blocking
     * the caller.
     */
    private BlockingQueue<LatLng> bq = new ArrayBlockingQueue<>(1024);

    private volatile boolean isRunning = false;

    private ShowWorker worker;

    private Option option;

    public LatlngDetectWorker(onBuildingDetectListener listener, ShowWorker worker) {
        this.listener = new WeakReference<>(listener);
        this.worker = worker;
    }

    private boolean checkNull() {
        if (listener == null || listener.get() == null) {
            return true;
        }
        return false;
    }

    private Runnable detect = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                if (checkNull()) {
                    return;
                }
                try {
                    // Blocks until a position arrives; shutdownNow in stop interrupts this wait,
                    // the exception is caught, and the loop then sees isRunning false and ends.
                    LatLng target = bq.take();
                    Building building = checkIndoorBuildingFocus(target);
                    // Read again because the listener may have been collected while take was
                    // blocked.
                    onBuildingDetectListener current = listener == null ? null : listener.get();
                    if (current == null) {
                        return;
                    }
                    // Called with null when no building matches, so the listener also learns when
                    // the point is outside every building.
                    current.onBuildingDetected(building);
                    checkIndoorBuildingShow(target);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Positions sent before startDetect or after stop are ignored.
     */
    public void process(LatLng target) {
        if (isRunning) {
            bq.offer(target);
        }
    }

    /**
     * Strict comparisons, so a point exactly on the widened edge does not match. Example: ne
     * (30.01, 120.01), sw (30.00, 120.00), rangeBuffer 0.001 and point (30.0105, 120.005) give
     * 30.011 > 30.0105 and 29.999 < 30.0105, so it matches. When boxes overlap, the first match in
     * HashSet order wins.
     */
    private Building checkIndoorBuildingFocus(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        synchronized (LatlngDetectWorker.class) {
            for (Building building : buildings) {
                // A building without bounds ends the whole scan with null, even if a later
                // building would match.
                if (building.ne == null) {
                    return null;
                }
                if (building.sw == null) {
                    return null;
                }
                // 只检查 北、东 和 南、西
                if (building.ne.getLatitude() + rangeBuffer > latLng.getLatitude()) {
                    if (building.ne.getLongitude() + rangeBuffer > latLng.getLongitude()) {
                        if (building.sw.getLongitude() - rangeBuffer < latLng.getLongitude()) {
                            if (building.sw.getLatitude() - rangeBuffer < latLng.getLatitude()) {
                                return building;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Same box test as the focus check but with ScopeBuffer, and it does not stop at a match, so
     * every building in scope is queued with ShowWorker.
     */
    private void checkIndoorBuildingShow(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        synchronized (LatlngDetectWorker.class) {
            for (Building building : buildings) {
                // Returning here also skips any buildings not yet checked.
                if (building.ne == null) {
                    return;
                }
                if (building.sw == null) {
                    return;
                }
                // 只检查 北、东 和 南、西
                if (building.ne.getLatitude() + ScopeBuffer > latLng.getLatitude()) {
                    if (building.ne.getLongitude() + ScopeBuffer > latLng.getLongitude()) {
                        if (building.sw.getLongitude() - ScopeBuffer < latLng.getLongitude()) {
                            if (building.sw.getLatitude() - ScopeBuffer < latLng.getLatitude()) {
                                LogUtil.e("DETECT", "SCOPE:"+building.id);
                                worker.showBuildingIfNotShowing(building.id);
                                // 这里不能退出，因为还有可能在新设定的范围里，所以要继续检查完
                            }
                        }
                    }
                }
            }
        }
    }

    private void removeBuilding(String id) {
        synchronized (LatlngDetectWorker.class) {
            if (buildings == null) {
                return;
            }
            // Removes every building with this id through the iterator, so removing during the
            // walk does not throw ConcurrentModificationException.
            Iterator<Building> buildingIterator = buildings.iterator();
            while (buildingIterator.hasNext()) {
                if (buildingIterator.next().id.equals(id)) {
                    buildingIterator.remove();
                }
            }
        }
    }

    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * Buildings accumulate across calls. A null or empty list returns before the buffers are
     * refreshed or the loop is started.
     */
    public void startDetect(List<Building> newBuildings) {

        synchronized (LatlngDetectWorker.class) {
            if (newBuildings != null) {
                buildings.addAll(newBuildings);
            }
        }
        if (newBuildings == null) {
            return;
        }
        if (newBuildings.size() == 0) {
            return;
        }
        // Without an Option both buffers become 0, which also replaces the 0.002 default scope.
        rangeBuffer = (option == null) ? 0.0D : option.rangeBuffer;
        ScopeBuffer = (option == null) ? 0.0D : option.scopeBuffer;
        if (!isRunning) {
            // Raised before the loop starts, which exits at once while it is false.
            isRunning = true;
            this.wp.execute(detect);
        }
    }


    public void stop() {
        isRunning = false;
        if (wp != null) {
            // shutdownNow interrupts the loop's blocking take so it can observe isRunning false.
            wp.shutdownNow();
            wp.purge();
        }
    }


}
