/*
 * Shows the full view of one discount, chosen by the discountId navigation argument, as a card
 * that animates in with a container transform. It sets the fragment's toolbar as the activity's
 * action bar, with a tinted close icon and an empty title, and gives the card notched edges. It
 * then observes the account and the discount from the shared view model and refills the card on
 * each emission. Favorite taps go to the view model and also flip the button at once.
 */
package com.ixretec.ixretec.ui.discounts

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.binding.DiscountInfoBinding
import app.datetime.DateTimeUtils.createLocalizedFormat
import app.ui2.NotchEdgeTreatment
import app.ui2.hide
import app.ui2.show
import app.ui2.viewBinding
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import com.ixretec.ixretec.util.dpToPixels
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.MaterialContainerTransform

@AndroidEntryPoint(Fragment::class)
class DiscountFragment : Hilt_DiscountFragment(R.layout.discount_full_view) {

    private val binding by viewBinding(DiscountInfoBinding::bind)

    private val viewModel: DiscountsViewModel by navGraphViewModels(R.id.nav_discounts) {
        defaultViewModelProviderFactory
    }
    private val navArgs: DiscountFragmentArgs by navArgs()

    /**
     * Mutating the drawable first keeps the tint from spreading to other users of the same
     * resource. The tint colour is resolved from the app bar's theme. Must run after
     * setSupportActionBar, since it dereferences supportActionBar.
     */
    private fun applyToolbarIcon() {
        val upArrow = AppCompatResources.getDrawable(requireContext(), R.drawable.sc_x)?.also { drawable ->
            drawable.mutate()
        }!!
        DrawableCompat.setTint(upArrow, binding.appBar.context!!.resolveThemeAttribute(R.attr.colorOnPrimary))

        (activity as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both directions use a container transform, matched through the transition name set on
        // the card in onViewCreated.
        sharedElementEnterTransition = MaterialContainerTransform()
        sharedElementReturnTransition = MaterialContainerTransform()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For discountId 42 the name is "card_42". The shared-element transition pairs views by
        // this name.
        ViewCompat.setTransitionName(binding.discountCard.card, "card_" + navArgs.discountId)
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        // Runs after the action bar has been set, because the icon is applied to supportActionBar.
        applyToolbarIcon()
        (activity as AppCompatActivity).supportActionBar!!.apply {
            title = ""
        }
        // Asks the activity's main CoordinatorLayout, if it has one, to reapply window insets.
        activity?.findViewById<CoordinatorLayout>(R.id.main_content)?.requestApplyInsets()

        // Card shape with notched top and bottom edges and rounded corners
        val edgeTop = NotchEdgeTreatment(binding.root.context.dpToPixels(32f), binding.root.context.dpToPixels(78f), true)
        // Same 32 dp and 78 dp values as the top edge, but with false instead of true as the third
        // argument.
        val edgeBottom = NotchEdgeTreatment(binding.root.context.dpToPixels(32f), binding.root.context.dpToPixels(78f), false)
        val cornerTreatment = RoundedCornerTreatment()
        binding.discountCard.card.shapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setTopEdge(edgeTop)
            setBottomEdge(edgeBottom)
            setAllCorners(cornerTreatment)
            // The 8 dp corner radius is converted to pixels, then to a float for the shape model.
            setAllCornerSizes(binding.root.context.dpToPixels(8f).toFloat())
        }.build()

        // A null account leaves the user logo row as it was; it is neither shown nor hidden.
        viewModel.account.asLiveData().observe(viewLifecycleOwner) { account ->
            if (account != null) {
                binding.discountCard.userLogo.root.show()
                val context = binding.root.context
                Profile.loadAccountImage(context, account, binding.discountCard.userLogo.companyLogo, Profile.Size.SMALL)
                binding.discountCard.userLogo.name.text = HtmlUtils.fromHtmlWithBullets(account.name)
                // Falls back to an empty subtitle when the active company cannot be found in the
                // account.
                binding.discountCard.userLogo.subTitle.text = HtmlUtils.fromHtmlWithBullets(account.getCompany(account.activeCompany)?.name ?: "")
            }
        }

        // Each emission rebinds the whole card. A null emission keeps whatever was shown before.
        viewModel.getDiscount(navArgs.discountId).observe(viewLifecycleOwner) { discount ->
            if (discount != null) {
                // The listener is replaced on each emission, so it always captures the latest
                // discount.
                binding.discountCard.favoriteButton.setOnClickListener {
                    viewModel.toggleFavorite(discount)
                    // Flips the checked state locally right away; the next emission resets it from
                    // isFavorite.
                    binding.discountCard.favoriteButton.toggle()
                }

                binding.discountCard.title.text = HtmlUtils.fromHtmlWithBullets(discount.title)
                binding.discountCard.description.text = HtmlUtils.fromHtmlWithBullets(discount.description)
                binding.discountCard.description.maxLines = 5

                val context = binding.root.context
                Profile.loadCompanyImage(context, discount.fromMember, binding.discountCard.companyLogo.companyLogo, Profile.Size.SMALL)
                binding.discountCard.companyLogo.name.text = HtmlUtils.fromHtmlWithBullets(discount.fromMember.name)
                binding.discountCard.companyLogo.subTitle.text = HtmlUtils.fromHtmlWithBullets(discount.fromMember.addressLine)
                binding.discountCard.favoriteButton.isChecked = discount.isFavorite

                // The new label is always hidden on this screen.
                binding.discountCard.newLabel.hide()
                if (discount.expirationDate == null) {
                    binding.discountCard.validToGroup.hide()
                }
                else {
                    binding.discountCard.validToGroup.show()
                    // Formats as two-digit day, two-digit month and four-digit year, separated by
                    // hyphens.
                    binding.discountCard.validToText.text = createLocalizedFormat("dd-MM-yyyy").format(discount.expirationDate)
                }

                // Null or empty terms hide the terms text and both asterisks. Otherwise all three
                // are shown, and links in the terms become clickable.
                if (!discount.terms.isNullOrEmpty()) {
                    binding.terms.show()
                    binding.terms.movementMethod = LinkMovementMethod.getInstance()
                    binding.discountCard.termsAsterisk.show()
                    binding.termsAsterisk.show()
                    binding.terms.text = HtmlUtils.fromHtmlWithBullets(discount.terms)
                }
                else {
                    binding.terms.hide()
                    binding.discountCard.termsAsterisk.hide()
                    binding.termsAsterisk.hide()
                }
            }
        }
    }
}
