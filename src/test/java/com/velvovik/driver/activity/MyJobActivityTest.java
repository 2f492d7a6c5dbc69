/*
 * Checks the driver's completed-jobs list against bookings made on the server reached through
 * AppTest.SERVER and the HTTP helper post. Each of the first two tests seeds bookings with ride,
 * which books, accepts and, when asked, completes a ride. It then opens MyJobActivity and compares
 * the card texts, read in CARD order by texts, with values from the same server record the screen
 * gets. date renders a start time the way cards show it. The last test drives MyJobRecycleAdapter
 * directly with hand-made MyJobs items to cover the date, rating and loading-row rules.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.AppTest.next;
import static com.velvovik.driver.AppTest.post;
import static com.velvovik.driver.activity.MyProfileActivityTest.fromHome;
import static com.velvovik.driver.activity.MyProfileActivityTest.later;
import static com.velvovik.driver.activity.MyProfileActivityTest.storedDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.adapter.MyJobRecycleAdapter;
import com.velvovik.driver.model.MyJobs;
import com.velvovik.driver.util.SharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyJobActivityTest {

    /**
     * Because this static field is read from AppTest.SERVER, AppTest's class initialization runs
     * as soon as this test class is initialized, before any test builds an activity.
     */
    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    /**
     * Order of the card's text views that texts reads; expected card strings follow it, ending
     * with rating and tv_desc.
     */
    static final int[] CARD = {R.id.tv_name, R.id.tv_date, R.id.tv_source_address, R.id.tv_destination_address,
            R.id.tv_booking_id, R.id.tv_paid, R.id.tv_rating, R.id.tv_desc};

    /** A booking to this drop, taken by the driver and, if so, completed in the stand-in; its id. */
    private static String ride(String driver, String drop, boolean complete) throws Exception {
        // Every booking has the same customer and pickup, so cards differ only in drop, booking
        // id, start and cost.
        String id = AppTest.SERVER.createBooking("Huda", "96599887", "Salmiya", 29.3375, 48.0758, drop, 29.3322, 48.0286);
        post("/booking/driver_acceptBooking", "driver_id", driver, "booking_id", id);
        // Without this step the booking stays only accepted, which the second test uses to show
        // that only completed jobs are listed.
        if (complete) post("/booking/action", "id_driver", driver, "booking_id", id, "status", "completed");
        return id;
    }

    private static String texts(View screen, int... ids) {
        StringBuilder s = new StringBuilder();
        // Each view's text is followed by '|', so an empty view still leaves its separator: three
        // empty views give "|||".
        for (int id : ids) s.append(((TextView) screen.findViewById(id)).getText()).append('|');
        return s.toString();
    }

    /** The start as the cards show it. */
    private static String date(String start) throws Exception {
        // Reparses the server format and reformats it in the default locale with a trailing card
        // separator; "2026-12-17 16:30:00" becomes "17 Dec 2026, 04.30 PM|" in an English locale,
        // the hour on a 12-hour clock.
        return new SimpleDateFormat("dd MMM yyyy, hh.mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start)) + "|";
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // room for both cards
    public void listsTheCompletedJobsAndATapShowsThatJobsDetails() throws Exception {
        String driver = storedDriver("96551001", "");
        ride(driver, "Hawally", true);
        String job = ride(driver, "Jabriya", true);
        // Index 1 is the second record the server lists for this driver, the Jabriya ride, which
        // is expected at adapter position 1 as well.
        JSONObject rec = post("/booking/driver", "id_driver", driver, "status", "completed").getJSONArray("result").getJSONObject(1);

        MyJobActivity jobs = fromHome(MyJobActivity.class, R.id.llt_my_job); // no language kept: Home turns the app Arabic
        // Rating and tv_desc are empty for these jobs, giving the two separators after " KWD|".
        String card = "Huda|" + date(rec.getString("start")) + "Salmiya|Jabriya|" + job + "|" + rec.getString("total_cost") + " KWD|||";
        // later idles the looper once per check, so the await keeps the clock running until both
        // cards are laid out.
        AppTest.await(() -> later(() -> jobs.rv_my_jobs.getChildCount() == 2));
        RecyclerView.ViewHolder row = jobs.rv_my_jobs.findViewHolderForAdapterPosition(1);
        assertEquals(card, texts(row.itemView, CARD));

        row.itemView.performClick();
        // The details screen is built from the intent the card's click started, so whatever the
        // card passes along reaches it.
        MyJobDetailsActivity details = Robolectric.buildActivity(MyJobDetailsActivity.class, next(jobs)).setup().get();
        View shown = details.getWindow().getDecorView();
        // The details repeat the eight card values and add the trip distance from total_kms.
        assertEquals(card + rec.getString("total_kms") + "|", texts(shown, CARD) + texts(shown, R.id.tv_distance));
    }

    @Test
    public void noCompletedJobsListNothingARefusalShowsTheServersMessageAndAFailureSaysSo() throws Exception {
        // An accepted but uncompleted booking exists, so the empty list below shows filtering by
        // status.
        ride(storedDriver("96551002", ""), "Hawally", false);
        MyJobActivity jobs = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        // The log tag marks that the jobs response arrived, so the count is read only after the
        // load ends.
        AppTest.await(() -> !ShadowLog.getLogsForTag("RESP_GET_JOBS").isEmpty());
        assertEquals(0, jobs.rv_my_jobs.getAdapter().getItemCount());

        // An id the server does not know gets the jobs request refused, and the toast must carry
        // the server's message.
        new SharedPref(RuntimeEnvironment.getApplication()).saveUserId("no-such-driver");
        jobs = Robolectric.buildActivity(MyJobActivity.class).setup().get();
        AppTest.await(() -> "Driver not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, jobs.rv_my_jobs.getAdapter().getItemCount());
        AppTest.whileDown(() -> Robolectric.buildActivity(MyJobActivity.class).setup());
    }

    @Test
    public void aCardShowsNoDateForAnAllZeroStartAndReviewAndRatingOnlyTogetherAndANullEntryIsTheLoadingRow() throws Exception {
        // Three rows: an all-zero start with a rating but empty tv_desc text, a real start with
        // only tv_desc text, and one with both.
        ArrayList<MyJobs> list = new Gson().fromJson("[{start:'0000-00-00 00:00:00',rating:'4',review:''},"
                + "{start:'2026-12-17 16:30:00',rating:'',review:'Kind'},{start:'2026-12-17 16:30:00',rating:'5',review:'Kind'}]",
                new TypeToken<ArrayList<MyJobs>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter takes a null entry as the loading row, with its own view type.
        list.add(null); // the loading row
        MyJobRecycleAdapter adapter = new MyJobRecycleAdapter(activity, list);
        String shown = "";
        for (int i = 0; i < 3; i++) {
            // Each row is created with the holder type getItemViewType gives for its position.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            shown += texts(row.itemView, R.id.tv_date, R.id.tv_rating, R.id.tv_desc);
        }
        String date = date("2026-12-17 16:30:00");
        // Row 0 shows nothing; row 1 only the date, as its rating is empty; row 2 the date, "5"
        // and "Kind".
        assertEquals("|||" + date + "||" + date + "5|Kind|", shown);
        // Position 3 holds the null, so its holder must be a LoadingHolder.
        MyJobRecycleAdapter.LoadingHolder loading = (MyJobRecycleAdapter.LoadingHolder) adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(3));
        adapter.onBindViewHolder(loading, 3);
        assertTrue(loading.progressBar.isIndeterminate());
    }
}
