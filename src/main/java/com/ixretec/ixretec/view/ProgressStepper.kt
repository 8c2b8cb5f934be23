/*
 * Shows a step counter, a step title and a progress bar that follow the selected page of a
 * ViewPager2 once bindViewPager has been called.
 */
package com.ixretec.ixretec.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.ProgressStepperBinding

class ProgressStepper
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

  private val binding = ProgressStepperBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    applyAttributes(attrs, 0)
  }

  private fun applyAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {}

  @SuppressLint("SetTextI18n")
  private fun updateStepText(pos: Int, max: Int) {
    val maxRatio = max.toString()
    binding.stepCounter.text = "$pos/$maxRatio"
  }

  private fun setTitleText(title: CharSequence?) {
    binding.stepName.text = title
  }

  fun bindViewPager(viewPager2: ViewPager2, stepTitle: ((pos: Int) -> CharSequence?)) {
    // let's assume the pager has an adapter and it's already set up
    val max = viewPager2.adapter!!.itemCount
    updateStepText(viewPager2.currentItem + 1, max)
    // Each call to bindViewPager registers another callback, none of which is removed.
    binding.progressBar.max = max
    viewPager2.registerOnPageChangeCallback(
        object : ViewPager2.OnPageChangeCallback() {
          override fun onPageSelected(pos: Int) {
            super.onPageSelected(pos)
            updateStepText(pos + 1, max)
            setTitleText(stepTitle(pos))
            // Progress uses the zero-based position while the counter adds one: on the last of 5
            // pages the text reads 5/5 but progress is 4 of 5.
            binding.progressBar.setProgressCompat(pos, true)
          }
        },
    )
  }
}
