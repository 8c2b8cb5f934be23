package com.ixretec.ixretec.api.model

/**
 * The path segment of the footfall endpoints (companies/{id}/{segment}/...) for a footfall
 * service. Retrofit writes the constant through toString.
 */
enum class FootfallServicePath(val path: String) {
    FOOTFALL("footfall"),
    ;

    override fun toString(): String = path

    companion object {
        /**
         * The path for a service of this type; a type without a path of its own uses the plain
         * footfall endpoints.
         */
        @JvmStatic
        fun fromServiceType(serviceType: String?): FootfallServicePath =
            values().firstOrNull { it.path.equals(serviceType, ignoreCase = true) } ?: FOOTFALL
    }
}
