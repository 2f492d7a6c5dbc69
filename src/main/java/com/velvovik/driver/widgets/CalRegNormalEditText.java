/*
 * An EditText whose setTypeface maps the NORMAL style onto a font loaded once from the app's
 * assets and cached in static fields. Its constructors do not call init, so the font is applied
 * only through setTypeface with NORMAL or an explicit init call.
 */
package com.velvovik.driver.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CalRegNormalEditText extends EditText {

    public CalRegNormalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CalRegNormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalRegNormalEditText(Context context) {
        super(context);
    }


    static Typeface normal = null;
    static Typeface bold = null;

    // Always applies the bundled asset font; the passed typeface is ignored.
    @Override
    public void setTypeface(Typeface tf, int style) {
        // Only NORMAL is mapped; every other style returns without changing the typeface.
        if (style == Typeface.NORMAL) {
            if (bold == null) {
                bold = Typeface.createFromAsset(getContext().getAssets(), "Calibri_Regular.otf");
            }
            // A style of -1 sets the font without synthetic bold or skew.
            super.setTypeface(bold, -1);
        }
    }

    /**
     * Loads the font only if the static cache is still empty, then applies it.
     */
    public void init() {
        if (normal == null) {
            normal = Typeface.createFromAsset(getContext().getAssets(), "Calibri_Regular.otf");
        }
        setTypeface(normal);
    }
}
