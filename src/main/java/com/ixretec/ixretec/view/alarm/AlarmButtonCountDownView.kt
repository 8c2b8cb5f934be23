/*
 * Turns taps on an alarm button into a start/stop toggle of a countdown shown from 3.
 * AlarmCountDownTimer updates the label through binding and calls listener when the countdown
 * ends.
 */
package com.ixretec.ixretec.view.alarm

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding.AlarmSettingsBinding
import app.ui2.hide
import app.ui2.show
import com.chainelsbv.ixretec.geldersepoort.R

class AlarmButtonCountDownView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private val timer = AlarmCountDownTimer(this)
    var listener: OnCountDownFinishedListener? = null

    private var running = false
    /**
     * internal so AlarmCountDownTimer can reach these views; assigned during init.
     */
    internal lateinit var binding: AlarmSettingsBinding

    init {
        setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet) {
        inflate(context, R.layout.alarm_button_countdown, this)
        binding = AlarmSettingsBinding.bind(this)

        binding.alarmButtonView.setOnClickListener { onToggleClick(it) }
    }

    private fun onToggleClick(view: View) {
        if (running) {
            stopCountDown()
        } else {
            startCountDown()
        }
    }

    private fun startCountDown() {
        running = true
        timer.start()
        // Shows 3 at once, because the timer first changes the label only when the rounded seconds
        // left drop below 3.
        binding.alarmButtonView.setText("3")
        // The switch is locked while counting, so the isTest value read at finish is the one
        // chosen before the start.
        binding.testSwitch.isEnabled = false
        binding.testSwitch.hide()
        binding.cancelHint.show()

    }

    private fun stopCountDown() {
        running = false
        timer.cancel()
        binding.alarmButtonView.setText(null)
        binding.testSwitch.isEnabled = true
        binding.testSwitch.show()
        binding.cancelHint.hide()
    }

    interface OnCountDownFinishedListener {
        fun onFinished(isTest: Boolean)
    }
}
