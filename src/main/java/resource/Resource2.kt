package resource

/**
 * A resource as [resolver.ResourceResolver] resolves it: its [name] within [scope] (empty for the
 * default scope).
 */
class Resource2(val name: String?, val scope: String)
