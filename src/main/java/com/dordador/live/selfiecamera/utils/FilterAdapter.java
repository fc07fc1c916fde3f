/*
 * List adapter over the fixed 26 filter modes. Listeners move the highlight with
 * setSelectedPosition and then call notifyDataSetChanged, since the setter alone does not redraw.
 */
package com.dordador.live.selfiecamera.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordador.live.selfiecamera.FilterList;
import com.isbenapps.solo_live_selfie_pro.R;

/**
 * One item per filter mode, labelled from FilterList; the selected mode is highlighted.
 */
public class FilterAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Starts at 0, so "Normal" is highlighted until a listener moves it.
     */
    private int selectedPosition = 0;



    public FilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }



    public int getSelectedPosition() {
        return selectedPosition;
    }



    /**
     * Only stores the value; callers must notify the adapter to see the change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }



    @Override
    public int getCount() {
        // 21 filters plus 5 extras give 26 items.
        return FilterList.filters.length + FilterList.extraFilters.length;
    }



    // Modes 0–20 come from filters, 21 onwards from extraFilters.
    @Override
    public Object getItem(int position) {
        if (position < FilterList.filters.length) {
            return FilterList.filters[position];
        }
        // Example: position 23 gives extraFilters[2], "Texture 3"; positions beyond 25 are out of
        // range for both arrays.
        return FilterList.extraFilters[position - FilterList.filters.length];
    }



    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its label and colours are reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filter_item, parent, false);
        }
        final TextView name = (TextView) convertView.findViewById(R.id.filter_name);
        name.setText((String) getItem(position));
        // Both branches set background and text colour, since a recycled view may still carry the
        // other style.
        if (position == selectedPosition) {
            name.setBackgroundColor(Color.WHITE);
            name.setTextColor(Color.BLACK);
        } else {
            name.setBackgroundColor(0x99000000);
            name.setTextColor(Color.WHITE);
        }
        return convertView;
    }
}
