/*
 * Shows one subdirectory on the file-list screen, which it inherits through the Hilt-generated
 * base of FilesFragment. It loads the directory named by its navigation arguments and sets the
 * toolbar title to the loaded directory's name. Tapping a child directory navigates to another
 * instance of this same screen, with the current directory's id passed as the parent.
 */
package com.ixretec.ixretec.ui.files

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.util.HtmlUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FilesFragment::class)
class SubDirectoryFragment : Hilt_SubDirectoryFragment() {

    private val args: SubDirectoryFragmentArgs by navArgs()

    override fun loadRootDirectory(savedInstanceState: Bundle?) {
        // The last argument is true only on first creation, and false when the fragment is
        // restored from saved state.
        viewModel.requestDirectory(args.directory, args.parentDirectory, savedInstanceState == null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.directoryResource.observe(viewLifecycleOwner, object : Observer<Resource<Directory>> {
            override fun onChanged(resource: Resource<Directory>) {
                // The title stays as it is until a resource arrives that carries data with a name.
                resource?.data?.name?.let {
                    viewBinding.appBar.toolbar.title = HtmlUtils.fromHtmlWithBullets(it)
                }
            }
        })
    }

    override fun onDirectoryClick(dir: Directory) {
        // The parent id comes from whatever directory is currently loaded, so it is null until
        // that load has produced data.
        val action = SubDirectoryFragmentDirections.actionToSelf(dir.id!!, viewModel.directoryResource.value?.data?.id)
        findNavController().navigate(action)
    }

}
