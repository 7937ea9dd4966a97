package com.tallano.location.toolkit.control;

import com.tallano.location.toolkit.model.LocationOption;
import com.wz.ppt.model.LocalInfo;

/**
 * A unit the service starts and stops: it runs process() every interval after a delay.
 */
public interface Controller {
    void init(LocalInfo info);

    void start(int interval, int delay, LocationOption option);

    void stop();

    boolean isRunning();

    void process();

    void onDestroy();
}
