/*
 * Supplies job rows to an AdapterView from a list of MyJobs, using the same item_my_job layout as
 * the recycler adapter but filling only name, date, addresses, booking id and cost. getView
 * inflates a row once and stores its looked-up views in a tag holder. On later calls it rebinds a
 * recycled row through that holder.
 */
package com.velvovik.driver.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvovik.driver.R;
import com.velvovik.driver.model.MyJobs;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.widgets.CalRegNormalTextView;

import java.util.ArrayList;

public class MyJobsAdapter extends BaseAdapter {

    Activity activityRef;
    ArrayList<MyJobs> myJobsList;

    public MyJobsAdapter(Activity activityRef, ArrayList<MyJobs> myJobsList) {
        this.activityRef = activityRef;
        this.myJobsList = myJobsList;

        // Logs the list size, so a null list fails here at construction.
        Log.v("JOBS:", ""+myJobsList.size());
    }

    @Override
    public int getCount() {
        return myJobsList.size();
    }

    @Override
    public Object getItem(int position) {
        return myJobsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // convertView is null only when no row is available for recycling; otherwise its tag
        // already holds the ViewHolder set below.
        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) this.activityRef
                    .getSystemService(this.activityRef.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.item_my_job, null);

            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_source_address = convertView.findViewById(R.id.tv_source_address);
            holder.tv_destination_address = convertView.findViewById(R.id.tv_destination_address);
            holder.tv_booking_id = convertView.findViewById(R.id.tv_booking_id);
            holder.tv_paid = convertView.findViewById(R.id.tv_paid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call, so a recycled row never shows text left over from
        // its previous position.
        holder.tv_name.setText(CommonUtil.setName(myJobsList.get(position).getCust_name(), activityRef));
        holder.tv_date.setText(CommonUtil.setDate(myJobsList.get(position).getStart(), activityRef));
        holder.tv_source_address.setText(myJobsList.get(position).getSource());
        holder.tv_destination_address.setText(myJobsList.get(position).getDestination());
        holder.tv_booking_id.setText(CommonUtil.setBookingId(myJobsList.get(position).getBooking_id(), activityRef));
        holder.tv_paid.setText(CommonUtil.setCost(myJobsList.get(position).getTotal_cost(), activityRef));

        return convertView;
    }

    private static class ViewHolder {
        CalRegNormalTextView tv_name, tv_date, tv_source_address, tv_destination_address, tv_booking_id, tv_paid;
    }
}
