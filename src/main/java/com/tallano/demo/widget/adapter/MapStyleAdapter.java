/*
 * Feeds a list of MapStyle entries to an AdapterView, with each row showing an icon and a name. A
 * row gets a blue circle behind its icon when its id equals the current map style kept in MyApp's
 * global info, which is read again on every getView call. Rows are inflated once and then reused.
 * The child views they contain are looked up once and kept in a ViewHolder stored as the row's
 * tag.
 */
package com.tallano.demo.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallano.demo.R;
import com.tallano.demo.bean.MapStyle;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;

import java.util.List;

public class MapStyleAdapter extends android.widget.BaseAdapter {

    Context         mContext;
    LayoutInflater  mLayoutInflater;
    List<MapStyle> mapStyleList;

    public MapStyleAdapter(Context mContext, List<MapStyle> mapStyleList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mapStyleList = mapStyleList;
    }

    public int getCount(){
        // A null list counts as empty, so the view shows no rows.
        if(mapStyleList!=null && mapStyleList.size()>0){
            return mapStyleList.size();
        }else {
            return 0;
        }

    }

    public Object getItem(int position){
        // Positions at or past the end return null instead of throwing.
        if(position < mapStyleList.size()){
            return mapStyleList.get(position);
        }else{
            return null;
        }

    }

    public long getItemId(int position)
    {
        return position;
    }

    class ViewHolder
    {
        public RelativeLayout              rlItemLayout;
        public ImageView                   ivCatIcon;
        public TextView                    tvCatName;
        public ImageView                   ivStyleSel;
        public LinearLayout                ll_icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // children are looked up once; otherwise the holder saved in the tag is reused.
        if ( convertView == null )
        {
            convertView = mLayoutInflater.inflate(R.layout.item_cat_style , null );
            mViewHolder = new ViewHolder();
            mViewHolder.rlItemLayout = convertView.findViewById( R.id.rlItemLayout );
            mViewHolder.ivCatIcon = convertView.findViewById( R.id.ivCatIcon );
            mViewHolder.tvCatName = convertView.findViewById( R.id.tvCatName );
            mViewHolder.ivStyleSel = convertView.findViewById(R.id.iv_style_sel);
            mViewHolder.ll_icon = convertView.findViewById(R.id.ll_icon);
            convertView.setTag( mViewHolder );
        }
        else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        MapStyle mapStyle = mapStyleList.get(position);
        MapStyleEnum style = MyApp.getAppContext().globalInfo.getCurMapStyle();
        // The id is compared with ==, which works for enum constants. Both branches set the
        // background so that a reused row does not keep an old highlight.
        if(mapStyle != null && style != null && style == mapStyle.id){
            mViewHolder.ll_icon.setBackground(mContext.getDrawable(R.drawable.bg_circle_blue));
        }else{
            mViewHolder.ll_icon.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        mViewHolder.ivCatIcon.setImageResource(mapStyle.resId);
        mViewHolder.tvCatName.setText(mapStyle.name);

        return convertView;
    }
}
