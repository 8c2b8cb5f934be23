/*
 * Bottom sheet for reviewing one signup request, shared through an activity-scoped
 * NotificationsViewModel. newInstance puts the request id in the arguments. onViewCreated then
 * starts a coroutine tied to the view's lifecycle: it fetches the request (and dismisses the sheet
 * if there is none), fills in the account and company details, loads the roles into RoleAdapter,
 * and only then wires the accept and deny buttons. Approve and reject observe the view model's
 * result: loading shows the progress bar, an error hides it, and success dismisses the sheet.
 */
package com.ixretec.ixretec.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AssignRole
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.mvp.Resource
import com.ixretec.ixretec.mvp.ResourceObserver
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.chainelsbv.ixretec.geldersepoort.R
import app.binding.SignupViewRequestBinding
import app.ui2.hide
import app.ui2.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class SignupRequestBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * onViewCreated reads "id" with !!, so the sheet must be created through this factory or
         * given that argument some other way.
         */
        fun newInstance(requestId: String) = SignupRequestBottomSheetDialog().apply {
            arguments = bundleOf(
                "id" to requestId
            )
        }
    }


    /**
     * activityViewModels gives the host activity's instance, so this sheet shares state with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<NotificationsViewModel>()

    private var _binding: SignupViewRequestBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var roleAdapter: RoleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        // Created once per fragment instance, so the same adapter is reattached if the view is
        // recreated.
        roleAdapter = RoleAdapter(ctx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignupViewRequestBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress bar stays visible until the roles have been fetched.
        binding.progressBar.show()
        binding.roleList.adapter = roleAdapter
        binding.roleList.layoutManager = LinearLayoutManager(requireContext())

        // The launch is scoped to viewLifecycleOwner, so the work is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val request = viewModel.getSignupRequest(requireArguments().getString("id")!!)
            if (request == null) {
                dismiss()
                return@launch
            }

            val account = request.account
            if (account != null) {
                Profile.loadAccountImage(requireContext(), account, binding.userLogo, Profile.Size.SMALL)
                binding.userName.text = HtmlUtils.fromHtmlWithBullets(account.name)
                // A non-blank phone implies contact is non-null, so the !! below cannot fail.
                if (!account.contact?.phone.isNullOrBlank()) {
                    binding.userPhone.show()
                    val phone = getString(R.string.phone)
                    binding.userPhone.text =
                        HtmlUtils.fromHtmlWithBullets("<b>$phone | </b> ${account.contact!!.phone}")
                } else {
                    binding.userPhone.hide()
                }

                // The contact email is preferred, and the account's own email is used when the
                // contact or its email is null.
                val email = account.contact?.email ?: account.email
                if (!email.isNullOrBlank()) {
                    binding.userEmail.show()
                    binding.userEmail.text =
                        HtmlUtils.fromHtmlWithBullets("<b>${getString(R.string.email)} | </b> $email")
                } else {
                    binding.userEmail.hide()
                }

                // The function is looked up for the company the request targets, not for any other
                // company of the account.
                val function = account.getFunction(request.toCompany.id)
                if (!function.isNullOrBlank()) {
                    binding.userFunction.show()
                    binding.userFunction.text =
                        HtmlUtils.fromHtmlWithBullets("<b>${getString(R.string.function)} | </b> $function")
                } else {
                    binding.userFunction.hide()
                }

            }

            val company = request.toCompany
            Profile.loadCompanyImage(requireContext(), company, binding.companyLogo, Profile.Size.SMALL)

            binding.companyName.text = HtmlUtils.fromHtmlWithBullets(company.name)
            binding.companyAddress.text = company.addressLine

            // Starts as USER and is reassigned by the radio listener. The accept lambda captures
            // this var, so it reads the choice made at click time.
            var selectedRight = Account.RightsEnum.USER
            // Like the block above, this tolerates a null account and uses an empty name then.
            binding.assignRightsExplain.text = getString(R.string.select_rights_descr, HtmlUtils.fromHtmlWithBullets(
                request.account?.name.orEmpty()
            ), HtmlUtils.fromHtmlWithBullets(request.toCompany.name))
            binding.selectRight.setOnCheckedChangeListener { _, checkedId ->
                selectedRight = when (checkedId) {
                    R.id.select_right_user -> Account.RightsEnum.USER
                    R.id.select_right_spectator -> Account.RightsEnum.SPECTATOR
                    R.id.select_right_admin -> Account.RightsEnum.MANAGER
                    else -> Account.RightsEnum.USER
                }
            }

            // Runs only after the details above are filled in, so the progress bar covers the role
            // lookup.
            val roles = viewModel.getRoles(request)
            binding.progressBar.hide()
            // With no roles the whole role group is hidden, leaving only the rights choice.
            if (roles.isNotEmpty()) {
                binding.selectRoleGroup.show()
                // A null request.account gives an empty name here as well.
                binding.assignRolesExplain.text = getString(R.string.select_roles_descr,
                    HtmlUtils.fromHtmlWithBullets(request.account?.name.orEmpty()),
                    HtmlUtils.fromHtmlWithBullets(request.toCompany.name))

                roleAdapter.submitList(roles)
            } else {
                binding.selectRoleGroup.hide()
            }

            // Both buttons get listeners only after the request and roles have loaded, so clicks
            // before that do nothing.
            binding.acceptButton.setOnClickListener {
                approveRequest(request, roleAdapter.selectedRoles, selectedRight)
            }

            binding.denyButton.setOnClickListener {
                declineRequest(request)
            }


        }
    }

    private fun approveRequest(request: SignupRequest, roles: List<AssignRole>, rights: Account.RightsEnum) {
        // Observed with the fragment as lifecycle owner. Each click registers another observer on
        // the returned result.
        viewModel.approveSignupRequest(request, roles, rights).observe(this, object : ResourceObserver<Resource<*>>() {
            override fun onError(resource: Resource<*>) {
                binding.progressBar.hide()
            }

            override fun onLoading(resource: Resource<*>) {
                binding.progressBar.show()
            }

            override fun onSuccess(resource: Resource<*>) {
                dismiss()
            }
        })
    }

    private fun declineRequest(request: SignupRequest) {
        // Follows the same pattern as approveRequest: loading shows progress, an error hides it,
        // and success dismisses the sheet.
        viewModel.rejectSignupRequest(request).observe(this, object : ResourceObserver<Resource<*>>() {
            override fun onError(resource: Resource<*>) {
                binding.progressBar.hide()
            }

            override fun onLoading(resource: Resource<*>) {
                binding.progressBar.show()
            }

            override fun onSuccess(resource: Resource<*>) {
                dismiss()
            }

        })
    }


}
