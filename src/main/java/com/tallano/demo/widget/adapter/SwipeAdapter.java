/*
 * Shows MessageListBean entries in a RecyclerView, one item_message_list row each. Data arrives
 * only through notifyDataSetChanged(List), which swaps in the new list before asking for a
 * refresh; until then the adapter reports no items. Each holder fills its own views from a bean
 * and chooses the icon by the bean's type.
 */
package com.tallano.demo.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallano.demo.R;
import com.tallano.demo.greendao.MessageListBean;

import java.util.List;

public class SwipeAdapter extends BaseAdapter<SwipeAdapter.ViewHolder> {

    private List<MessageListBean> mDataList;


    public SwipeAdapter(Context context) {
        super(context);
    }

    @Override
    public void notifyDataSetChanged(List<MessageListBean> data) {
        // The list is stored before the refresh call so that getItemCount and onBindViewHolder
        // read the new data.
        mDataList = data;
        super.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; the row is attached by the RecyclerView
        // later.
        return new ViewHolder(getInflater().inflate(R.layout.item_message_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_tips;
        TextView tv_date;
        ImageView iv_icon;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_tips = view.findViewById(R.id.tv_tips);
            tv_date = view.findViewById(R.id.tv_date);
            iv_icon = view.findViewById(R.id.iv_icon);
        }

        public void setData(MessageListBean bean){
            // Type 1 gets one icon; every other value, including 0, gets the other.
            if(bean.type == 1){
                iv_icon.setBackgroundResource(R.mipmap.message_list_right_icon);
            }else{
                iv_icon.setBackgroundResource(R.mipmap.message_list_yhq_icon);
            }
            tv_date.setText(bean.date);
            tv_tips.setText(bean.tips);
            tv_title.setText(bean.title);
        }
    }
}
