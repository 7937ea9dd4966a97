package com.tallano.location.toolkit.model;

import com.tallano.location.toolkit.control.Controller;

/**
 * A controller ScreenManager stops on screen off, with the interval and delay it restarts it with.
 */
public class ScreenModel {
    public boolean isControllerNeedToContinueAfterScreenOn;
    public Controller controller;
    public int interval;
    public int delay;
}
