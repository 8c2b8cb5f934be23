package app.signup

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.vvalidator.form
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.ProfileVisibility
import com.ixretec.ixretec.databinding.ProfileHeaderBinding
import com.ixretec.ixretec.databinding.SignupStepPersonalDetailsBinding
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.ui.login.sign_up.SignUpViewModel
import com.ixretec.ixretec.ui.uploader.FilePickerFragment
import com.ixretec.ixretec.ui.uploader.FilePickerFragment.LayoutManager
import com.ixretec.ixretec.ui.uploader.FilePickerFragment.PickerOrientation
import com.ixretec.ixretec.ui.uploader.SelectedFileAdapter
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.ixretec.ixretec.util.getFormattedText
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobsandgeeks.saripaar.Validator
import extensions.appendRequiredMark
import extensions.hide
import extensions.show
import extensions.viewBinding
import imageloading.applyDefaults
import upload.UploadedFile
import validation.passwordMatch
import validation.radioGroup
import validation.recyclerRadioGroup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SignUpPersonalDetailsFragment : BaseStepFragment<SignUpViewModel>(R.layout.signup_step_personal_details, R.id.login_nav_graph) {
    // Title resource of this step.
    override val titleResId = R.string.add_personal_details

    // View binding for accessing the UI of this fragment.
    private val binding by viewBinding(SignupStepPersonalDetailsBinding::bind)

    // Picker for the profile photo
    lateinit var filePicker: FilePickerFragment
    lateinit var termsAdapter: TermsAdapter

    override fun getViewModelClass(): Class<SignUpViewModel> {
        return SignUpViewModel::class.java
    }

    /**
     * Nothing to undo when this step is skipped.
     */
    override fun onStepSkipped() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        termsAdapter = TermsAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.additionalTermsList.layoutManager = LinearLayoutManager(requireContext())
        binding.additionalTermsList.adapter = termsAdapter
        // A null community card leaves the terms text and list unchanged.
        viewModel.communityCardItem.observe(viewLifecycleOwner) {
            it?.let {
                val text = it.slug
                val termsUrl = "https://" + getString(R.string.ixretec_url) + "/" + text + "/" + "terms"
                binding.terms.termsText.text = requireContext().getFormattedText(R.string.accept_terms, termsUrl)
                binding.terms.termsText.movementMethod = LinkMovementMethod.getInstance()
                termsAdapter.submit(it.terms)
            }
        }

        val selectedProfileLiveData = viewModel.selectedProfile
        selectedProfileLiveData.observe(viewLifecycleOwner) { selectedProfile ->
            if (selectedProfile !== null) {
                // Requires the selected profile to have a title; a null title throws.
                binding.privacyLevel.openProfileText.text = requireContext().getFormattedText(
                    R.string.community_radio_button_open_profile,
                    selectedProfile.title!!.fromHtmlWithBullets()
                )
            }
        }

        // Create the picker only when none is attached yet; after recreation the child fragment
        // manager restores the old one, and adding another would stack a second picker in the same
        // frame.
        if (childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) == null) {
            filePicker = FilePickerFragment.newInstance(
                LayoutManager.GRID,
                PickerOrientation.VERTICAL,
                multiSelection = true,
                deletable = false,
                storageText = R.string.upload_profile_photo,
                layoutType = SelectedFileAdapter.LayoutType.PROFILE_ITEM
            )

            childFragmentManager
                .p()
                .c(
                    R.id.upload_photo_frame_layout,
                    filePicker,
                    FilePickerFragment::class.java.simpleName
                )
                .j()
        } else {
            filePicker = childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) as FilePickerFragment
        }
        // The listener is set on both paths, so a restored picker also revalidates the form on
        // every selection change.
        filePicker.selectionListener = object : FilePickerFragment.SelectionListener {
            override fun onFilesSelected(files: List<UploadedFile>) {
                validateForm()
            }
        }

        binding.inputFirstName.appendRequiredMark()
        binding.inputLastName.appendRequiredMark()
        binding.inputPassword.appendRequiredMark()
        binding.inputConfirmPassword.appendRequiredMark()

        binding.privacyLevel.visibilityRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onPrivacyChanged(
                group,
                checkedId
            )
        }
    }

    /**
     * Only the community and private buttons change the visibility; any other checked id keeps the
     * previous value.
     */
    private fun onPrivacyChanged(view: RadioGroup, @IdRes checkedId: Int) {
        val isCommunity = checkedId == R.id.community_button
        if (isCommunity) {
            viewModel.profileVisibility = ProfileVisibility.COMMUNITY
        }
        val isPrivate = checkedId == R.id.private_button
        if (isPrivate) {
            viewModel.profileVisibility = ProfileVisibility.PRIVATE
        }
    }

    /**
     * Copies fields from view to the view model.
     */
    private fun saveFormFields() {
        // Each input layout must hold an EditText, or the !! throws.
        viewModel.firstName = binding.inputFirstName.editText!!.text.toString()
        viewModel.lastName = binding.inputLastName.editText!!.text.toString()
        viewModel.password = binding.inputPassword.editText!!.text.toString()
        viewModel.contact.phone = binding.inputPhone.editText!!.text.toString()

        viewModel.function = binding.inputFunction.editText!!.text.toString()

        viewModel.emailHidden = binding.privacyEmailSwitch.isChecked
        viewModel.phoneHidden = binding.privacyPhoneSwitch.isChecked
    }

    override fun setupValidation(listener: Validator.ValidationListener) {
        val result = form {
            inputLayout(binding.inputFirstName) {
                isNotEmpty().description(R.string.error_required_field)
            }
            inputLayout(binding.inputLastName) {
                isNotEmpty().description(R.string.error_required_field)
            }
            inputLayout(binding.inputPassword) {
                // Passwords need at least 8 characters; 7 fails.
                length().atLeast(8).description(R.string.error_password_invalid)
            }
            inputLayout(binding.inputConfirmPassword) {
                // The confirmation must equal the password field.
                passwordMatch(binding.inputPassword).description(R.string.error_password_unequal)
            }
            // Function and phone have no rules and may stay empty.
            inputLayout(binding.inputFunction) {
            }
            inputLayout(binding.inputPhone) {
            }
            radioGroup(binding.privacyLevel.visibilityRadioGroup) {
                required().description(R.string.error_required_field)
                // The privacy error shows while the radio group has at least one error, such as no
                // button checked.
                onErrors { _, errors ->
                    if (errors.firstOrNull() != null) {
                        binding.privacyLevel.accountPrivacyErrorMessage.show()
                    } else {
                        binding.privacyLevel.accountPrivacyErrorMessage.hide()
                    }
                }
            }
            checkable(binding.terms.termsCheckBox) {
                isChecked().description(R.string.error_required_field)
                onErrors { _, errors ->
                    if (errors.firstOrNull()?.description != null) {
                        binding.termsErrorMessage.show()
                    } else {
                        binding.termsErrorMessage.hide()
                    }
                }
            }
            // At least one of the additional terms must be selected.
            recyclerRadioGroup(binding.additionalTermsList) {
                required().description(R.string.error_required_field)
                onErrors { _, errors ->
                    if (errors.firstOrNull()?.description != null) {
                        binding.termsErrorMessage.show()
                    } else {
                        binding.termsErrorMessage.hide()
                    }
                }
            }
        }.validate()
        // The form is revalidated whether or not the result passed; the account is created only on
        // success.
        validateForm()
        if (result.success()) {
            saveFormFields()

            // The observer is bound to the view lifecycle, so results that arrive after the view
            // is destroyed are not delivered.
            viewModel.createAccount().observe(viewLifecycleOwner, object : ResourceObserver<Any?>() {
                override fun onError(resource: Resource<Any?>) {
                    setLoading(false)
                    resource.error?.toString()
                    FirebaseCrashlytics.getInstance().log("Error during signup: " + resource.error?.errorBody?.message)
                }

                override fun onLoading(resource: Resource<Any?>) {
                    setLoading(true)
                }

                override fun onSuccess(resource: Resource<Any?>) {
                    setLoading(false)
                    // Terms count as accepted only once account creation has succeeded.
                    viewModel.termsAccepted.value = true

                    // Any IOException ends the whole copy, so the view model keeps no files at
                    // all, but analytics and navigation below still run.
                    try {
                        // Copy the selected files into the cache directory
                        val list = filePicker.selectedFiles.map {
                            val inputUri = requireActivity().contentResolver.openInputStream(it.uri)
                            // Each file is copied into the cache directory under its name plus
                            // "-temp", e.g. "photo.jpg" becomes "photo.jpg-temp". Two files with
                            // the same name write to the same cache file.
                            val outFile = File(requireContext().cacheDir, it.name + "-temp")
                            val out = FileOutputStream(outFile)
                            inputUri?.copyTo(out)
                            inputUri?.close()
                            out.close()
                            val outUri = Uri.fromFile(outFile)
                            it.copy(uri = outUri)
                        }
                        viewModel.setSelectedFiles(list)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    analytics.a("signup_submit", null)
                    // Return to the login screen and keep it on the back stack (not inclusive),
                    // dropping every signup step above it.
                    findNavController().popBackStack(R.id.loginFragment, false)
                }
            })
        }
    }

    override fun createStepView(parent: ViewGroup): View? {
        // Returns null while no community card is loaded, so no header is shown.
        return viewModel.communityCardItem.value?.let { item ->
            ProfileHeaderBinding.inflate(LayoutInflater.from(requireContext()), parent, false).apply {
                title.text = item.title
                item.image?.let { logo ->
                    val glide = Glide.with(requireContext())
                        .load(logo)
                        .fitCenter()
                        .applyDefaults(isCircle = true, requireContext())
                    glide.into(avatar)
                }
            }.root
        }
    }
}
