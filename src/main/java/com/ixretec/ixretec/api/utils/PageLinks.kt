package com.ixretec.ixretec.api.utils

/**
 * The page links of an RFC 5988 Link header, for example
 * `<https://host/api/v2/x?page=2>; rel="next", <https://host/api/v2/x?page=9>; rel="last"`.
 * A link the header does not carry, or a missing header, gives null.
 */
class PageLinks(linkHeader: String?) {

    val first: String?
    val prev: String?
    val next: String?
    val last: String?

    init {
        val links = HashMap<String, String>()
        linkHeader?.split(",")?.forEach { part ->
            val segments = part.split(";")
            val url = segments[0].trim().removePrefix("<").removeSuffix(">")
            segments.drop(1).forEach { param ->
                val (key, value) = param.trim().split("=", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
                if (key == "rel") {
                    // rel may name several relations: rel="next last"
                    value.removeSurrounding("\"").split(" ").filter { it.isNotEmpty() }.forEach { links[it] = url }
                }
            }
        }
        first = links["first"]
        prev = links["prev"]
        next = links["next"]
        last = links["last"]
    }
}
