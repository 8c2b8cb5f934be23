/*
 * Drives the personal-details step of a sign-up flow by wiring the layout's terms text,
 * additional-terms list, privacy radio group and a child photo picker to a shared SignUpViewModel.
 * When validation is requested, it builds a set of rules over the inputs and validates them. On
 * success it copies the typed values into the view model and observes account creation. Once the
 * account exists, it copies the picked photos into the cache directory, hands their file URIs to
 * the view model and pops back to the login destination.
 */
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
import androidx.fragment.app.Fragment
import app.form2.FormStepFragment
import dagger.hilt.android.AndroidEntryPoint
import form.form
import com.bumptech.glide.Glide
import com.ixretec.ixretec.api.model.ProfileVisibility
import app.binding.CompanyNameLogoBinding
import app.binding.RegistrationFormBinding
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
import app.ui2.appendRequiredMark
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import app.glide.applyTransform
import upload.UploadedFile
import app.form.passwordMatch
import app.form.radioGroup
import app.form.recyclerView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@AndroidEntryPoint(FormStepFragment::class)
class SignUpPersonalDetailsFragment : Hilt_SignUpPersonalDetailsFragment<SignUpViewModel>(R.layout.signup_step_personal_details, R.id.login_nav_graph) {
    // Title resource of this step.
    override fun getStepCount() = R.string.add_personal_details

    // View binding for accessing the UI of this fragment.
    private val binding by viewBinding(RegistrationFormBinding::bind)

    // Picker for the profile photo
    lateinit var filePicker: FilePickerFragment
    /**
     * Created in onCreate rather than onViewCreated, so one adapter instance, with its submitted
     * list, is reused whenever the view is recreated; it backs the additional-terms RecyclerView.
     */
    lateinit var termsAdapter: TermsAdapter

    override fun getViewModelClass(): Class<SignUpViewModel> {
        return SignUpViewModel::class.java
    }

