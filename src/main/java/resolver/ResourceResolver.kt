package resolver

import resource.Resource2

/**
 * Resolves a resource name within a scope.
 */
object ResourceResolver {

    /** The resource [name] in [scope]; the name is taken as given. */
    @JvmStatic
    fun resolve(name: String?, scope: String): Resource2 = Resource2(name, scope)
}
