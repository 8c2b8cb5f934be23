package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * Where a brand's own app can be installed: the store link of its Android app.
 */
data class AppLinks(val android: String?) : Serializable
