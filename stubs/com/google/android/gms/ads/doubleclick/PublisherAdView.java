// A plain stand-in for the Google Mobile Ads SDK, which is not served here.
// It does nothing but let the app's code run.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PublisherAdView extends View {

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, so it takes no room (a plain View with wrap_content would fill its parent).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(PublisherAdRequest request) {
    }
}
