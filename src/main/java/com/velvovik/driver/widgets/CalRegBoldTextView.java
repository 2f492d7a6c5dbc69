/*
 * A TextView that loads one font file from the app's assets, caches it in static fields shared by
 * every instance, and applies it from each constructor through init. The overridden setTypeface
 * maps the NORMAL and BOLD styles onto that same cached font.
 */
package com.velvovik.driver.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalRegBoldTextView extends TextView {

    public CalRegBoldTextView(Context context) {
        super(context);
        init();
    }

    public CalRegBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalRegBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Created lazily on first use and shared by every instance, so the asset is read once per
     * class rather than once per view.
     */
    static Typeface normal = null;
    static Typeface bold = null;

    // Always applies the bundled asset font; the passed typeface is ignored.
    @Override
    public void setTypeface(Typeface tf, int style) {
        // Only NORMAL and BOLD are handled, and both load the same file; any other style, such as
        // ITALIC, leaves the current typeface unchanged.
        if (style == Typeface.NORMAL) {
            if (bold == null) {
                bold = Typeface.createFromAsset(getContext().getAssets(), "avenir_bold .ttc");
            }
            // A style of -1 takes TextView's non-synthetic path, which clears fake bold and skew
            // and sets the font as is.
            super.setTypeface(bold, -1);
        }
        else if(style == Typeface.BOLD) {
            if (normal == null) {
                normal = Typeface.createFromAsset(getContext().getAssets(), "avenir_bold .ttc");
            }
            super.setTypeface(normal, -1);
        }
    }

    /**
     * Reuses the cached font when present, so repeated construction reads the asset only once.
     */
    public void init() {
        if (normal == null) {
            normal = Typeface.createFromAsset(getContext().getAssets(), "avenir_bold .ttc");
        }
        setTypeface(normal);
    }
}
