/*
 * Shows a company's about text, mission and address line in a card. The layout is inflated and
 * bound once in the constructor, so setAbout and setAddress can be called separately afterwards.
 * setAbout decides whether the whole card is visible, while setAddress only toggles the address
 * line inside it.
 */
package com.ixretec.ixretec.ui.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.ProfileCardBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R
import androidx.appcompat.content.res.AppCompatResources

class AboutCard : CardView {

  lateinit var binding: ProfileCardBinding

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context)
  }

  private fun init(context: Context) {
    inflate(context, R.layout.card_company_about, this)
    binding = ProfileCardBinding.bind(this)
  }

  fun setAbout(company: FullCompany?) {
    val about = company?.about
    // The card hides only when there is no logo resource and neither about text nor mission. For
    // example, a company with a logoResource but a null about stays visible and its texts are left
    // untouched.
    if (company?.logoResource == null && (about == null || (about.aboutText == null && about.mission == null))) {
      visibility = View.GONE
      return
    } else {
      visibility = View.VISIBLE
    }
    if (about != null) {
      // A null aboutText leaves whatever text the view already had, whereas a null mission hides
      // its view.
      about.aboutText?.let {
        binding.textViewAbout.setText(HtmlUtils.fromHtmlWithBullets(it))
      }
      about.mission?.let {
        binding.textViewMission.text = HtmlUtils.fromHtmlWithBullets(it)
        binding.textViewMission.visibility = View.VISIBLE
      } ?: run {
        binding.textViewMission.visibility = View.GONE
      }
    }
  }

  fun setAddress(company: FullCompany?) {
    // The line is shown whenever address is non-null, even if addressLine is null; in that case
    // its text is not set below.
    if (company?.address == null) {
      binding.addressLine.hide()
    } else {
      binding.addressLine.show()
    }
    company?.addressLine?.let { address ->
      val city = company.address?.city ?: ""
      binding.addressLine.text = "$address, $city"
      binding.addressLine.setCompoundDrawablesWithIntrinsicBounds(
          AppCompatResources.getDrawable(context, R.drawable.sc_location),
          null,
          null,
          null)
    }
  }
}
