package slots

import android.widget.TextView
import app.datetime.DateTimeUtils
import com.ixretec.ixretec.api.model.BookableSlot
import com.ixretec.ixretec.api.model.BookingSlotRowState

/**
 * Shows one of a bookable's upcoming slots in a text view: its day and times, e.g.
 * "ma 11 jan 10:00 - 11:00". A slot that is no longer available is shown dimmed and disabled.
 */
object SlotBinder {
    fun bind(view: TextView, slot: BookableSlot) {
        val day = DateTimeUtils.createLocalizedFormat("EEE d MMM HH:mm").format(slot.startDate)
        val end = DateTimeUtils.createLocalizedFormat("HH:mm").format(slot.endDate)
        view.text = "$day - $end"
        view.isEnabled = slot.state != BookingSlotRowState.UNAVAILABLE
        view.alpha = if (view.isEnabled) 1f else 0.5f
    }
}
