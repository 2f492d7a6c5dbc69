/*
 * Binds a list of MyJobs to RecyclerView rows: each non-null entry becomes a job card, and each
 * null entry becomes a loading spinner row. getItemViewType picks the row kind from the entry,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it. The
 * list is held by reference, so changes made elsewhere show up once the adapter is notified.
 * Tapping a card opens MyJobDetailsActivity with the whole list and the tapped index.
 */
package com.velvovik.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velvovik.driver.R;
import com.velvovik.driver.activity.MyJobDetailsActivity;
import com.velvovik.driver.interfaces.RecyclerItemClickListener;
import com.velvovik.driver.model.MyJobs;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.widgets.CalRegNormalTextView;

import java.util.ArrayList;

public class MyJobRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    Activity activityRef;
    private RecyclerItemClickListener itemClickListener;
    /**
     * Must be non-null, since getItemCount reads its size directly; null entries are allowed and
     * mark loading rows.
     */
    ArrayList<MyJobs> myJobsList;

    public MyJobRecycleAdapter(Activity activityRef, ArrayList<MyJobs> myJobsList) {
        this.activityRef = activityRef;
        this.myJobsList = myJobsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            return new
                    MyJobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_job, parent, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more, parent, false));
        }
        // Not reached for the types getItemViewType returns, since it only yields the two values
        // above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Turns off reuse for every bound holder, so each row keeps its own views and click
        // listener instead of being rebound for another position.
        holder.setIsRecyclable(false);

        if (holder instanceof MyJobHolder) {

            MyJobHolder mAh = (MyJobHolder) holder;

            mAh.tv_name.setText(CommonUtil.setName(myJobsList.get(position).getCust_name(), activityRef));
            // A start equal to the all-zero timestamp leaves the date view with the layout's text
            // instead of a formatted date; getStart must be non-null here, as equalsIgnoreCase is
            // called on it.
            if (!myJobsList.get(position).getStart().equalsIgnoreCase("0000-00-00 00:00:00")) {
                mAh.tv_date.setText(CommonUtil.setDate(myJobsList.get(position).getStart(), activityRef));
            }
            mAh.tv_source_address.setText(myJobsList.get(position).getSource());
            mAh.tv_destination_address.setText(myJobsList.get(position).getDestination());
            mAh.tv_booking_id.setText(CommonUtil.setBookingId(myJobsList.get(position).getBooking_id(), activityRef));
            mAh.tv_paid.setText(CommonUtil.setCost(myJobsList.get(position).getTotal_cost(), activityRef));

            // Review and rating are shown only when both are non-empty; an exception such as a
            // null value is printed, and both views keep the layout's text.
            try {
                if (!myJobsList.get(position).getReview().equalsIgnoreCase("") && !myJobsList.get(position).getRating().equalsIgnoreCase("")) {
                    mAh.tv_desc.setText(myJobsList.get(position).getReview());
                    mAh.tv_rating.setText(myJobsList.get(position).getRating());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            mAh.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activityRef, MyJobDetailsActivity.class);
                    // Passes the full list plus the index as a string under "pos", so the details
                    // screen can pick the tapped job out of the list; this requires MyJobs to be
                    // Parcelable.
                    intent.putParcelableArrayListExtra("JOB", myJobsList);
                    intent.putExtra("pos", String.valueOf(position));
                    activityRef.startActivity(intent);
                }
            });

        } else if (holder instanceof LoadingHolder) {
            LoadingHolder mLh = (LoadingHolder) holder;
            mLh.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list [jobA, jobB, null] gives types 0, 0, 1, so the last row shows the
        // spinner.
        return myJobsList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return myJobsList.size();
    }

    public void SetOnItemClickListener(RecyclerItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public class MyJobHolder extends RecyclerView.ViewHolder {

        CalRegNormalTextView tv_name, tv_date, tv_source_address, tv_destination_address, tv_booking_id, tv_paid, tv_desc, tv_rating;

        LinearLayout root;

        public MyJobHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_source_address = itemView.findViewById(R.id.tv_source_address);
            tv_destination_address = itemView.findViewById(R.id.tv_destination_address);
            tv_booking_id = itemView.findViewById(R.id.tv_booking_id);
            tv_paid = itemView.findViewById(R.id.tv_paid);
            root = itemView.findViewById(R.id.root);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_rating = itemView.findViewById(R.id.tv_rating);
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
