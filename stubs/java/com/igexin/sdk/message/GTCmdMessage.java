// Stand-in for the Getui push SDK GTCmdMessage: the result of a push command (e.g. binding an alias).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }
}
