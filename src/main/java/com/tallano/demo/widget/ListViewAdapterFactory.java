/*
 * Eagerly created singleton that builds list adapters. getNearAdapter wraps a list of Near items
 * in a CommonListAdapter whose row lambda inflates item_near only when there is no recycled row.
 * It keeps the row's two TextViews in a holder stored as the view's tag, then fills them with the
 * item's name and type.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tallano.demo.R;
import com.tallano.demo.bean.Near;
import com.tallano.demo.widget.adapter.CommonListAdapter;

import java.util.List;

public class ListViewAdapterFactory {
    public static final int TYPE_YHQ_IMG=1;
    /**
     * 点位
     */
    public static final int    TYPE_NEAR=2;
    public static final int TYPE_YHQ_TEXT=3;
    /**
     * Caches a row's TextViews so that recycled rows skip findViewById.
     */
    class NearViewHolder{
        TextView tv_name;
        TextView tv_type;
    }
    private static final ListViewAdapterFactory ourInstance = new ListViewAdapterFactory();

    public static ListViewAdapterFactory getInstance() {
        return ourInstance;
    }

    private ListViewAdapterFactory() {
    }

    public CommonListAdapter getNearAdapter(final List<Near> list, final Context context) {
        // The lambda reads list at bind time, so each position must be inside the list's current
        // bounds.
        return new CommonListAdapter<Near>(list, (position, convertView, parent) -> {
            NearViewHolder holder=null;
            // A null convertView means no row is free to recycle, so a new row is built and tagged
            // with its holder.
            if (convertView == null) {
                holder = new NearViewHolder();
                convertView=View.inflate(context, R.layout.item_near, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(holder);
            }else{
                // A recycled row always carries the holder set when it was first inflated.
                holder = (NearViewHolder)convertView.getTag();
            }
            holder.tv_name.setText(list.get(position).name);
            holder.tv_type.setText(list.get(position).type);
            return convertView;
        });
    }

    @interface ListViewAdapterType {
    }

}
