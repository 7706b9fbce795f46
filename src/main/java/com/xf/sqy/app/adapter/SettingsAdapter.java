/*
 * Backs a settings list from two parallel lists: items holds the string resource id of each row's
 * title, and values holds the text shown beside it. getView picks a group-header layout for four
 * group title ids and an item layout for all other ids, fills both text views, and attaches a
 * SettingsClickListener carrying the row position. That listener reads items and menuHandler
 * directly, which is why both are package-private. It turns the click into a Handler message.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xf.sqy.app.R;
import com.xf.sqy.app.settings2.MessageForwardHandler;

import java.util.ArrayList;

public final class SettingsAdapter extends BaseAdapter {
    MessageForwardHandler menuHandler;

    /**
     * Indexed in step with items. Each entry is cast to CharSequence in getView, so it must be a
     * CharSequence or null, and the list must be at least as long as items.
     */
    private ArrayList values;

    private Context context;

    ArrayList items;

    public SettingsAdapter(Context c, MessageForwardHandler mh,
            ArrayList items, ArrayList values) {
        this.context = c;
        this.menuHandler = mh;
        this.items = items;
        this.values = values;
    }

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
        boolean bs = false;// 此项是否为分组标题
        if (((Integer) items.get(position))
                .equals(R.string.setting_group_video)
                || ((Integer) items.get(position))
                        .equals(R.string.setting_group_photo)
                || ((Integer) items.get(position))
                        .equals(R.string.setting_group_effect)
                || ((Integer) items.get(position))
                        .equals(R.string.setting_group_general)) {
            bs = true;// 分组标题
        }
        SettingsViewHolder holder = new SettingsViewHolder(this);

        if (bs) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.setup_mainmenu_group, null);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.setup_mainmenu_item, null);
        }

        // Both layouts must contain item_text and item_value; otherwise findViewById returns null
        // and the setText calls below throw.
        holder.titleView = (TextView) convertView.findViewById(R.id.item_text);
        holder.valueView = (TextView) convertView
                .findViewById(R.id.item_value);
        convertView.setTag(holder);
        holder.titleView.setText((Integer) items.get(position));
        holder.valueView.setText((CharSequence) values.get(position));
        convertView.setOnClickListener(new SettingsClickListener(this,position));
        return convertView;
    }
}
