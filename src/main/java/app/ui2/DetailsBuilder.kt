/*
 * Joins four parts, each set through a lambda, as created-at, description, channel and group with
 * " | " between.
 */
package app.ui2

import android.text.TextUtils
import app.datetime.DateTimeUtils
import java.util.Date

class DetailsBuilder {
  /**
   * Unset parts stay empty, but their separators remain.
   */
  private var description: CharSequence = ""
  private var channel: CharSequence = ""
  private var group: CharSequence = ""
  private var createdAt: CharSequence = ""

  fun setDescription(lambda: () -> CharSequence) {
    description = lambda()
  }

  fun build(): CharSequence {
    return TextUtils.concat(
      createdAt,
      " | ",
      description,
      " | ",
      channel,
      " | ",
      group
    )
  }

  fun setChannel(lambda: () -> CharSequence) {
    channel = lambda()
  }

  fun setCreatedAt(lambda: () -> Date) {
    // Each setter runs its lambda at once; the date is formatted here.
    createdAt = DateTimeUtils.createLocalizedFormat("HH:mm dd MMM yyyy")
      .format(lambda())
  }

  fun setGroup(lambda: () -> CharSequence) {
    group = lambda()
  }
}
