/*
 * Lists WzGeoFence entries in a RecyclerView, showing each fence's name and creation time, and
 * turns a tap on its action view into a clickDelete callback for that fence. The date format is
 * built once in the constructor and reused for every bind. The click receiver is set separately
 * through setItemClick.
 */
package com.tallano.demo.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallano.demo.R;
import com.tallano.location.WzGeoFence;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GeoFenceListAdapter extends RecyclerView.Adapter<GeoFenceListAdapter.GeoFenceViewHolder> {

    private final List<WzGeoFence> list;
    private final Context context;
    private final SimpleDateFormat simpleDateFormat;
    private ItemClick click;

    public GeoFenceListAdapter(List<WzGeoFence> list, Context context) {
        this.list = list;
        this.context = context;
        // Formats with the device's default locale and time zone, e.g. 0 ms prints 1970-01-01
        // 00:00:00 in UTC.
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public void setItemClick(ItemClick click) {
        this.click = click;
    }

    @NonNull
    @Override
    public GeoFenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_geofence_list, parent, false);
        return new GeoFenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GeoFenceViewHolder holder, int position) {
        WzGeoFence fence = list.get(position);
        holder.tv_fence_name.setText(fence.getName());
        // getCreateTime is read as milliseconds since the epoch by Date.
        String createTime = simpleDateFormat.format(new Date(fence.getCreateTime()));
        holder.tv_fence_create_time.setText(createTime);
        holder.tv_fence_action.setOnClickListener(view -> {
            // The field is read when the tap happens, so a receiver set after binding still gets
            // clicks; with none set the tap does nothing.
            if (click != null) {
                click.clickDelete(fence);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class GeoFenceViewHolder extends RecyclerView.ViewHolder {

        TextView tv_fence_name;
        TextView tv_fence_create_time;
        TextView tv_fence_action;

        public GeoFenceViewHolder(@NonNull View view) {
            super(view);
            tv_fence_name = view.findViewById(R.id.tv_fence_name);
            tv_fence_create_time = view.findViewById(R.id.tv_fence_create_time);
            tv_fence_action = view.findViewById(R.id.tv_fence_action);
        }
    }

    public interface ItemClick {
        void clickDelete(WzGeoFence wzGeoFence);
    }
}
