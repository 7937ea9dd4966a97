package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

/**
 * The phone's cell network as the SDK reads it. getAllCellInfo puts the registered cell first.
 */
public interface TelephonyStatusMonitor {
    /**
     * 0 unknown, 1 GSM, 2 CDMA.
     */
    int getNetworkType();

    CdmaNetwork getCdmaNetwork();

    GsmNetwork getGsmNetwork();

    void destroy();

    void clearState();

    boolean isNetworkLocationAllowed();

    int getCellTowerSignalStrength();

    String getDeviceID();

    String getDeviceNumber();

    boolean isOnCall();

    CellInfo getRegisteredCellInfo(Context context);

    List<CellInfo> getAllCellInfo(Context context);
}
