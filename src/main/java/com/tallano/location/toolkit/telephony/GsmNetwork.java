package com.tallano.location.toolkit.telephony;

/**
 * Value holder for one GSM cell reading: mcc, mnc, lac, cell ID and a signal-strength value.
 */
public final class GsmNetwork {
    private int mcc;
    private int mnc;
    private int lac;
    private int cellID;
    private int signalStrength;
    private int[] mncs;

    public GsmNetwork(int mcc, int mnc, int lac, int cellID, int signalStrength) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellID = cellID;
        this.signalStrength = signalStrength;
    }

    /**
     * The first element becomes the single mnc, and the whole array is kept, not copied, for
     * getMNCs. A null or empty array throws.
     */
    public GsmNetwork(int mcc, int[] mncArr, int lac, int cellID, int signalStrength) {
        this(mcc, mncArr[0], lac, cellID, signalStrength);
        this.mncs = mncArr;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int getCellID() {
        return this.cellID;
    }

    public int getMCC() {
        return this.mcc;
    }

    public int getMNC() {
        return this.mnc;
    }

    public int getLAC() {
        return this.lac;
    }

    /**
     * Null unless the array constructor was used.
     */
    public int[] getMNCs() {
        return this.mncs;
    }
}
