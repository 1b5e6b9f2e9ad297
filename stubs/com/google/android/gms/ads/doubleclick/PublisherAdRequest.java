// A plain stand-in for the Google Mobile Ads SDK, which is not served here.
// It does nothing but let the app's code run.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
