/*
 * Callbacks for delivered locations and for errors, each declared in two parallel variants.
 */
package com.tallano.location;

public interface WzLocationListener
{
    void onLocationReceived(WzLocation location);
    void onALocationReceived(WzLocation location);
    void onLocationError(WzException e);
    void onALocationError(WzException e);
}
