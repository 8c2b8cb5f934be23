package com.ixretec.ixretec.api.utils

private object ServiceConfigAdapter1: (String) -> String {
    /**
     * Appends "Config", so type "parking" names class parkingConfig.
     */
    override fun invoke(type: String): String = when(type) {
        else -> "${type}Config"
    }
}
