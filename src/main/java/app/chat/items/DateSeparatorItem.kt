package app.chat.items

import java.util.Date

/**
 * The separator shown above the first message of a day in a chat: the day's [date].
 */
data class DateSeparatorItem(val date: Date)
