/*
 * Renders booking rows in a RecyclerView list. Rows that are BookingSlotRowSlot get a state icon,
 * an HTML reason and an optional counter badge, while any other row shows only its name. Each
 * holder reads the adapter's selectedPeriodId and highlightedPeriodId while binding, so setting
 * either one rebinds every row. Taps on the state icon go back through onSlotClick with the slot
 * at the holder's current position. The position helpers let a caller find a row to scroll to and
 * return -1 when none matches.
 */
package com.ixretec.ixretec.ui.booking.form

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookingSelectionRowSlotBinding
import app.spinner2.ListAdapterBase
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.BookingSlotRowSlot
import com.ixretec.ixretec.api.model.BookingSlotRowState
import com.ixretec.ixretec.api.model.BookingSlotSelectionRow
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import java.util.Date

class BookingSlotAdapter(context: Context, private val onSlotClick: (slot: BookingSlotRowSlot) -> Unit) :
  ListAdapterBase<BookingSlotSelectionRow, BookingSlotAdapter.SlotViewHolder>(context) {

  /**
   * Setting this calls notifyDataSetChanged, so every SELECTED row recomputes whether it shows the
   * selection point and accepts clicks.
   */
  var selectedPeriodId: String? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * Works the same way as selectedPeriodId: a SELECTED row whose period matches either id gets the
   * selection point.
   */
  var highlightedPeriodId: String? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  /**
   * Finds the first slot row whose state is not UNAVAILABLE, so a SELECTED slot also counts.
   * Returns -1 if there is none, which includes a list made only of non-slot rows.
   */
  fun getItemPositionForFirstAvailable(): Int {
    return currentList.indexOfFirst { it is BookingSlotRowSlot && it.state != BookingSlotRowState.UNAVAILABLE }
  }

  fun getItemPositionForSelected(): Int {
    return currentList.indexOfFirst { it is BookingSlotRowSlot && it.state == BookingSlotRowState.SELECTED }
  }

  /**
   * isOngoing is checked against the time passed in, not the current clock.
   */
  fun getItemPositionForOngoing(time: Date): Int {
    return currentList.indexOfFirst { it is BookingSlotRowSlot && it.period.isOngoing(time) }
  }

  override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
    // If getItem yields null, bind is skipped and the holder keeps whatever it showed before.
    getItem(position)?.let {
      holder.bind(it)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
    val binding = BookingSelectionRowSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SlotViewHolder(binding)
  }

  inner class SlotViewHolder(private val binding: BookingSelectionRowSlotBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Both color state lists are looked up once per holder and reused on every bind.
     */
    private val textColors =
      ContextCompat.getColorStateList(
        itemView.context, R.color.color_booking_slot
      )!!

    private val backgroundColors =
      ContextCompat.getColorStateList(
        itemView.context, R.color.color_booking_slot_background
      )!!

    init {
      binding.slotState.setOnClickListener {
        // bindingAdapterPosition is read at tap time, so a recycled holder reports its current
        // row. The type check ignores taps on non-slot rows.
        val item = getItem(bindingAdapterPosition)

        if (item != null && item is BookingSlotRowSlot) {
          onSlotClick.invoke(item)
        }
      }
    }

    fun bind(slot: BookingSlotSelectionRow) {
      binding.slotName.text = slot.name

      if (slot is BookingSlotRowSlot) {
        binding.slotState.show()
        binding.reason.show()
        binding.amountLabel.show()

        binding.reason.text = HtmlUtils.fromHtmlWithBullets(slot.reason ?: "")

        // Negative attribute ids in a state set mean the state is absent. Passing all four with
        // merge false clears any state left over from the row this holder showed before.
        val unavailable = -R.attr.state_booking_unavailable
        val available = -R.attr.state_booking_available
        val selected = -R.attr.state_booking_selected
        val cursor = -R.attr.state_booking_selection_point


        binding.slotState.setImageState(
          intArrayOf(
            unavailable,
            available,
            selected,
            cursor,
          ),
          false
        )

        when (slot.state) {
          BookingSlotRowState.AVAILABLE -> {
            // With merge true, the single positive state is merged into the view's drawable state,
            // so the icon selects its available look.
            binding.slotState.setImageState(
              intArrayOf(
                R.attr.state_booking_available,
              ),
              true
            )
            binding.slotState.isClickable = true
          }

          BookingSlotRowState.UNAVAILABLE -> {
            binding.slotState.setImageState(
              intArrayOf(
                R.attr.state_booking_unavailable,
              ),
              true
            )
            binding.slotState.isClickable = false
          }
          BookingSlotRowState.SELECTED -> {
            val attrs = mutableListOf(
              R.attr.state_booking_selected,
            )

            // Only the selected or highlighted period shows the selection point and stays clickable
            if (slot.period.id == selectedPeriodId || slot.period.id == highlightedPeriodId) {
              attrs.add(R.attr.state_booking_selection_point)
            }

            binding.slotState.setImageState(attrs.toIntArray(), true)

            // For example, with selectedPeriodId "a", highlightedPeriodId null and a row whose
            // period id is "b", the row shows the selected look without the selection point and is
            // not clickable.
            binding.slotState.isClickable =
              slot.period.id == selectedPeriodId || slot.period.id == highlightedPeriodId
          }
          else -> {
          }
        }

        // The badge colors only tell full apart from available, so a SELECTED slot is colored as
        // available.
        val stateAttrs = if (slot.state == BookingSlotRowState.UNAVAILABLE) {
          intArrayOf(
            R.attr.state_booking_full,
          )
        } else {
          intArrayOf(
            R.attr.state_booking_available,
          )
        }

        (binding.amountLabel.background.mutate() as GradientDrawable).setColor(
          backgroundColors.getColorForState(
            stateAttrs, itemView.context.resolveThemeAttribute(R.attr.colorNeutralLighter)
          )
        )

        // getColorForState returns the resolved theme color when no entry matches stateAttrs. The
        // background above is mutated first so that recoloring it does not change drawables shared
        // with other rows.
        binding.amountLabel.setTextColor(
          textColors.getColorForState(
            stateAttrs, itemView.context.resolveThemeAttribute(R.attr.colorNeutralDark)
          )
        )

        // A null counter hides the badge even though it was shown earlier in this bind.
        if (slot.counter == null) {
          binding.amountLabel.hide()
        } else {
          binding.amountLabel.show()
          binding.amountLabel.text = slot.counter
        }
      } else {
        // Non-slot rows hide all three views, because a recycled holder may have shown them for a
        // slot.
        binding.slotState.hide()
        binding.reason.hide()
        binding.amountLabel.hide()
      }
    }
  }
}
