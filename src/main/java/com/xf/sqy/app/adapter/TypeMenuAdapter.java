/*
 * Shows camera mode choices as rows of a fixed height, titled from string resource ids in items.
 * Recycled row views are reused through the TypeMenuViewHolder kept in their tag. Each bind
 * attaches a TypeMenuClickListener that records the chosen mode in cameraState and notifies
 * handler.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sqy.app.R;
import com.xf.sqy.app.core.model.CameraState;

import java.util.ArrayList;

public final class TypeMenuAdapter extends BaseAdapter {
    /**
     * Row height in pixels, written into the type_menu layout's params when a row is first
     * inflated; recycled rows keep that height.
     */
    private int itemHeight;

    private Context context;

    /**
     * A fresh CameraState per adapter; TypeMenuClickListener writes the picked photo or video type
     * into it.
     */
    CameraState cameraState = new CameraState();;

    ArrayList items;// 数据项

    Handler handler;

    public TypeMenuAdapter(Context c, ArrayList i, Handler h, int mHeight) {
        this.context = c;
        this.handler = h;
        this.itemHeight = mHeight;
        this.items = i;
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeMenuViewHolder holder = null;

        if (convertView == null) {
            // 加载布局xml
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.type_menu_item, null);
            RelativeLayout itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.type_menu);
            // Inflating with a null root leaves the root view without layout params, so type_menu
            // must sit inside another view in type_menu_item for this to be non-null.
            ViewGroup.LayoutParams parm = itemLayout.getLayoutParams();
            parm.height = itemHeight;
            itemLayout.setLayoutParams(parm);
            holder = new TypeMenuViewHolder(this);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.item_State);
            convertView.setTag(holder);
        } else {
            holder = (TypeMenuViewHolder) convertView.getTag();
        }
        holder.stateText.setText((Integer) items.get(position));
        // A new listener is attached on every bind because a recycled view now shows a different
        // position.
        convertView.setOnClickListener(new TypeMenuClickListener(this,position));
        return convertView;
    }

}
