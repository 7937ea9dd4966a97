package com.wz.wifi.provider;

public final class R {

    private R() {

    }
}
