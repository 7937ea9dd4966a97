/*
 * Shows a list of Near entries in a RecyclerView, with an optional header, footer and empty-state
 * view around the items. getItemCount adds one slot for each extra view that is set, and
 * getItemViewType decides which kind of slot a position is. getRealItemPosition shifts normal
 * positions past the header before they index the list. The extra views come from the caller and
 * are placed as they are; only normal rows are inflated and bound.
 */
package com.tallano.demo.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallano.demo.R;
import com.tallano.demo.bean.Near;

import java.util.List;

public class ShopHeaderAdapter extends RecyclerView.Adapter<ShopHeaderAdapter.ViewHolder> {

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private Context mContext;
    private List<Near> list;
    /**
     * View type codes: normal rows 0, header 1, footer 2, empty placeholder 3.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_FOOTER = 2;
    private int ITEM_TYPE_EMPTY = 3;
    /**
     * Icons are picked per shop name; two of the three slots hold the same image.
     */
    private int[] icons = new int[]{R.mipmap.icon_jian, R.mipmap.icon_re, R.mipmap.icon_re};

    public ShopHeaderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<Near> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        }
        if (viewType == ITEM_TYPE_EMPTY) {
            return new ViewHolder(mEmptyView);
        }
        if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        }

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_rv, null));
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, then the footer, then the empty view. For example, with all
        // three set and no data there are 3 slots: 0 header, 1 empty, 2 footer.
        if (mHeaderView != null && position == 0) {
            //第一个item应该加载Header
            return ITEM_TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return ITEM_TYPE_FOOTER;
        }
        if (mEmptyView != null && list.size() == 0) {
            //没有数据,应该加载EmptyView
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (type == ITEM_TYPE_HEADER) {
            return;
        }
        if (type == ITEM_TYPE_FOOTER) {
            return;
        }

        if (type == ITEM_TYPE_EMPTY) {
            return;
        }

        // Removes the header offset, e.g. with a header set, adapter position 1 is list index 0.
        int pos = getRealItemPosition(position);

        holder.name.setText(list.get(pos).name);

        String suffix = "";
        if (!TextUtils.isEmpty(list.get(pos).location)) {
            suffix = list.get(pos).location;
        }
        // The location text is the floor, a fixed label, then the location, or nothing in its
        // place when the location is empty.
        holder.location.setText(String.format("%s层%s", list.get(pos).floor, suffix));

        // When no type is given the view is hidden, so the placeholder text set on it never shows.
        if (!TextUtils.isEmpty(list.get(pos).type)) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(" " + list.get(pos).type);
        } else {
            holder.type.setText("未知");
            holder.type.setVisibility(View.GONE);
        }

        // The same name always picks the same icon, e.g. "A" hashes to 65, and 65 % 3 = 2 selects
        // the third icon.
        int hashCode = list.get(pos).name.hashCode();
        int abs = Math.abs(hashCode);
        int index = abs % 3;
        holder.icon.setBackgroundResource(icons[index]);
    }

    private int getRealItemPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // For example, 3 shops with a header and a footer give 5 slots; an empty list with a
        // header and an empty view gives 2.
        int count = list.size();
        if (mEmptyView != null && count == 0) {
            count++;
        }
        if (mHeaderView != null) {
            count++;
        }
        if (mFooterView != null) {
            count++;
        }
        return count;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        this.notifyItemInserted(0);
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the new footer here, so this is its last position.
        this.notifyItemInserted(getItemCount() - 1);
    }


    public void setEmptyView(View view) {
        mEmptyView = view;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView type;
        public final TextView location;
        public final ImageView icon;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            type = view.findViewById(R.id.type);
            location = view.findViewById(R.id.location);
            icon = view.findViewById(R.id.icon);
        }
    }
}
