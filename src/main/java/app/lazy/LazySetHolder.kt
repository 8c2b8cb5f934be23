/*
 * Composition local for an optional Encoder set, null unless provided.
 */
package app.lazy

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val lazySet: ProvidableCompositionLocal<Set<Encoder>?> = staticCompositionLocalOf { null }
