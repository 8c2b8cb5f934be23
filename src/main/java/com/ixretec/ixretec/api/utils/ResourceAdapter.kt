package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.Resource

/**
 * Reads a file-area item into the class its "resource_type" names: "directory" gives Directory,
 * "file" gives File. Unknown kinds are read as Directory.
 */
class ResourceAdapter : PolyTypeAdapter<Resource>(
    "resource_type",
    Directory::class.java,
    { type -> type.replaceFirstChar { it.uppercaseChar() } }
)
