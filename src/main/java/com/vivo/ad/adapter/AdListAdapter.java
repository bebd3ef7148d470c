package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an app's permissions in the ad detail dialog: each permission's name over its
 * description.
 */
public class AdListAdapter extends BaseAdapter {
    private final List<Permission> permissions;
    private final Context context;

    public AdListAdapter(List<Permission> permissions, Context context) {
        // A null list reads as empty, so getCount is 0; a given list is kept, not copied, so
        // changes to it need notifyDataSetChanged.
        this.permissions = permissions == null ? new ArrayList<Permission>() : permissions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public Permission getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows come from this method, so the cast holds and child 0 is the name, child 1
        // the description.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int margin = DensityUtils.dip2px(context, 20.0f);
            row.setPadding(margin, DensityUtils.dip2px(context, 8.0f), 0, 0);
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            // Sizes are in dp, so the user's font scale does not change them.
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            row.addView(name);
            TextView description = new TextView(context);
            description.setTextColor(Color.GRAY);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            row.addView(description);
        }
        Permission permission = getItem(position);
        ((TextView) row.getChildAt(0)).setText(permission.getName());
        ((TextView) row.getChildAt(1)).setText(permission.getDescription());
        return row;
    }
}
