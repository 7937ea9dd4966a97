/*
 * Backs the floor picker: callers pass floor names with setmFloorList and the highlighted position
 * with setSelectedPostion, and getView draws each row as a centred, padded TextView. The selection
 * is a bare index, so it is not reset when a new list arrives.
 */
package com.tallano.mapsupport.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The floor strip: one row per floor name, the selected one highlighted. Keeps the list it is
 * given, so changes to that list show after notifyDataSetInvalidated.
 */
public class BaseStripAdapter extends BaseAdapter {
    private final Context context;
    private List<String> mFloorList;
    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    private int selectedPostion = -1;

    public BaseStripAdapter(Context context) {
        this.context = context;
    }

    public void setmFloorList(List<String> floorList) {
        this.mFloorList = floorList;
        notifyDataSetChanged();
    }

    public void setSelectedPostion(int position) {
        // Sends no change notice itself; the highlight moves only once the caller refreshes the
        // list, for example through notifyDataSetChanged.
        this.selectedPostion = position;
    }

    @Override
    public int getCount() {
        return mFloorList == null ? 0 : mFloorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFloorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView; because rows are reused, both colours are
        // set every time so a row that was once selected does not keep its highlight.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp in pixels for this screen, for example 24 px at density 3.
        int padding = DisplayUtils.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mFloorList.get(position));
        boolean selected = position == selectedPostion;
        textView.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        textView.setBackgroundColor(selected ? Color.parseColor("#3F51B5") : Color.WHITE);
        return textView;
    }
}
