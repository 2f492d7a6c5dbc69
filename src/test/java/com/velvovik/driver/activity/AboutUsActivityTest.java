/*
 * Checks how About us picks its text from the kept language. Both en and EN show the English
 * content, while ar, fr and an empty code show the Arabic one. The first test reaches the screen
 * from the home drawer after storing a driver; the second builds it directly for each kept value.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.activity.MyProfileActivityTest.fromHome;
import static com.velvovik.driver.activity.MyProfileActivityTest.storedDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.util.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    @Test
    public void showsTheEnglishTextWhenEnIsKeptAndBackCloses() throws Exception {
        storedDriver("96552001", "");
        new SharedPref(RuntimeEnvironment.getApplication()).saveSelectedLocal("en");
        AboutUsActivity about = fromHome(AboutUsActivity.class, R.id.llt_about_us);
        assertEquals("About us", about.tv_title.getText().toString());
        assertEquals(about.content_en, about.tv_content.getText().toString());
        // The menu button on this screen acts as back and finishes the activity.
        about.rlt_menu.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void showsTheArabicTextForAnyOtherKeptLanguage() {
        String shown = "";
        // Each value gets a freshly built activity, so the kept language is read again at
        // creation.
        for (String kept : new String[] {"EN", "ar", "fr", ""}) {
            new SharedPref(RuntimeEnvironment.getApplication()).saveSelectedLocal(kept);
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            String text = about.tv_content.getText().toString();
            shown += text.equals(about.content_en) ? "en " : text.equals(about.content_ar) ? "ar " : "? ";
        }
        // Each label carries its own trailing space; EN matching English shows the choice ignores
        // case.
        assertEquals("en ar ar ar ", shown);
    }
}
