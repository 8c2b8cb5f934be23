// Stand-in for the Stream Chat SDK (not served here): only what this app calls.
package io.getstream.chat.android.compose.state

/**
 * How a timestamp is shown: [TIME] is the time of day.
 */
enum class DateFormatType {
    TIME,
}
