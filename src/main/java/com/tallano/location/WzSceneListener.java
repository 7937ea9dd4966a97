package com.tallano.location;

/**
 * Scene changes, judged by name on each location: entering a main scene (sub null) or a sub scene
 * of it, and leaving either.
 */
public interface WzSceneListener {
    void onEnter(WzLocation location, WzPlace mainScene, WzPlace subScene);

    void onLeave(WzLocation location, WzPlace scene);
}
