/*
 * Shows one store ban: the fragment observes the view model's ban resource and, each time data
 * arrives, fills the header, person details, description and attachment list from it. The file
 * adapter is built in onCreate, before any view exists, and onViewCreated attaches it to the
 * recycler view, so onCreate must run first. Tapping a file starts a download through the injected
 * receiver, and the nested callback opens the finished file or shows a snackbar. The watermark
 * text is filled by a separate observer and handed to the full-size image screen when the photo is
 * tapped.
 */
package com.ixretec.ixretec.ui.storeban

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.Directory
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.Gender
import com.ixretec.ixretec.api.model.Storeban
import app.binding.StorebanFragmentViewStorebanBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.ui.files.FileClickListener
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.ixretec.ixretec.util.withColor
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.snackbar.Snackbar
import app.spinner2.FileListAdapter
import app.datetime.DateTimeUtils
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.ui2.hide
import app.ui2.setupToolbar
import app.ui2.show
import app.ui2.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import formatting.DateFormatter
import com.google.android.material.transition.MaterialContainerTransform
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ViewStorebanFragment : Hilt_ViewStorebanFragment(R.layout.storeban_fragment_view_storeban) {
    val binding by viewBinding(StorebanFragmentViewStorebanBinding::bind)
    val viewModel: BanViewModel by viewModels()

    /**
     * Created in onCreate and used by onViewCreated and the ban observer, which both run later.
     */
    lateinit var filesAdapter: FileListAdapter

    /**
     * Injected by Hilt; shared by the file click listener and every FileOpenCallback, which
     * reaches it through the fragment.
     */
    @Inject
    lateinit var fileDownloader: DownloadReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both transitions have a zero duration, so the shared element swaps without a visible
        // morph; the app bar and tabs are excluded from the transform.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            excludeTarget(R.id.appbar, true)
            excludeTarget(R.id.navigation_tabs, true)
            duration = 0
        }

        sharedElementReturnTransition = MaterialContainerTransform().apply {
            excludeTarget(R.id.appbar, true)
            excludeTarget(R.id.navigation_tabs, true)
            duration = 0
        }

        filesAdapter = FileListAdapter(
            requireContext(),
            object : FileClickListener {
                override fun onFileClick(file: File) {
                    // Each click starts its own download with a fresh callback bound to the
                    // clicked file.
                    fileDownloader.startDownload(
                        file,
                        FileOpenCallback(this@ViewStorebanFragment, file),
                    )
                }

                override fun onDirectoryClick(directory: Directory) {
                    // Directories are not opened here
                }
            },
            false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A shared element transition only pairs views whose transition names match, so the source
        // view must use the same name, for example "ban_42" for ban id 42.
        ViewCompat.setTransitionName(binding.container, "ban_" + viewModel.banId)

        val toolbar = binding.appbar.toolbar
        setupToolbar(toolbar)
        // The title is cleared because the ban's own fields are shown in the body.
        binding.appbar.toolbar.title = ""
        binding.attachments.filesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.attachments.filesRecyclerView.adapter = filesAdapter

        // The text is rebuilt on every emission; the image click listener reads it at click time,
        // so it gets the latest value.
        viewModel.myAccountEmail.observe(viewLifecycleOwner, Observer<String> { watermark ->
            binding.watermark.text = getString(R.string.alert_image_warning, watermark)
        })

        // A resource without data returns early and leaves whatever was bound before on screen.
        viewModel.storeban.observe(viewLifecycleOwner, Observer<Resource<Storeban>> { ban ->
            val banResource = ban?.data ?: return@Observer

            binding.companyName.text = HtmlUtils.fromHtmlWithBullets(banResource.person.getFullName())
            binding.typeLabel.text = banResource.banTypeLabel
            binding.createdByAccountName.text = HtmlUtils.fromHtmlWithBullets(banResource.account.name)
            Profile.bindProfileThumbsSwapped(binding.createdByThumb, banResource.account, banResource.company, Profile.Size.MEDIUM)
            // Builds one styled line such as "date | company | type | category", where only the
            // company part is tinted with the accent color.
            binding.infoLine.text = TextUtils.concat(
                DateFormatter().format(banResource.createdAt),
                " | ",
                HtmlUtils.fromHtmlWithBullets(banResource.company.name)
                    .withColor(requireContext().resolveThemeAttribute(androidx.appcompat.R.attr.colorAccent)),
                " | ",
                banResource.banTypeLabel,
                " | ",
                banResource.categoryLabel,
            )
            binding.typeLabel.setBackgroundColor(banResource.banType.getColor(requireContext()))
            binding.endDate.text = getString(
                R.string.until_time,
                DateTimeUtils.createLocalizedFormat("dd MMMM yyyy").format(banResource.endDate)
            )

            // Requires the wrapper's background to be a GradientDrawable; it is recolored in place
            // and assigned back.
            val background = binding.banWrapper.background as GradientDrawable
            val color = binding.root.context.resolveThemeAttribute(R.attr.colorNeutralLighter)
            background.setColor(color)
            // The one-pixel stroke uses the fill color, so the border blends into the background.
            background.setStroke(1, color)
            binding.banWrapper.background = background

            binding.banWrapper.setTextColor(
                binding.root.context.resolveThemeAttribute(R.attr.colorNeutralDark)
            )
            binding.banWrapper.text = HtmlUtils.fromHtmlWithBullets(
                banResource.bannedAtCompany.name
            )

            // FEMALE gets the woman placeholder, and every other gender the man placeholder, shown
            // until the image loads or when it is null.
            Glide.with(requireContext())
                .load(banResource.person.image)
                .placeholder(
                    when (banResource.person.gender) {
                        Gender.FEMALE -> R.drawable.woman
                        else -> R.drawable.man
                    }
                )
                .centerCrop()
                .into(binding.image)
            binding.content.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(banResource.content.orEmpty()))
            val details = binding.details

            with(details) {
                // This when has no else branch, so it compiles only because MALE and FEMALE cover
                // every Gender value.
                detailGender.setText(
                    when (banResource.person.gender) {
                        Gender.MALE -> R.string.male
                        Gender.FEMALE -> R.string.female
                    }
                )

                // With a birthdate the row reads like "03 Mar 1990 (city)"; without one the whole
                // row is hidden.
                if (banResource.person.birthdate != null) {
                    detailBirthdate.text = DateTimeUtils.createLocalizedFormat("dd MMM yyyy").format(banResource.person.birthdate) +
                        " (" + banResource.person.birthplace + ")"
                } else {
                    detailBirthdateRow.hide()
                }
                if (banResource.person.address != null) {
                    // Null parts become empty strings, so street "Main", number null, zipcode
                    // "1234" and city "Town" give "Main , 1234 Town".
                    detailAddress.text = "${banResource.person.address.street ?: ""} ${banResource.person.address.number ?: ""}, ${banResource.person.address.zipcode ?: ""} ${banResource.person.address.city ?: ""}"
                } else {
                    detailAddressRow.hide()
                }
                if (banResource.person.comments != null) {
                    detailRemarks.text = HtmlUtils.trimTrailingWhitespace(HtmlUtils.fromHtmlWithBullets(banResource.person.comments))
                } else {
                    detailRemarksRow.hide()
                }
            }

            // A null attachment list is shown as an empty list.
            filesAdapter.submitList(banResource.attachments ?: emptyList())

            // The watermark and expand icon appear only when the person has an image, since only
            // then is there a full-size image to open.
            if (banResource.person.image != null) {
                binding.watermark.show()
                binding.expandIcon.show()

                // Both the icon and the image share this listener; it passes the image and the
                // current watermark text as extras to the full-size screen.
                val listener = View.OnClickListener {
                    val watermark = binding.watermark.text

                    val intent = Intent(view.context, FullsizeImageActivity::class.java)
                    intent.putExtra("file", banResource.person.image)
                    intent.putExtra("watermark", watermark)
                    startActivity(intent)
                }
                binding.expandIcon.setOnClickListener(listener)
                binding.image.setOnClickListener(listener)
            } else {
                binding.expandIcon.hide()
                binding.watermark.hide()
            }
        })
    }

    /**
     * Runs after a download finishes and reaches the downloader and root view through the fragment
     * it holds.
     */
    private class FileOpenCallback(private val fragment: ViewStorebanFragment, private val file: File) : DownloadCallback {
        override fun onSuccess(filePath: String) {
            try {
                // A missing app to open the file shows the open-file error, and an
                // IllegalArgumentException shows the receiver error message instead.
                fragment.fileDownloader.openFile(filePath, file)
            } catch (e: ActivityNotFoundException) {
                Snackbar.make(
                    fragment.binding.root,
                    R.string.snackbar_open_file_error,
                    Snackbar.LENGTH_SHORT
                ).show()
            } catch (e: IllegalArgumentException) {
                e.message
                Snackbar.make(
                    fragment.binding.root,
                    R.string.snackbar_open_file_receiver_error,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * A failed download shows the same receiver error snackbar as the IllegalArgumentException
         * case.
         */
        override fun onError(e: Exception) {
            e.message
            Snackbar.make(
                fragment.binding.root,
                R.string.snackbar_open_file_receiver_error,
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
