/*
 * Feeds the given list to a ListView, one row per entry; getCount, getItem and getItemId all index
 * that same list by position. getView inflates the row layout only when no recycled row is passed
 * in. It caches the row's two text views in a ViewHolder stored as the row's tag, so recycled rows
 * skip the lookups.
 */
package com.velvovik.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvovik.driver.R;
import com.velvovik.driver.model.Country;
import com.velvovik.driver.widgets.CalRegNormalTextView;

import java.util.ArrayList;

/**
 * ListView adapter for the country picker: one row per country with its name and code.
 */
public class CountryListAdapter extends BaseAdapter {

    Activity activityRef;
    /**
     * Kept by reference, so changes to the caller's list appear once the ListView is refreshed.
     */
    ArrayList<Country> countryList;

    public CountryListAdapter(Activity activityRef, ArrayList<Country> countryList) {
        this.activityRef = activityRef;
        this.countryList = countryList;
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) this.activityRef
                    .getSystemService(this.activityRef.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters on the row layout's root
            // are not applied.
            convertView = vi.inflate(R.layout.item_country, null);

            holder.tv_country_name = convertView.findViewById(R.id.tv_country_name);
            holder.tv_country_code = convertView.findViewById(R.id.tv_country_code);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder from the branch above, so the cast
            // always finds one.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_country_name.setText(countryList.get(position).getName());
        // The code gets a leading plus sign, so code "44" is shown as "+44".
        holder.tv_country_code.setText("+" + countryList.get(position).getCode());

        return convertView;
    }

    private static class ViewHolder {
        CalRegNormalTextView tv_country_name, tv_country_code;
    }
}
