package com.tallano.location.toolkit.telephony;

/**
 * Value holder for one CDMA cell reading: sid, nid, a cell ID (the monitor passes the base-station
 * ID here) and a signal-strength value, all fixed at construction.
 */
public final class CdmaNetwork {
    private int sid;
    private int nid;
    private int cellID;
    private int signalStrength;

    public CdmaNetwork(int sid, int nid, int cellID, int signalStrength) {
        this.sid = sid;
        this.nid = nid;
        this.cellID = cellID;
        this.signalStrength = signalStrength;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int getSID() {
        return this.sid;
    }

    public int getNID() {
        return this.nid;
    }

    public int getCellID() {
        return this.cellID;
    }
}
