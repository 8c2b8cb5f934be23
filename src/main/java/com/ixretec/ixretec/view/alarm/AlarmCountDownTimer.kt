/*
 * Ticks every 100 ms over 3100 ms and writes each new whole second into the owning view's button.
 * At the end it shows 0 and reports the test switch state.
 */
package com.ixretec.ixretec.view.alarm

import android.os.CountDownTimer
import app.ui2.hide
import kotlin.math.roundToInt

class AlarmCountDownTimer(private val view: AlarmButtonCountDownView) : CountDownTimer(3100, 100) {

    private var lastSecond = 3

    override fun onFinish() {
        view.binding.alarmButtonView.setText("0")
        view.binding.cancelHint.hide()
        view.listener?.onFinished(view.binding.testSwitch.isChecked)
    }

    override fun onTick(millisUntilFinished: Long) {
        val millis = millisUntilFinished.toFloat()
        // Only refresh the label once the rounded second differs from the shown one
        if ((millis / 1000f).roundToInt() != lastSecond) {
            // E.g. 2400 ms left rounds to 2, which differs from 3, so floor(2.4) = 2 is stored and
            // shown.
            lastSecond = Math.floor(millis / 1000.0).toInt()
            view.binding.alarmButtonView.setText(lastSecond.toString())
        }
    }
}
