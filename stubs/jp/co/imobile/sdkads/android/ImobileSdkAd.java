// A plain stand-in for the i-mobile ad SDK, which is not served here.
// It does nothing but let the app's code run.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAd {

    public static void activityDestroy() {
    }
}
