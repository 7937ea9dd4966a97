/*
 * Shows a list of AppInfo entries in a RecyclerView, one inflated item_app_info row each, with the
 * name, the first access key value and the update time. Rows whose id matches the app-wide current
 * AppInfo show a selection mark. A tap on a row passes its adapter position to the
 * ItemClickListener given at construction.
 */
package com.tallano.demo.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tallano.demo.R;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.common.MyApp;

import java.util.List;

public class AppInfoAdapter extends RecyclerView.Adapter<AppInfoAdapter.MyViewHolder> {

    private Context context;
    private List<AppInfo> appInfos;
    private ItemClickListener itemClickListener;

    public AppInfoAdapter(Context context, List<AppInfo> appInfos, ItemClickListener itemClickListener) {
        this.context = context;
        this.appInfos = appInfos;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AppInfoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info, parent, false);
        return new AppInfoAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppInfoAdapter.MyViewHolder holder, int position) {
        AppInfo info = appInfos.get(position);
        if (info != null) {
            holder.tvName.setText(info.name);
            if (info.accessKeys != null) {
                // Only the first access key in the list is shown.
                holder.tvAccessKey.setText(info.accessKeys.get(0).accessKey.value);
            }
            holder.tvUpdateTime.setText(info.updateTime);
            // The current AppInfo is read again on every bind, so the list must be rebound after
            // the current app changes for the mark to move.
            if (info.id.equals(MyApp.getAppContext().mCurAppInfo.id)) {
                // Both branches set visibility because holders are recycled; a holder that once
                // showed the mark would otherwise keep it when bound to another row.
                holder.ivRadio.setVisibility(View.VISIBLE);
            } else {
                holder.ivRadio.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener given, taps do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAccessKey;
        TextView tvUpdateTime;
        ImageView ivRadio;

        public MyViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvAccessKey = view.findViewById(R.id.tv_access_key);
            tvUpdateTime = view.findViewById(R.id.tv_update_time);
            ivRadio = view.findViewById(R.id.iv_sel);
        }
    }

    /**
     * Receives the adapter position of a tapped row; the caller looks the item up in its own list.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
