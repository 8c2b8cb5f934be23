package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import binding.DiscountFullViewBinding
import datetime.createLocalizedFormat
import res.DrawableUtils
import app.ui2.NotchEdgeTreatment
import ui.hide
import ui.show
import ui.viewBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.dpToPixels
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.platform.MaterialContainerTransform

class DiscountFragment : DiscountFragmentBase(R.layout.discount_full_view) {

    private val binding by viewBinding(DiscountFullViewBinding::bind)

    private val viewModel: DiscountsViewModel by navGraphViewModels(R.id.nav_discounts) {
        defaultViewModelProviderFactory
    }
    private val navArgs: DiscountFragmentArgs by navArgs()

    private fun applyToolbarIcon() {
        // mutate() gives this drawable its own state, so the tint below does not change other
        // users of the same resource. The !! throws if the resource cannot be loaded.
        val upArrow = DrawableUtils.getDrawable(requireContext(), R.drawable.sc_x)?.also { drawable ->
            drawable.mutate()
        }!!
        DrawableCompat.setTint(upArrow, resolveThemeAttribute(binding.appBar.context!!, R.attr.colorOnPrimary))

        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedElementEnterTransition = MaterialContainerTransform()
        sharedElementReturnTransition = MaterialContainerTransform()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container transforms set in onCreate pair views by this name. Keying it by discount
        // id gives each card its own name.
        ViewCompat.setTransitionName(binding.discountCard.card, "card_" + navArgs.discountId)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        // This must come after setSupportActionBar, because supportActionBar only refers to this
        // toolbar from then on.
        applyToolbarIcon()
        (activity as AppCompatActivity).supportActionBar!!.apply {
            title = ""
        }
        // Requests window insets again after the toolbar swap. This does nothing if the activity
        // has no such view.
        activity?.findViewById<CoordinatorLayout>(R.id.main_content)?.requestApplyInsets()

        // Card shape with notched top and bottom edges and rounded corners
        val edgeTop = NotchEdgeTreatment(dpToPixels(binding.root.context, 32f), dpToPixels(binding.root.context, 78f), true)
        val edgeBottom = NotchEdgeTreatment(dpToPixels(binding.root.context, 32f), dpToPixels(binding.root.context, 78f), false)
        val cornerTreatment = RoundedCornerTreatment()
        binding.discountCard.card.shapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setTopEdge(edgeTop)
            setBottomEdge(edgeBottom)
            setAllCorners(cornerTreatment)
            setAllCornerSizes(dpToPixels(binding.root.context, 8f).toFloat())
        }.build()

        // When account is null, the user name and logo views keep whatever state the layout gives
        // them.
        viewModel.account.asLiveData().observe(viewLifecycleOwner) { account ->
            if (account != null) {
                binding.discountCard.userNameLogo.companyNameLogo.show()
                val context = binding.root.context
                Profile.loadAccountImage(context, account, binding.discountCard.userNameLogo.companyLogo, Profile.Size.SMALL)
                binding.discountCard.userNameLogo.userName.text = HtmlUtils.fromHtmlWithBullets(account.name)
                // Falls back to an empty name when the active company is not among the account's
                // companies.
                binding.discountCard.userNameLogo.companyName.text = HtmlUtils.fromHtmlWithBullets(account.getCompany(account.activeCompany)?.name ?: "")
            }
        }

        viewModel.getDiscount(navArgs.discountId).observe(viewLifecycleOwner) { discount ->
            if (discount != null) {
                // The listener is set again on every emission, so it always acts on the latest
                // discount. toggle() flips the check at once, and the next emission sets it from
                // isFavorite.
                binding.discountCard.favorite.setOnClickListener {
                    viewModel.toggleFavorite(discount)
                    binding.discountCard.favorite.toggle()
                }

                binding.discountCard.title.text = HtmlUtils.fromHtmlWithBullets(discount.title)
                binding.discountCard.description.text = HtmlUtils.fromHtmlWithBullets(discount.description)
                binding.discountCard.description.maxLines = 5

                val context = binding.root.context
                Profile.loadCompanyImage(context, discount.fromMember, binding.discountCard.companyNameLogo.companyLogo, Profile.Size.SMALL)
                binding.discountCard.companyNameLogo.companyName.text = HtmlUtils.fromHtmlWithBullets(discount.fromMember.name)
                binding.discountCard.companyNameLogo.address.text = HtmlUtils.fromHtmlWithBullets(discount.fromMember.addressLine)
                binding.discountCard.favorite.isChecked = discount.isFavorite

                // The new label is always hidden on this screen.
                binding.discountCard.newLabel.hide()
                if (discount.expirationDate == null) {
                    binding.discountCard.validTo.hide()
                }
                else {
                    binding.discountCard.validTo.show()
                    // Two-digit day and month and a four-digit year, joined by hyphens.
                    binding.discountCard.expirationDate.text = createLocalizedFormat("dd-MM-yyyy").format(discount.expirationDate)
                }

                // Null and empty terms are treated alike. The terms text and both asterisks are
                // shown or hidden together, so an asterisk never appears without its text.
                if (!discount.terms.isNullOrEmpty()) {
                    binding.terms.show()
                    binding.terms.movementMethod = LinkMovementMethod.getInstance()
                    binding.discountCard.termsAsterisk.show()
                    binding.termsAsteriskText.show()
                    binding.terms.text = HtmlUtils.fromHtmlWithBullets(discount.terms)
                }
                else {
                    binding.terms.hide()
                    binding.discountCard.termsAsterisk.hide()
                    binding.termsAsteriskText.hide()
                }
            }
        }
    }
}
