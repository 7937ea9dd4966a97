/*
 * Holds state and helpers shared by the map implementations: the view given through setMapView,
 * the floor strip ListView and its adapter, the compass button's last angle, and a call counter
 * that decides whether camera moves should set the zoom.
 */
package com.tallano.mapsupport;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tallano.mapsupport.utils.BaseStripAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMap implements AdapterView.OnItemClickListener, Map {
    protected Context context;
    protected ImageButton iv;
    protected float lastBearing = 0;
    protected List<String> floors = new ArrayList<>();
    protected String currentFloor;
    protected ListView listView;
    protected BaseStripAdapter adapter;
    protected View view;
    /**
     * Counts shouldAdjustZoom calls over this object's life and is never reset.
     */
    private int moveCount = 0;

    @Override
    public void setMapView(View view) {
        this.view = view;
    }

    @Override
    public void setMapReadyListener(MapReadyListener mapReadyListener) {
    }


    /**
     * Returns true for the first four calls and false from the fifth on; after about 2.1 billion
     * calls the int wraps to a negative value and it returns true again.
     */
    protected boolean shouldAdjustZoom(){
        moveCount++;
        if(moveCount < 5){
            return true;
        }
        return false;
    }

    /**
     * A map rotation of 30 gives a compass angle of 330. The animation runs from the previous
     * angle and stays at its end, and the end angle is saved so the next animation starts there.
     * Nothing happens while iv is null.
     */
    protected void startIvCompass(float rotateDegree) {
        if (iv != null) {
            float finalDegree = 360 - rotateDegree;
            RotateAnimation ra = new RotateAnimation(this.lastBearing, finalDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setFillAfter(true);
            iv.startAnimation(ra);
            this.lastBearing = finalDegree;
        }
    }

    protected void initIndoorStrip(Context context, ListView listView) {
        this.listView = listView;
        adapter = new BaseStripAdapter(context);
        this.listView.setAdapter(adapter);
        // The adapter starts out with the shared floors list, which is empty until a subclass
        // supplies floors.
        adapter.setmFloorList(this.floors);
    }

}
