/*
 * Checked exception carrying only a message; RTTLocator.locate declares it.
 */
package com.tallano.location.rtt;

public class RTTException extends Exception {
    public RTTException(String message) {
        super(message);
    }
}
