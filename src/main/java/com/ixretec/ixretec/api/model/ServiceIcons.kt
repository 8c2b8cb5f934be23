package com.ixretec.ixretec.api.model

import com.chainelsbv.ixretec.geldersepoort.R

/**
 * The drawable for an icon name sent by the API, e.g. "office-building" or "office_building" gives
 * R.drawable.sc_office_building. Unknown or missing names give the information icon.
 */
internal fun drawableForIcon(icon: String?): Int {
    if (icon.isNullOrBlank()) return R.drawable.sc_information_circle
    val name = "sc_" + icon.removePrefix("sc_").replace('-', '_')
    return try {
        R.drawable::class.java.getField(name).getInt(null)
    } catch (e: ReflectiveOperationException) {
        R.drawable.sc_information_circle
    }
}
