package com.ixretec.ixretec.api.model

import java.io.Serializable

/**
 * The settings of a service. [type] names the kind of service and so the subclass the settings
 * are read into ("Turnover" gives TurnoverConfig).
 */
open class ServiceConfig(val type: String? = null) : Serializable
