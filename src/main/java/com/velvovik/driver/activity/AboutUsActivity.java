/*
 * Shows a fixed about-us screen. onCreate hides the action bar, inflates the layout and stores the
 * activity reference, then viewInit looks up the views and wires the menu control. The body text
 * comes from two hard-coded strings and is chosen by the locale saved in SharedPref. Tapping the
 * menu control plays the shared click animation and closes the screen.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovik.driver.R;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate before viewInit runs, because viewInit and onClick use it as the Context for
     * SharedPref and the click animation.
     */
    Activity activityRef;
    RelativeLayout rlt_menu;
    TextView tv_title;
    TextView tv_content;

    /**
     * English body text. The embedded newline pairs become the blank lines between sections, since
     * the TextView shows the string as it is.
     */
    String content_en = "D-track is not just a delivery company its a innovative tool to serve customer with delivery needs with ease, fast and efficient way of communication. It's been introduced to Kuwaiti market to serve the fast growing home businesses, restaurants and delivery based businesses. \n\nWhy D-track?\n\n-For customers:\n\n* Easy access app to choose your delivery service any time you need it.\n\n* Effective way to navigate and choose your pick up and destination location on the map without the hassle of miss communication.\n" +
            "* Choose your nearest driver to your pick up location and save time and effort.\n\n* Track your delivery on the map throughout the process of delivery.\n\n* Make your payment with ease either cash or knet.\n\n* Rate your driver and the service delivered to you.\n\n* Tools to pick your delivery now or your can schedule your delivery service any time you want.\n\n\n\n-For businesses:\n\n* Reduce cost for your business where the drivers are always available to serve your needs.\n\n* Improve the service to your customers with fast delivery service with tracking tools.\n\n";
    /**
     * Arabic body text, shown whenever the saved locale is anything other than "en".
     */
    String content_ar="\n" +
            "دي - تراك ليست مجرد شركة توصيل طلبات بل فكرة ابداعية تهدف لخدمة العملاء بطريقة سهلة وسريعة وفعالية بالتواصل بدأت الخدمة بالدخول للسوق الكويتي لتلبية احتياجات التطور السريع للمشاريع المنزلية والمطاعم  والمشاريع التجارية التي تعتمد على خدمة التوصيل.\n" +
            "\n" +
            "لماذا دي - تراك؟\n" +
            "- للعملاء:\n" +
            "* تطبيق سهل الاستخدام لطلب خدمة التوصيل في اي وقت يحتاجها العميل.\n" +
            "* سهولة اختيار موقع استلام الطلب وموقع التوصيل من خلال الخريطة بدون اي مشكلة في الاستدلال على العنوان\n" +
            "* امكانية تتبع الطلب خلال مراحل التوصيل بسهولة ويسر\n" +
            "* سهولة الدفع من خلال الدفع النقدي او باستخدام الكي نت\n" +
            "* امكانية تقييم الخدمة والسائق واختيار الخدمة بناء على التقييم\n" +
            "* امكانية اختيار خدمة التوصيل في اي وقت او تحديد موعد مسبق لحجز لخدمة التوصيل.\n" +
            "\n" +
            "- للشركات:\n" +
            "* تخفيض نفقات الحاجة الى سائقين نظرا لتوفر الخدمة عند الحاجة اليها \n" +
            "* تحسين خدمات الشركة من خلال تطوير خدمة التوصيل بسرعة وفعالية وامكانية تتبع خدمة التوصيل مما يضمن ولاء العملاء للشركة.\n";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the app bar, so the heading comes from the tv_title view that viewInit fills.
        this.getSupportActionBar().hide();

        setContentView(R.layout.activity_about_us);
        activityRef=this;

        // This must follow setContentView, because findViewById only finds views in the layout
        // that has already been inflated.
        viewInit();
    }

    private void viewInit()
    {
        rlt_menu=(RelativeLayout)findViewById(R.id.rlt_menu);
        rlt_menu.setOnClickListener(this);

        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.about_us));//AboutUs from toolbar
        tv_content=(TextView)findViewById(R.id.tv_content);
         // Only "en" selects English, in any letter case. Any other stored value, for example
         // "ar", falls through to the Arabic text.
         if (new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("en")) {
         tv_content.setText(content_en);
        } else {
            tv_content.setText(content_ar);
       }

    }

    @Override
    public void onClick(View v)
    {
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        // Only rlt_menu is registered with this listener, so only that id is handled, and finish
        // returns to the previous screen.
        switch (v.getId())
        {
            case R.id.rlt_menu:
                finish();
                break;
        }
    }
}
