/*
 * Shows the credits layout under a fixed title, with settings, ads, music and menu handling
 * inherited from BaseActivity.
 */
package com.selberix.debudori15puzzle.view

import android.os.Bundle

import com.selberix.debudori15puzzle.R

class CreditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.credit)

        setTitle("著作権")
    }

}
