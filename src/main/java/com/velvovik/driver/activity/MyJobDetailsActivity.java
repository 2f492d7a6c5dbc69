/*
 * Shows one job. onCreate binds the text views, reads the job list and the position from the
 * launching intent, and passes the picked job to setJobDetails, which fills each view once. Name,
 * date, booking id and cost are formatted through CommonUtil helpers, while addresses, distance,
 * rating and review are shown as stored. The screen makes no network calls, and the back arrow
 * only finishes it.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvovik.driver.R;
import com.velvovik.driver.model.MyJobs;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.widgets.CalRegNormalTextView;

import java.util.ArrayList;

/**
 * Details of one completed job. MyJobRecycleAdapter passes the whole job list as "JOB" and the
 * tapped position as the string "pos".
 */
public class MyJobDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activityRef;
    RelativeLayout rlt_back_arrow;
    CalRegNormalTextView tv_name, tv_date, tv_source_address, tv_destination_address, tv_booking_id, tv_paid, tv_distance,
            tv_rating, tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_job_details);
        activityRef = this;

        viewInit();

        // The list must arrive under "JOB" as a parcelable list; if that extra is absent this
        // returns null and the next line throws.
        ArrayList<MyJobs> myJobsList = getIntent().getParcelableArrayListExtra("JOB");
        // The position travels as a string and is parsed here, so "pos" = "2" shows the third job.
        // A non-number or an index outside the list throws during onCreate.
        MyJobs job = myJobsList.get(Integer.parseInt(getIntent().getStringExtra("pos")));
        // Runs after viewInit because it writes into the views bound there.
        setJobDetails(job);
    }

    private void viewInit() {
        rlt_back_arrow = (RelativeLayout) findViewById(R.id.rlt_back_arrow);
        rlt_back_arrow.setOnClickListener(this);

        tv_name = (CalRegNormalTextView) findViewById(R.id.tv_name);
        tv_date = (CalRegNormalTextView) findViewById(R.id.tv_date);
        tv_source_address = (CalRegNormalTextView) findViewById(R.id.tv_source_address);
        tv_destination_address = (CalRegNormalTextView) findViewById(R.id.tv_destination_address);
        tv_booking_id = (CalRegNormalTextView) findViewById(R.id.tv_booking_id);
        tv_paid = (CalRegNormalTextView) findViewById(R.id.tv_paid);
        tv_distance = (CalRegNormalTextView) findViewById(R.id.tv_distance);
        tv_rating = (CalRegNormalTextView) findViewById(R.id.tv_rating);
        tv_desc = (CalRegNormalTextView) findViewById(R.id.tv_desc);
    }

    private void setJobDetails(MyJobs job) {
        // CommonUtil builds the shown text from the raw value, using the activity for resources.
        tv_name.setText(CommonUtil.setName(job.getCust_name(), activityRef));
        // The all-zero start means no start time, so no date is shown, as on the job card.
        if (!job.getStart().equalsIgnoreCase("0000-00-00 00:00:00")) {
            tv_date.setText(CommonUtil.setDate(job.getStart(), activityRef));
        }
        // Addresses are set as received; a null value leaves the view empty, since TextView shows
        // null text as empty.
        tv_source_address.setText(job.getSource());
        tv_destination_address.setText(job.getDestination());
        tv_booking_id.setText(CommonUtil.setBookingId(job.getBooking_id(), activityRef));
        tv_paid.setText(CommonUtil.setCost(job.getTotal_cost(), activityRef));
        // Distance, rating and review are also shown as raw strings, with no unit or formatting
        // added here.
        tv_distance.setText(job.getTotal_kms());
        tv_rating.setText(job.getRating());
        tv_desc.setText(job.getReview());
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        switch (v.getId()) {
            case R.id.rlt_back_arrow:
                finish();
                break;
        }
    }
}
