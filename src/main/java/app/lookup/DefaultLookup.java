/*
 * Looks up a resource by name by delegating to ResourceResolver.resolve with an empty second
 * argument.
 */
package app.lookup;

import resource.Resource2;

import resolver.ResourceResolver;

public class DefaultLookup {

	public static Resource2 fromString(String name){
		return ResourceResolver.resolve(name, "");
	}
	
}
