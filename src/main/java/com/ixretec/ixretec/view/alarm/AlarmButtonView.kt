/*
 * Shows either a bell image or a countdown number inside the alarm button, switched through
 * setText; it starts with the bell.
 */
package com.ixretec.ixretec.view.alarm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AlarmButtonBinding
import app.ui2.hide
import app.ui2.show

class AlarmButtonView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var binding: AlarmButtonBinding
    init {
        setup(context, attrs)
    }

    private fun setup(context: Context, attrs: AttributeSet) {
        binding = AlarmButtonBinding.inflate(LayoutInflater.from(context), this, true)
        setText(null)
    }

    fun setText(text: CharSequence?) {
        // null shows the bell and resets the hidden counter to 3; any other text, even an empty
        // one, replaces the bell.
        if (text == null) {
            binding.counter.hide()
            binding.belImage.show()
            binding.counter.text = "3"
        }
        else {
            binding.counter.show()
            binding.belImage.hide()
            binding.counter.text = text
        }
    }
}
