/*
 * getAllCellInfo converts each entry of the monitor's cell list with toCellular according to its
 * radio type, and when that yields nothing it falls back to the monitor's last GSM or CDMA
 * reading. Every Cellular is built in newCellular, which rejects unknown cell ids and replaces
 * unknown codes with 0.
 */
package com.tallano.location.toolkit.telephony;

import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;

import com.wz.ppt.model.Cellular;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what a TelephonyStatusMonitor sees into Cellular observations, the registered cell first.
 * CDMA cells carry system id, network id and base station id as mnc, lac and cid.
 */
public class TelephonyManager {

    /**
     * Uses the monitor's cell list; when it gives none, the GSM or CDMA cell it last read. Cells
     * without a cell id are left out. Null when there is no cell at all.
     */
    public static List<Cellular> getAllCellInfo(Context context, TelephonyStatusMonitor monitor) {
        // No monitor gives null, the same result as finding no cells at all.
        if (monitor == null) {
            return null;
        }
        List<Cellular> cellulars = new ArrayList<>();
        List<CellInfo> cellInfos = null;
        // A failing call is treated like an empty list, so the fallback below still gets its
        // chance.
        try {
            cellInfos = monitor.getAllCellInfo(context);
        } catch (Exception e) {
        }
        if (cellInfos != null) {
            for (CellInfo cellInfo : cellInfos) {
                Cellular cellular = toCellular(cellInfo);
                if (cellular != null) {
                    cellulars.add(cellular);
                }
            }
        }
        // The fallback runs only when no listed cell had a usable id.
        if (cellulars.isEmpty()) {
            try {
                GsmNetwork gsm = monitor.getGsmNetwork();
                CdmaNetwork cdma = monitor.getCdmaNetwork();
                // GSM is tried before CDMA, and here the id must be above 0, which is stricter
                // than newCellular, where 0 is accepted.
                if (gsm != null && gsm.getCellID() > 0) {
                    cellulars.add(newCellular("gsm", gsm.getMCC(), gsm.getMNC(), gsm.getLAC(), gsm.getCellID(), gsm.getSignalStrength()));
                } else if (cdma != null && cdma.getCellID() > 0) {
                    // CDMA has no country code, so mcc is 0; system id and network id go into mnc
                    // and lac.
                    cellulars.add(newCellular("cdma", 0, cdma.getSID(), cdma.getNID(), cdma.getCellID(), cdma.getSignalStrength()));
                }
            } catch (Exception e) {
            }
        }
        // An empty list becomes null, so callers have only null to test for.
        return cellulars.isEmpty() ? null : cellulars;
    }

    private static Cellular toCellular(CellInfo cellInfo) {
        if (cellInfo instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cellInfo).getCellIdentity();
            return newCellular("gsm", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(), ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm());
        } else if (cellInfo instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) cellInfo).getCellIdentity();
            return newCellular("wcdma", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(), ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm());
        } else if (cellInfo instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cellInfo).getCellIdentity();
            // LTE has no LAC, so the tracking area code fills lac and the cell identity fills cid.
            return newCellular("lte", id.getMcc(), id.getMnc(), id.getTac(), id.getCi(), ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm());
        } else if (cellInfo instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) cellInfo).getCellIdentity();
            return newCellular("cdma", 0, id.getSystemId(), id.getNetworkId(), id.getBasestationId(), ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm());
        }
        // Other CellInfo kinds are not converted, and the caller skips the null.
        return null;
    }

    /**
     * Null when the cell id is unknown (the platform gives Integer.MAX_VALUE or -1).
     */
    private static Cellular newCellular(String radioType, int mcc, int mnc, int lac, int cid, int signalStrength) {
        // Integer.MAX_VALUE is how CellInfo marks a value as unavailable.
        if (cid == Integer.MAX_VALUE || cid < 0) {
            return null;
        }
        Cellular cellular = new Cellular();
        cellular.radioType = radioType;
        // An unavailable code becomes 0; for example an mcc of Integer.MAX_VALUE is stored as 0
        // while the cell is kept.
        cellular.mcc = mcc == Integer.MAX_VALUE ? 0 : mcc;
        cellular.mnc = mnc == Integer.MAX_VALUE ? 0 : mnc;
        cellular.lac = lac == Integer.MAX_VALUE ? 0 : lac;
        cellular.cid = cid;
        // The dBm reading is passed on as read, without the replacement the codes get.
        cellular.signalStrength = signalStrength;
        return cellular;
    }
}
