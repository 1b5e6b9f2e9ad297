/*
 * Hosts the preference screen: onCreate puts a SettingsFragment over the whole content area, and
 * that fragment inflates R.xml.preferences.
 */
package com.selberix.debudori15puzzle.view

import android.os.Bundle
import android.support.v7.preference.PreferenceFragmentCompat

import com.selberix.debudori15puzzle.R

class SettingsActivity : BaseActivity() {

    /**
     * Shows the switches of res/xml/preferences; they are stored in the default preferences,
     * where Settings reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle("設定")

        // Only on a fresh start, because after a recreation the fragment manager restores the
        // fragment itself and adding another would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, SettingsFragment())
                    .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }
}