    fun onStepSkipped() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        termsAdapter = TermsAdapter(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.additionalTermsList.layoutManager = LinearLayoutManager(requireContext())
        binding.additionalTermsList.adapter = termsAdapter
        viewModel.communityCardItem.observe(viewLifecycleOwner) {
            it?.let {
                val text = it.id
                val termsUrl = "https://" + getString(R.string.ixretec_url) + "/" + text + "/" + "terms"
                binding.terms.termsText.text = requireContext().getFormattedText(R.string.accept_terms, termsUrl)
                binding.terms.termsText.movementMethod = LinkMovementMethod.getInstance()
                termsAdapter.submitList(it.additionalTerms)
            }
        }

        val selectedProfileLiveData = viewModel.selectedProfile
        // The community radio label embeds the selected profile's title rendered from HTML; the
        // title is asserted non-null, so a selected profile without a title throws here.
        selectedProfileLiveData.observe(viewLifecycleOwner) { selectedProfile ->
            if (selectedProfile !== null) {
                binding.privacyLevel.communityButton.text = requireContext().getFormattedText(
                    R.string.community_radio_button_open_profile,
                    selectedProfile.title!!.fromHtmlWithBullets()
                )
            }
        }

        // On first creation the picker is added into the frame. After recreation the child
        // fragment manager has already restored it, so the existing instance is looked up instead
        // of adding a second picker. Both branches assign the lateinit filePicker before it is
        // used below.
        if (childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) == null) {
            filePicker = FilePickerFragment.newInstance(
                LayoutManager.GRID,
                PickerOrientation.VERTICAL,
                imagesOnly = true,
                allowMultiple = false,
                buttonTxt = R.string.upload_profile_photo,
                itemLayout = SelectedFileAdapter.LayoutType.PROFILE_ITEM
            )

            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.upload_photo_frame_layout,
                    filePicker,
                    FilePickerFragment::class.java.simpleName
                )
                .commit()
        } else {
            filePicker = childFragmentManager.findFragmentById(R.id.upload_photo_frame_layout) as FilePickerFragment
        }
        // Assigned on both paths so a restored picker also reports to this fragment instance;
        // selecting files triggers the same confirmStep call that validation makes.
        filePicker.selectionListener = object : FilePickerFragment.SelectionListener {
            override fun onFilesSelected(files: List<UploadedFile>) {
                confirmStep()
            }
        }

        binding.inputFirstName.appendRequiredMark()
        binding.inputLastName.appendRequiredMark()
        binding.inputPassword.appendRequiredMark()
        binding.inputConfirmPassword.appendRequiredMark()

        // Visibility is pushed to the view model as soon as the selection changes, not when the
        // form is saved.
        binding.privacyLevel.visibilityRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onPrivacyChanged(
                group,
                checkedId
            )
        }
    }

    /**
     * Only the two known button ids map to a visibility. Any other id, including -1 when the group
     * is cleared, leaves the view model unchanged.
     */
    private fun onPrivacyChanged(view: RadioGroup, @IdRes checkedId: Int) {
        val isCommunity = checkedId == R.id.community_button
        if (isCommunity) {
            viewModel.setProfileVisibility(ProfileVisibility.COMMUNITY)
        }
        val isPrivate = checkedId == R.id.private_button
        if (isPrivate) {
            viewModel.setProfileVisibility(ProfileVisibility.PRIVATE)
        }
    }

    /**
     * Copies fields from view to the view model.
     */
    private fun saveFormFields() {
        // Each input layout's editText is asserted non-null, so a layout without an inner edit
        // text throws here; values are copied as raw strings without trimming.
        viewModel.setFirstName(binding.inputFirstName.editText!!.text.toString())
        viewModel.setLastName(binding.inputLastName.editText!!.text.toString())
        viewModel.setPhone(binding.inputPhone.editText!!.text.toString())

        // A checked privacy box means the value is hidden, not shown.
        viewModel.setEmailHidden(binding.privacyEmail.isChecked)
        viewModel.setPhoneHidden(binding.privacyPhone.isChecked)
    }

    /**
     * The rules are rebuilt and validated on every call. First and last name must be non-empty,
     * the password needs at least 8 characters, the confirmation must match the password, the
     * privacy group needs a selection, and the terms checkbox must be checked. The additional
     * terms must satisfy requiredTerms. Function and phone get empty blocks, so they are
     * registered without rules.
     */
    override fun addValidationListener(listener: Validator.ValidationListener) {
        val result = form {
            inputLayout(binding.inputFirstName) {
                isNotEmpty().description(R.string.error_required_field)
            }
            inputLayout(binding.inputLastName) {
                isNotEmpty().description(R.string.error_required_field)
            }
            inputLayout(binding.inputPassword) {
                length().setAtLeast(8).description(R.string.error_password_invalid)
            }
            inputLayout(binding.inputConfirmPassword) {
                passwordMatch(binding.inputPassword).description(R.string.error_password_unequal)
            }
            inputLayout(binding.inputFunction) {
            }
            inputLayout(binding.inputPhone) {
            }
            radioGroup(binding.privacyLevel.visibilityRadioGroup) {
                required().description(R.string.error_required_field)
                // The shared error label is shown whenever the group reports at least one error,
                // and hidden otherwise.
                setErrorListener { _, errors ->
                    if (errors.firstOrNull() != null) {
                        binding.privacyLevel.errorMessage.show()
                    } else {
                        binding.privacyLevel.errorMessage.hide()
                    }
                }
            }
            checkable(binding.terms.termsCheckBox) {
                isChecked().description(R.string.error_required_field)
                setErrorListener { _, errors ->
                    if (errors.firstOrNull()?.description != null) {
                        binding.termsErrorMessage.show()
                    } else {
                        binding.termsErrorMessage.hide()
                    }
                }
            }
            // This list shares termsErrorMessage with the main checkbox. When the list passes, it
            // hides the message only if the checkbox is also checked, so a passing list never
            // clears a checkbox error.
            recyclerView(binding.additionalTermsList) {
                requiredTerms().description(R.string.error_required_field)
                setErrorListener { _, errors ->
                    if (errors.firstOrNull()?.description != null) {
                        binding.termsErrorMessage.show()
                    } else if (binding.terms.termsCheckBox.isChecked) {
                        binding.termsErrorMessage.hide()
                    }
                }
            }
        }.validate()
        // The step's height is updated whether or not the result passed (error texts change it); the
        // account is created only on success.
        confirmStep()
        // Only a passing result saves the fields and starts account creation; each call observes
        // the fresh LiveData returned by createAccount.
        if (result.success()) {
            saveFormFields()

            viewModel.createAccount().observe(viewLifecycleOwner, object : ResourceObserver<Resource<Void>>() {
                override fun onError(resource: Resource<Void>) {
                    // The loading state is cleared, and the error body's message is written to the
                    // Crashlytics log.
                    setFormLoading(false)
                    resource.error?.toString()
                    FirebaseCrashlytics.getInstance().log("Error during signup: " + resource.error?.errorBody?.message)
                }

                override fun onLoading(resource: Resource<Void>) {
                    setFormLoading(true)
                }

                override fun onSuccess(resource: Resource<Void>) {
                    setFormLoading(false)
                    // Terms are marked accepted only once account creation has succeeded.
                    viewModel.termsAccepted.value = true

                    try {
                        // Copy the selected files into the cache directory
                        val list = filePicker.selectedFiles.map {
                            val inputUri = requireActivity().contentResolver.openInputStream(it.uri)
                            val outFile = File(requireContext().cacheDir, it.name + "-temp")
                            inputUri.use { input ->
                                FileOutputStream(outFile).use { out ->
                                    input?.copyTo(out)
                                }
                            }
                            val outUri = Uri.fromFile(outFile)
                            it.copy(uriString = outUri.toString())
                        }
                        viewModel.setSelectedImage(list)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    analytics.logEvent("signup_submit", null)
                    // Passing false keeps loginFragment itself on the back stack and removes only
                    // the destinations above it.
                    findNavController().popBackStack(R.id.loginFragment, false)
                }
            })
        }
    }

    override fun resetValidation() {}

    override fun createHeaderView(parent: ViewGroup): View? {
        // Returns null until a community card is loaded. Otherwise it inflates a name-and-logo
        // header without attaching it to parent. The logo is loaded through Glide, fitted and
        // circle-cropped, only when the card has one.
        return viewModel.communityCardItem.value?.let { item ->
            CompanyNameLogoBinding.inflate(LayoutInflater.from(requireContext()), parent, false).apply {
                name.text = item.name
                item.logo?.let { logo ->
                    val glide = Glide.with(requireContext())
                        .load(logo)
                        .fitCenter()
                        .applyTransform(isCircle = true, requireContext())
                    glide.into(companyLogo)
                }
            }.root
        }
    }
}
