/*
 * Tracks the phone's serving cell and signal strength through Android's TelephonyManager and
 * exposes them as CdmaNetwork or GsmNetwork snapshots. Construction registers
 * PalPhoneStateListener. That listener refreshes the cached cell fields through
 * updateCellTowerInformation and stores a new rssi, at most about once a second. The getters also
 * refresh those fields once they are 15 seconds old, so the fields are written both from listener
 * callbacks and from caller threads. Network type is coded 0 for unknown, 1 for a GSM location and
 * 2 for CDMA; in the emulator it is always CDMA with fixed values. destroy unregisters the
 * listener and drops the shared instance held by getInstance.
 */
package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.tallano.demo.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DefaultTelephonyStatusMonitor implements TelephonyStatusMonitor {
    private static final long CELL_TOWER_CACHE_TIMEOUT = 15000L;
    private static final int MIN_CELL_NOTIFICATION_ELAPSE = 1000;
    private static DefaultTelephonyStatusMonitor self;
    /**
     * Returned when there is no manager or its neighbor query throws; nothing in this class adds
     * to it.
     */
    private List<NeighboringCellInfo> neighboringCellTowers = new LinkedList<>();
    private android.telephony.TelephonyManager telephonyManager = null;
    /**
     * Cached CDMA ids (bid, sid, mid) and GSM ids (cid, lac, mcc, mnc): 0 means never read, and -1
     * means the last read found no cell location.
     */
    private int bid = 0;
    private int sid = 0;
    private int mid = 0;
    private int cid = 0;
    private int lac = 0;
    private int mcc = 0;
    private int mnc = 0;
    /**
     * Its unit depends on the network type; see the listener's signal callback.
     */
    private int rssi = 0;
    /**
     * Set by each updateCellTowerInformation run and compared against the 15-second cache age.
     */
    private long lastCellUpdateTime = 0L;
    private boolean inEmulator = false;
    /**
     * Time of the last signal callback that passed the one-second throttle.
     */
    private long timestamp = 0L;
    /**
     * Written on each service-state change; true only while the state is STATE_IN_SERVICE.
     */
    private boolean networkStateOn = false;
    private DefaultTelephonyStatusMonitor.PalPhoneStateListener signalListener = new DefaultTelephonyStatusMonitor.PalPhoneStateListener(this);

    public DefaultTelephonyStatusMonitor(Context context) {
        try {
            // Emulator builds report product google_sdk or sdk, after which the network getters
            // return fixed CDMA data.
            if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT)) {
                this.inEmulator = true;
            }

            // The application context keeps the long-lived instance from holding a shorter-lived
            // one. Any exception here, such as from a null context, leaves telephonyManager null,
            // and the getters then fall back to 0, null or their initial values.
            this.initTelePhoneManager(context.getApplicationContext());
        } catch (Exception e) {
        }

    }

    private void initTelePhoneManager(Context context) {
        // Does nothing once a manager is set, so the listener is registered at most once per
        // monitor.
        if (this.telephonyManager == null) {
            this.telephonyManager = (android.telephony.TelephonyManager)context.getSystemService("phone");
            if (this.telephonyManager != null) {
                // listen for service state and signal strength changes
                this.telephonyManager.listen(this.signalListener, 257);
            }
        }

    }

    /**
     * Synchronized so concurrent first calls build a single instance; later calls ignore context
     * and return the existing one.
     */
    public static synchronized DefaultTelephonyStatusMonitor getInstance(Context context) {
        if (self == null) {
            self = new DefaultTelephonyStatusMonitor(context);
        }

        return self;
    }

    public int getSignalStrength() {
        return this.rssi;
    }

    public List<NeighboringCellInfo> getNeighboringCellTowers() {
        if (this.telephonyManager != null) {
            try {
                // The manager's list is returned as is; on an exception the empty fallback list is
                // used instead.
                return this.telephonyManager.getNeighboringCellInfo();
            } catch (Exception e) {
            }
        }

        return this.neighboringCellTowers;
    }

    @Override
    public int getNetworkType() {
        // In the emulator CDMA (2) is reported without touching the manager.
        if (this.inEmulator) {
            return 2;
        } else {
            int networkType = 0;
            if (this.telephonyManager != null) {
                CellLocation location = null;

                try {
                    location = this.telephonyManager.getCellLocation();
                } catch (Exception e) {
                }

                if (location != null) {
                    // The type follows the runtime class of the current cell location:
                    // GsmCellLocation gives 1 and CdmaCellLocation gives 2. Any other class, a
                    // null location or a failed read gives 0.
                    if (GsmCellLocation.class.isInstance(location)) {
                        networkType = 1;
                    } else if (CdmaCellLocation.class.isInstance(location)) {
                        networkType = 2;
                    }
                }
            }

            return networkType;
        }
    }

    @Override
    public CdmaNetwork getCdmaNetwork() {
        if (this.inEmulator) {
            return new CdmaNetwork(2, 55, 5777, -87);
        } else if (this.getNetworkType() == 2) {
            // Refreshes once 15000 ms have passed. For example, with the last update at t=10000, a
            // call at t=25000 refreshes and one at t=24999 uses the cache.
            if (System.currentTimeMillis() - this.lastCellUpdateTime >= 15000L) {
                this.updateCellTowerInformation();
            }

            // All three ids still 0 means no CDMA reading has been stored, so no snapshot is
            // built.
            if (this.sid == 0 && this.mid == 0 && this.bid == 0) {
                return null;
            } else {
                // rssi is copied from the shared instance, which is this same object when the
                // monitor came from getInstance.
                DefaultTelephonyStatusMonitor instance = getInstance(null);
                if (instance != null) {
                    this.rssi = instance.getCellTowerSignalStrength();
                }

                // mid fills the NID slot and bid the cell ID slot.
                return new CdmaNetwork(this.sid, this.mid, this.bid, this.rssi);
            }
        } else {
            return null;
        }
    }

    @Override
    public GsmNetwork getGsmNetwork() {
        if (this.getNetworkType() == 1) {
            if (System.currentTimeMillis() - this.lastCellUpdateTime >= 15000L) {
                this.updateCellTowerInformation();
            }

            // All four ids still 0 means no GSM reading has been stored yet.
            if (this.mcc == 0 && this.mnc == 0 && this.lac == 0 && this.cid == 0) {
                return null;
            } else {
                DefaultTelephonyStatusMonitor instance = getInstance(null);
                if (instance != null) {
                    this.rssi = instance.getCellTowerSignalStrength();
                }

                return new GsmNetwork(this.mcc, this.mnc, this.lac, this.cid, this.rssi);
            }
        } else {
            return null;
        }
    }

    /**
     * Rereads the current cell location into the ids for the current network type and stamps the
     * update time. It does nothing without a manager or in the emulator.
     */
    private void updateCellTowerInformation() {
        if (this.telephonyManager != null) {
            if (!this.inEmulator) {
                int type = this.getNetworkType();
                String networkOperator;
                switch(type) {
                    case 1:
                        GsmCellLocation location = null;

                        try {
                            location = (GsmCellLocation)this.telephonyManager.getCellLocation();
                        } catch (Exception e) {
                        }

                        if (location != null) {
                            this.cid = location.getCid();
                            this.lac = location.getLac();
                            networkOperator = this.telephonyManager.getNetworkOperator();
                            // The operator string holds mcc as its first three digits and mnc as
                            // the rest; for example "310260" gives mcc 310 and mnc 260. A
                            // non-numeric part leaves the ids from that point on unchanged.
                            if (networkOperator != null && networkOperator.length() > 0) {
                                try {
                                    this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                                    this.mnc = Integer.parseInt(networkOperator.substring(3));
                                } catch (NumberFormatException e) {
                                }
                            }
                        } else {
                            this.cid = -1;
                            this.lac = -1;
                            this.mcc = -1;
                            this.mnc = -1;
                        }
                        break;
                    case 2:
                        // Unlike the GSM branch, this read is not wrapped in try, so an exception
                        // from getCellLocation propagates to the caller.
                        CdmaCellLocation location1 = (CdmaCellLocation)this.telephonyManager.getCellLocation();
                        if (location1 != null) {
                            this.bid = location1.getBaseStationId();
                            this.sid = location1.getSystemId();
                            this.mid = location1.getNetworkId();
                        } else {
                            this.bid = -1;
                            this.sid = -1;
                            this.mid = -1;
                        }
                }

                // Also stamped when no location was found or the type is 0, so a failed read waits
                // out the cache period too.
                this.lastCellUpdateTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public synchronized void destroy() {
        // Listening with mask 0 unregisters the listener. Detaching it from this monitor makes
        // later callbacks return without touching it.
        if (this.telephonyManager != null && this.signalListener != null) {
            this.telephonyManager.listen(this.signalListener, 0);
            this.signalListener.destroy();
        }

        this.signalListener = null;
        this.telephonyManager = null;
        // Clearing the singleton lets the next getInstance build and register a fresh monitor.
        self = null;
    }

    @Override
    public void clearState() {
    }

    @Override
    public boolean isNetworkLocationAllowed() {
        return true;
    }

    @Override
    public int getCellTowerSignalStrength() {
        return this.rssi;
    }

    @Override
    public String getDeviceID() {
        // Yields the manager's value, which may be null, or the initial empty string when the call
        // throws, including after destroy.
        String id = "";

        try {
            id = this.telephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        return id;
    }

    @Override
    public String getDeviceNumber() {
        String number = "";

        try {
            number = this.telephonyManager.getLine1Number();
        } catch (Exception e) {
        }

        return number;
    }

    @Override
    public boolean isOnCall() {
        android.telephony.TelephonyManager manager = this.telephonyManager;
        // Ringing and off-hook both count as on a call; with no manager the answer is false.
        return manager != null && manager.getCallState() != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }

    @Override
    public CellInfo getRegisteredCellInfo(Context context) {
        Object info = null;

        List infoLst;
        try {
            // getAllCellInfo needs API 17 (JELLY_BEAN_MR1), so older releases get null. The
            // manager is created here if construction failed, and a null context ends in null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (this.telephonyManager == null) {
                    this.initTelePhoneManager(context.getApplicationContext());
                }

                infoLst = this.telephonyManager.getAllCellInfo();
            } else {
                infoLst = null;
            }
        } catch (Exception e) {
            infoLst = null;
        }

        if (infoLst != null) {
            Iterator iterator = infoLst.iterator();

            while(iterator.hasNext()) {
                CellInfo itemInfo = (CellInfo)iterator.next();
                // The first registered cell is returned; null means none was registered or the
                // list was unavailable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && itemInfo.isRegistered()) {
                    info = itemInfo;
                    break;
                }
            }
        }

        return (CellInfo)info;
    }

    @Override
    public List<CellInfo> getAllCellInfo(Context context) {
        Object info = null;

        List infoLst;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (this.telephonyManager == null) {
                    this.initTelePhoneManager(context.getApplicationContext());
                }

                infoLst = this.telephonyManager.getAllCellInfo();
            } else {
                infoLst = null;
            }
        } catch (Exception e) {
            LogUtil.e("WzException", Log.getStackTraceString(e));
            infoLst = null;
        }

        if (infoLst != null) {
            Iterator iterator = infoLst.iterator();

            while(iterator.hasNext()) {
                CellInfo itemInfo = (CellInfo)iterator.next();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && itemInfo.isRegistered()) {
                    info = itemInfo;
                    break;
                }
            }

            // move the registered cell to the front
            if (info != null) {
                // Reorders the list returned by the manager in place; remove drops the first entry
                // equal to the registered cell.
                infoLst.remove(info);
                infoLst.add(0, (CellInfo)info);
            }

            return infoLst;
        } else {
            // Null when the API level is too low or the query failed.
            return infoLst;
        }
    }

    /**
     * Holds a plain reference to its monitor, which destroy clears.
     */
    static class PalPhoneStateListener extends PhoneStateListener {
        DefaultTelephonyStatusMonitor outer;

        public PalPhoneStateListener(DefaultTelephonyStatusMonitor service) {
            this.outer = service;
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength ss) {
            synchronized(this) {
                if (this.outer == null) {
                    return;
                }

                try {
                    long now = System.currentTimeMillis();
                    // Callbacks within 1000 ms of the last accepted one are dropped; for example,
                    // after one accepted at t=5000 the next is processed only from t=6001.
                    if (now - this.outer.timestamp > 1000L) {
                        this.outer.timestamp = now;
                        // Each accepted callback refreshes the cell ids, which also restarts the
                        // 15-second cache.
                        this.outer.updateCellTowerInformation();
                        super.onSignalStrengthsChanged(ss);
                        if (this.outer.getNetworkType() == 2) {
                            // CDMA stores dBm, GSM stores getGsmSignalStrength's own scale, and
                            // any other type stores -1. An exception anywhere leaves rssi
                            // unchanged.
                            this.outer.rssi = ss.getCdmaDbm();
                        } else if (this.outer.getNetworkType() == 1) {
                            this.outer.rssi = ss.getGsmSignalStrength();
                        } else {
                            this.outer.rssi = -1;
                        }
                    }
                } catch (Exception e) {
                }

            }
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            DefaultTelephonyStatusMonitor monitor = this.outer;
            if (monitor != null) {
                // Written from the callback thread without locking.
                monitor.networkStateOn = serviceState.getState() == ServiceState.STATE_IN_SERVICE;
            }
        }

        public void destroy() {
            this.outer = null;
        }
    }
}
