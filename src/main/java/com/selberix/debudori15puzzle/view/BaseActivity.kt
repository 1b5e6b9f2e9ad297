/*
 * Provides the lifecycle, menu and ad handling shared by the screens that extend it. onCreate
 * builds the Settings store and starts loading one interstitial ad, onStart attaches a banner when
 * the layout has one, and onResume, onStop and onDestroy report each transition to BgmManager.
 * Subclasses read settings and call showInterstitialAds and isAdsShowingTiming; they must call
 * super.onCreate before touching settings, which is null until then.
 */
package com.selberix.debudori15puzzle.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.selberix.debudori15puzzle.R
import com.selberix.debudori15puzzle.define.RequestCode
import com.selberix.debudori15puzzle.util.BgmManager
import com.selberix.debudori15puzzle.util.Settings

import java.util.Random

import jp.co.imobile.sdkads.android.ImobileSdkAd

import timber.log.Timber

/**
 * Activity共通処理.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Created and initialised in onCreate; the force unwraps in later callbacks rely on that
     * having run.
     */
    protected var settings: Settings? = null

    /**
     * When true, onResume stops the music and only records this activity, ignoring the BGM
     * setting.
     */
    protected var isForceStopBGM = false

    private var mPublisherAdView: PublisherAdView? = null
    /**
     * Loaded once per activity in onCreate; showInterstitialAds shows it only after that load has
     * finished.
     */
    protected lateinit var mPublisherInterstitialAd: PublisherInterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i(this.javaClass.simpleName + " [onCreate]")
        super.onCreate(savedInstanceState)

        settings = Settings(this)
        settings!!.init()

        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        mPublisherInterstitialAd = PublisherInterstitialAd(this)
        mPublisherInterstitialAd.adUnitId = "YOUR_AD_UNIT_ID"
        mPublisherInterstitialAd.loadAd(PublisherAdRequest.Builder().build())
    }

    override fun onStart() {
        Timber.i(this.javaClass.simpleName + " [onStart]")
        super.onStart()

        // The banner is looked up and requested once per instance; if the layout lacks the view,
        // the field stays null and the lookup repeats on each onStart.
        if (mPublisherAdView == null) {
            mPublisherAdView = findViewById(R.id.multiple_ad_sizes_view) as PublisherAdView?
            val request = PublisherAdRequest.Builder().build()
            if (mPublisherAdView != null) {
                mPublisherAdView!!.loadAd(request)
            }
        }
    }

    override fun onResume() {
        Timber.i(this.javaClass.simpleName + " [onResume] isForceStopBGM=" + isForceStopBGM)
        super.onResume()
        // A forced stop takes priority over the user's BGM setting; with neither, the music is
        // left as it is.
        if (isForceStopBGM) {
            BgmManager.get().stop()
            BgmManager.get().setCurrentActivityName(this)
        } else if (settings!!.getBool(Settings.KEY_BGM)!!) {
            BgmManager.get().onResume(this)
        }
    }

    override fun onPause() {
        Timber.i(this.javaClass.simpleName + " [onPause]")
        super.onPause()
    }

    override fun onStop() {
        Timber.i(this.javaClass.simpleName + " [onStop]")
        super.onStop()

        BgmManager.get().onStop(this)
    }

    override fun onDestroy() {
        Timber.i(this.javaClass.simpleName + " [onDestroy]")

        // Music and the ad SDK are released before super.onDestroy tears down the activity.
        BgmManager.get().onDestroy(this)
        ImobileSdkAd.activityDestroy()

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The item checks are independent, and the method returns whatever super returns, even for
        // handled items.
        if (id == R.id.action_settings) {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivityForResult(intent, RequestCode.SETTINGS.ordinal)
        }

        if (id == R.id.action_credit) {
            val intent = Intent(this, CreditActivity::class.java)
            startActivity(intent)
        }

        if (id == R.id.action_privacy) {
            val uri = Uri.parse("http://app-support.example/privacy.php?id=debudori15puzzle")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        if (id == R.id.action_google_play) {
            showGooglePlay()
        }

        return super.onOptionsItemSelected(item)
    }

    protected fun isAdsShowingTiming(): Boolean {
        // nextInt(2) yields 0 or 1, so about half the calls return true.
        val randomValue = Random().nextInt(2)
        Timber.i("random value = " + randomValue)
        return randomValue == 0 // 0の場合だけ広告を表示する
    }

    protected fun showInterstitialAds(listener: AdListener): Boolean {
        Timber.i("will show Interstitial Ads.")
        // If the ad is not ready, nothing is shown and the listener is not attached; callers must
        // handle the false result themselves.
        if (!mPublisherInterstitialAd.isLoaded) {
            return false
        }
        mPublisherInterstitialAd.adListener = listener
        mPublisherInterstitialAd.show()
        return true
    }

    protected fun showGooglePlay() {
        val intent = Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.packageName))
        // NEW_TASK starts the store app in its own task rather than on this activity's stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    companion object {
        /**
         * Extra keys shared by the screens; CategoryListActivity passes the category id under
         * INTENT_PARAM_CATEGORY_ID.
         */
        const val INTENT_PARAM_CATEGORY_ID = "INTENT_PARAM_CATEGORY_ID"
        const val INTENT_PARAM_PUZZLE_ID = "INTENT_PARAM_PUZZLE_ID"
        const val INTENT_PARAM_IS_JUST_CLEAR = "INTENT_PARAM_IS_JUST_CLEAR"
    }
}
