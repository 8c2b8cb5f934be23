/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names it
 * by numeric id. A URI without that scheme, a non-blank authority and exactly two path segments
 * maps to null.
 */
package app.mapper

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri> {

    private fun isAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == "android.resource" &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
    }

    override fun map(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) {
            return null
        }
        // android.resource://com.example.app/drawable/ic_launcher

        // android.resource://com.example.app
        val authority = data.authority ?: ""
        // /drawable
        val type = data.pathSegments[0]
        // /ic_launcher
        val name = data.pathSegments[1]

        // The authority is used as the package name whose resources are searched, and it is passed
        // again as the package for the lookup.
        val resources: Resources = options.context.packageManager.getResourcesForApplication(authority)
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when no resource matches, and this is raised as an error instead
        // of mapping to null.
        if (id == 0) throw IllegalStateException("Invalid android.resource URI: $data")
        return "android.resource://$authority/$id".toUri()
    }
}
