/*
 * Runs a four-slide alarm help tour with the AppIntro library, then closes itself when the tour
 * ends. The slides are added in onCreate, so they show in that fixed order. An analytics event
 * records which sender opened the tour, based on the "via" intent extra. Both the done and skip
 * callbacks finish the activity after the base handling.
 */
package com.ixretec.ixretec.ui.help

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.chainelsbv.ixretec.geldersepoort.R
import com.github.appintro.AppIntro
import com.github.appintro.AppIntroFragment
import com.google.firebase.analytics.FirebaseAnalytics

class AlarmTourHelp : AppIntro() {
    /**
     * The custom intro layout replaces the library's default and must hold the views AppIntro
     * expects.
     */
    override val layoutId = R.layout.appintro_intro_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With skipping disabled, the user normally reaches the end through done, though
        // onSkipPressed is still overridden.
        setSkipButtonEnabled(false)

        // Each slide pairs a title and content string with a matching help_alarm drawable,
        // numbered 1 to 4.
        this.addSlide(
            AppIntroFragment.createInstance(
                title = this.getString(R.string.alarm_help_1_title),
                description = this.getString(R.string.alarm_help_1_content),
                imageDrawable = R.drawable.help_alarm_1,
                R.color.fontDark
            )
        )

        this.addSlide(
            AppIntroFragment.createInstance(
                title = this.getString(R.string.alarm_help_2_title),
                description = this.getString(R.string.alarm_help_2_content),
                imageDrawable = R.drawable.help_alarm_2,
                R.color.fontDark
            )
        )

        this.addSlide(
            AppIntroFragment.createInstance(
                title = this.getString(R.string.alarm_help_3_title),
                description = this.getString(R.string.alarm_help_3_content),
                imageDrawable = R.drawable.help_alarm_3,
                R.color.fontDark
            )
        )

        this.addSlide(
            AppIntroFragment.createInstance(
                title = this.getString(R.string.alarm_help_4_title),
                description = this.getString(R.string.alarm_help_4_content),
                imageDrawable = R.drawable.help_alarm_4,
                R.color.fontDark
            )
        )

        // If the launching intent has no "via" extra, senderName is null and "origin" is logged as
        // null.
        val senderName = this.intent.getStringExtra("via")
        val bundle = bundleOf("origin" to senderName)
        FirebaseAnalytics.getInstance(this.applicationContext)
            .logEvent("view_alarm_help_tour", bundle)
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Calling finish after super closes the tour whether or not the base class already did.
        this.finish()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        this.finish()
    }
}
