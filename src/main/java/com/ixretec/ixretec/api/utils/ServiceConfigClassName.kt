/*
 * Maps a discriminator value to a class name by appending "Config", e.g. "X" becomes "XConfig".
 */
package com.ixretec.ixretec.api.utils

internal object ServiceConfigClassName: (String) -> String {
    override fun invoke(type: String): String = when(type) {
        else -> "${type}Config"
    }
}
