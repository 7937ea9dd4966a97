/*
 * Backs an AdapterView with a list but leaves row building to a ViewHandler. Counts and items come
 * from the list, and each getView call goes straight to the handler with the same arguments.
 */
package com.tallano.demo.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CommonListAdapter<T> extends android.widget.BaseAdapter {

    public interface ViewHandler {
        View getView(int position, View convertView, ViewGroup parent);
    }

    private List<T> datas;
    private ViewHandler viewHandler = null;

    public CommonListAdapter(List<T> datas, ViewHandler viewHandler) {
        this.datas = datas;
        this.viewHandler = viewHandler;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, e.g. row 3 gets id 3.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewHandler.getView(position, convertView, parent);
    }
}
