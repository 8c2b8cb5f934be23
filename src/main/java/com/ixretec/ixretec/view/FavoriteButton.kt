/*
 * A favourite toggle with an optional label. It implements Checkable by keeping the checked state
 * in the icon view's selected flag. init inflates the layout and uses the isFavorite attribute to
 * pick the icon tint and the label style. When toggle makes the button checked, animateIcons adds
 * two small heart images to a clone container, moves them apart and upward, fades them out, and
 * removes each one when its fade ends.
 */
package com.ixretec.ixretec.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.binding.FavoriteButtonBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.util.dpToPixels
import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Custom like/favorite button with a text indicator.
 *
 * If [Checkable.isChecked] is true, the icon is shown in its checked and selected state.
 */
class FavoriteButton : LinearLayout, Checkable {

	/**
	 * Assigned in init, which the only constructor calls, so every later member can rely on it
	 * being set.
	 */
	private lateinit var binding: FavoriteButtonBinding

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context, attrs)
	}

	/**
	 * The fade lasts 1200 ms, the same as the movement animators, so each clone leaves
	 * cloneContainer as both finish. Without the removal, every toggle would leave two transparent
	 * views behind.
	 */
	private fun fadeOutAndRemove(view: ImageView) {
		view.animate().alpha(0f).setDuration(1200)
			.setListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					binding.cloneContainer.removeView(view)
				}
			})
	}

	private fun animateLeftIcon(view: ImageView) {
		// Translations are in pixels. The left clone moves 35 left and 45 up, and the right clone
		// moves 40 right and the same 45 up, so they separate as they rise. The decelerate
		// interpolator slows them near the end.
		val xAnim: ObjectAnimator = ObjectAnimator.ofFloat(view,
			View.TRANSLATION_X,
			-35f
		)
		val yAnim = ObjectAnimator.ofFloat(view,
			View.TRANSLATION_Y,
			-45f
		)
		AnimatorSet().apply {
			playTogether(xAnim, yAnim)
			interpolator = DecelerateInterpolator()
			duration = 1200
			start()
		}
	}

	private fun animateRightIcon(view: ImageView) {
		val xAnim = ObjectAnimator.ofFloat(view,
			View.TRANSLATION_X,
			40f
		)
		val yAnim = ObjectAnimator.ofFloat(view,
			View.TRANSLATION_Y,
			-45f
		)
		AnimatorSet().apply {
			playTogether(xAnim, yAnim)
			interpolator = DecelerateInterpolator()
			duration = 1200
			start()
		}
	}

	//let two heart icons float apart and fade out
	private fun animateIcons() {
		val iconRight = getRightIcon()
		val iconLeft = getLeftIcon()

		// Movement runs through an AnimatorSet and the fade through the view's own animator, so
		// both play at the same time on each clone.
		animateRightIcon(iconRight)
		animateLeftIcon(iconLeft)

		fadeOutAndRemove(iconRight)
		fadeOutAndRemove(iconLeft)
	}

	private fun init(context: Context, attrs: AttributeSet?) {
		binding = FavoriteButtonBinding.inflate(LayoutInflater.from(context), this, true)

		// The text attribute is not read here.
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FavoriteButton)

		//Initial checked state
		binding.icon.isSelected = typedArray.getBoolean(R.styleable.FavoriteButton_android_checked, false)

		//Switches icon tint and label style
		val isFavorite = typedArray.getBoolean(R.styleable.FavoriteButton_isFavorite, false)

		typedArray.recycle()

		// The isFavorite flag picks like_icon_color or favorite_icon_color as the icon's tint
		// list.
		binding.icon.apply {
			setImageResource(R.drawable.favorite_icon)
			imageTintList = ContextCompat.getColorStateList(
				context,
				if (isFavorite) R.color.like_icon_color else R.color.favorite_icon_color
			)
		}

		// The same flag picks the label style: SubText1 for a favourite, Button otherwise.
		val textAppearance = if (isFavorite) {
			R.style.TextAppearance_Ixretec_SubText1
		} else {
			R.style.TextAppearance_Ixretec_Button
		}
		TextViewCompat.setTextAppearance(binding.buttonText, textAppearance)
	}

	/**
	 * Each call creates a new 22 dp view (the right clone is 21 dp) and adds it to cloneContainer,
	 * so repeated toggles stack fresh clones until their fades remove them.
	 */
	private fun getLeftIcon() : ImageView {
		val icon = AppCompatImageView(context)
		icon.setImageResource(R.drawable.ic_icon_heart_filled)
		icon.layoutParams = LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT
		)

		icon.layoutParams.height = context.dpToPixels(22f)
		icon.layoutParams.width = context.dpToPixels(22f)

		binding.cloneContainer.addView(icon)

		return icon
	}

	private fun getRightIcon() : ImageView {
		val iconRight = AppCompatImageView(context)
		iconRight.setImageResource(R.drawable.ic_icon_heart_filled)
		iconRight.layoutParams = LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT
		)

		iconRight.layoutParams.height = context.dpToPixels(21f)
		iconRight.layoutParams.width = context.dpToPixels(21f)

		binding.cloneContainer.addView(iconRight)

		return iconRight
	}

	/**
	 * Plays only when the button is checked. setChecked never animates, so a caller that sets the
	 * state directly can use this to play the effect.
	 */
	fun animateIfChecked() {
		if (isChecked) {
			animateIcons()
		}
	}

	/**
	 * @see CompoundButton.setOnCheckedChangeListener
	 */
	interface OnCheckedChangeListener

	// Listeners are not supported: always null, setting one has no effect
	var onCheckedChangeListener: OnCheckedChangeListener?
		get() = null
		set(value) {}

	/**
	 * @see CompoundButton.isChecked
	 */
	override fun isChecked(): Boolean = binding.icon.isSelected

	/**
	 * @see CompoundButton.setChecked
	 */
	override fun setChecked(checked: Boolean) {
		// A negative attribute id in a state set marks that state as absent, so an unchecked icon
		// matches drawable items defined for not-checked. Passing true to setImageState merges
		// these states with the view's other drawable states.
		val states: IntArray = if (checked) {
			intArrayOf(android.R.attr.state_checked)
		} else {
			intArrayOf(-android.R.attr.state_checked)
		}

		binding.icon.setImageState(states, true)

		//needed to make view.isSelected also work (View specific)
		binding.icon.isSelected = checked
	}

	/**
	 * @see Button.setText
	 */
	fun setText(text: CharSequence?) {
		// Null, empty or whitespace-only text hides the label instead of showing it empty; the old
		// text stays in the hidden view.
		if (text.isNullOrBlank()) {
			binding.buttonText.hide()
		} else {
			binding.buttonText.text = text
			binding.buttonText.show()
		}
	}

	/**
	 * @see CompoundButton.toggle
	 */
	override fun toggle() {
		// Assigning isChecked goes through setChecked, so the drawable state and flag are already
		// updated when animateIfChecked reads them; unchecking plays nothing.
		isChecked = !isChecked

		animateIfChecked()
	}
}
