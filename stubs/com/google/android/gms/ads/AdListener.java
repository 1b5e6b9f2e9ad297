// A plain stand-in for the Google Mobile Ads SDK, which is not served here.
// It does nothing but let the app's code run.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
