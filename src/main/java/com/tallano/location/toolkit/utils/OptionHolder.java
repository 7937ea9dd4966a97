package com.tallano.location.toolkit.utils;

import com.tallano.location.toolkit.model.LocationOption;

/**
 * The option the service runs with, for code that has no other way to it.
 */
public class OptionHolder {

    private static final OptionHolder HOLDER = new OptionHolder();

    private volatile LocationOption option;

    private OptionHolder() {
    }

    public static OptionHolder getInstance() {
        return HOLDER;
    }

    public void setOption(LocationOption option) {
        this.option = option;
    }

    /**
     * Never null: before any option is set (as in the client process) the defaults.
     */
    public LocationOption getOption() {
        LocationOption current = option;
        return current != null ? current : new LocationOption();
    }
}
