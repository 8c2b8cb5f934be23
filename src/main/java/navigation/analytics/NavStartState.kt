/*
 * Pairs a start destination id with a bottom menu resource id.
 */
package navigation.analytics

data class NavStartState(
    val startDestination: Int,
    val bottomMenu: Int
)
