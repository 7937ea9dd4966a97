package com.wz.ppt;

public final class R {

    private R() {
    }

}
