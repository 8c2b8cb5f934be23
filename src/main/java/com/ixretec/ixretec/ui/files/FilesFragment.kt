/*
 * Shows one directory's listing and reacts to taps and swipe-to-refresh. On view creation it
 * requests the root "group" directory and then observes three DirectoryViewModel streams: the
 * directory resource drives the refresh spinner and error snackbar, contents fills the adapter,
 * and the account is handed to the adapter. Tapping a directory navigates to the sub-directory
 * screen, passing the currently shown directory as its parent. Tapping a file downloads it through
 * DownloadReceiver and then tries to open it, showing a snackbar if either step fails.
 */
package com.ixretec.ixretec.ui.files

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.FragmentSectionFilesBinding
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.spinner2.FileListAdapter
import app.ui.BaseListFragment
import app.ui2.setupToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.mvp.Resource
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

@AndroidEntryPoint(BaseListFragment::class)
open class FilesFragment : Hilt_FilesFragment<FileListAdapter, FragmentSectionFilesBinding, List<ContentComparable>>(
    R.layout.fragment_section_files
), FileClickListener {

    /**
     * The ViewModel is scoped to this fragment, so it survives configuration changes but is not
     * shared with other fragments.
     */
    protected val viewModel: DirectoryViewModel by viewModels({ this })

    @Inject lateinit var fileDownloader: DownloadReceiver

    @Inject lateinit var analytics: FirebaseAnalytics


    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = viewBinding.swipeRefresh

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSectionFilesBinding.inflate(inflater, container, false)

    /**
     * Starts with PREVENT, so saved scroll state is not applied to the list before its contents
     * arrive; the contents observer relaxes this later.
     */
    override fun createAdapter() = FileListAdapter(context, this).apply {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
    }

    /**
     * Open so subclasses can request a different directory; a reload is asked for only on a fresh
     * start without saved state.
     */
    open fun loadRootDirectory(
        savedInstanceState: Bundle?
    ) {
        viewModel.requestDirectory("group", null, reload = savedInstanceState == null)
    }

    override fun onDataLoaded(data: List<ContentComparable>) {
        if (data != null) {
            adapter.setItems(data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(viewBinding.appBar.toolbar)
        recyclerView.itemAnimator = null
        loadRootDirectory(savedInstanceState)

        // The spinner shows only while LOADING, so an empty (null) resource also hides it.
        viewModel.directoryResource.observe(viewLifecycleOwner) { directory ->
            swipeRefreshLayout.isRefreshing = directory?.status == Resource.Status.LOADING

            if (directory?.status == Resource.Status.ERROR) {
                showErrorSnackbar(directory)
            }
        }
        viewModel.contents.observe(viewLifecycleOwner) { contents ->
            // Scroll state is only restored once there is more than the two section titles.
            adapter.stateRestorationPolicy = if (contents.size > 2) RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY else RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            onDataLoaded(contents)
        }
        viewModel.account.observe(viewLifecycleOwner) {
            adapter.setAccount(it)
            // Rebinds every row so each one picks up the new account.
            adapter.notifyDataSetChanged()
        }
    }


    override fun onDirectoryClick(dir: Directory) {
        // Null if no directory has loaded yet; the tapped directory must have a non-null id.
        val activeDirectoryId = viewModel.directoryResource.value?.data?.id
        findNavController()
            .navigate(FilesFragmentDirections.toSubDirectoryFragment(dir.id!!, activeDirectoryId))
    }

    /**
     * The event is logged before the download starts, so it counts attempts whether or not the
     * file opens.
     */
    override fun onFileClick(file: File) {
        analytics.logEvent("files_open_file", null)
        fileDownloader.startDownload(file, object : DownloadCallback {
            override fun onSuccess(filePath: String) {
                // Android raises ActivityNotFoundException when no installed activity accepts the
                // request to open a file.
                try {
                    fileDownloader.openFile(filePath, file)
                } catch (e: ActivityNotFoundException) {
                    // The download callback can arrive after the view is destroyed, so the
                    // snackbar is shown only while a binding still exists.
                    bindingOrNull?.recyclerView?.let {
                        Snackbar.make(it, R.string.snackbar_open_file_error, Snackbar.LENGTH_LONG).show()
                    }
                } catch (e: IllegalArgumentException) {
                    e.message

                    if (bindingOrNull?.recyclerView != null) {
                        Snackbar.make(recyclerView, R.string.snackbar_open_file_receiver_error, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }

            // Download failures show the same message as a file that could not be handed to
            // another app.
            override fun onError(e: Exception) {
                e.message

                if (bindingOrNull?.recyclerView != null) {
                    Snackbar.make(recyclerView, R.string.snackbar_open_file_receiver_error, Snackbar.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Swipe-to-refresh reissues the current query with reload forced.
     */
    override fun onRefresh() {
        viewModel.reload()
    }

    companion object {

        const val SPAN_COUNT = 8
    }
}
