/*
 * Shows, without a title bar, a picture loaded into a TouchImageView from the image base URL
 * joined by "/" to the picture path stored in shared preferences.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velvovik.driver.R;
import com.velvovik.driver.customviews.TouchImageView;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;

public class ShowImageActivity extends Activity implements View.OnClickListener {

    Activity activityRef;
    TouchImageView touchImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activityRef = this;
        setContentView(R.layout.activity_show_image);
        touchImageView = (TouchImageView) findViewById(R.id.imageExpandeId);
        // The path is read from shared preferences on each creation, so it must already be saved
        // by the screen that opens this one.
        CommonUtil.setPictureWithCache(ApiConstants.BASEURL_IMG + "/" + new SharedPref(activityRef).getPicPath(), touchImageView, activityRef);
    }

    @Override
    public void onClick(View v) {
    }
}
