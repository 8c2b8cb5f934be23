/*
 * Presents a contact's remark, phone, email, website and social media links in a card. setContact
 * hides the whole card when the contact is null or all five fields are null. Otherwise it fills
 * each section and shows or hides it by whether its value is present. Social buttons open their
 * profile URL through openUrl, which starts an ACTION_VIEW intent.
 */
package com.ixretec.ixretec.ui.profile.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.ContactCardBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Contact
import com.ixretec.ixretec.api.model.SocialMediaProfile
import com.ixretec.ixretec.util.HtmlUtils
import com.chainelsbv.ixretec.geldersepoort.R

class ContactCard : CardView {

  lateinit var binding: ContactCardBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  private fun init(context: Context) {
    View.inflate(context, R.layout.card_contact, this)
    binding = ContactCardBinding.bind(this)
  }

  /**
   * Starts a view intent for the profile's URL. If no activity can handle it,
   * ActivityNotFoundException is caught and nothing happens.
   */
  private fun openUrl(profile: SocialMediaProfile) {
    val uri = profile.url
    val myIntent = Intent(Intent.ACTION_VIEW)
    myIntent.data = Uri.parse(uri)
    try {
      context.startActivity(myIntent)
    } catch (e: ActivityNotFoundException) {
    }
  }

  fun setContact(contact: Contact?) {
    if (contact == null ||
        (contact.email == null &&
            contact.phone == null &&
            contact.website == null &&
            contact.remark == null &&
            contact.socialMedia == null)) {
      hide()
      return
    } else {
      show()
    }

    contact.remark?.let {
      binding.contactRemark.show()
      binding.contactRemark.text = HtmlUtils.fromHtmlWithBullets(it)
    } ?: run {
      binding.contactRemark.hide()
    }

    contact.phone?.let {
      binding.contactPhoneWrapper.show()
      // Formatting uses the "NL" country code whatever the device locale is.
      binding.contactPhoneText.text = PhoneNumberUtils.formatNumber(it, "NL")
    } ?: run {
      binding.contactPhoneWrapper.hide()
    }

    contact.email?.let {
      binding.contactMailWrapper.show()
      binding.contactMailText.text = it
    } ?: run {
      binding.contactMailWrapper.hide()
    }

    contact.website?.let {
      binding.contactWebWrapper.show()
      // The website goes through the same HTML conversion as the remark, so it is shown as styled
      // text rather than as the raw string.
      binding.contactWebText.text = HtmlUtils.fromHtmlWithBullets(it)
    } ?: run {
      binding.contactWebWrapper.hide()
    }


    // A non-null socialMedia shows the wrapper even when all four networks inside it are null.
    contact.socialMedia?.let { socialMedia ->
      binding.socialMediaWrapper.show()
      // A present network shows its button and opens that profile. A missing one also clears the
      // listener, so a listener left from an earlier contact cannot fire on a hidden button.
      socialMedia.facebook?.let {
        binding.btnFacebook.show()
        binding.btnFacebook.setOnClickListener { openUrl(socialMedia.facebook) }
      } ?: run {
        binding.btnFacebook.setOnClickListener(null)
        binding.btnFacebook.hide()
      }
      socialMedia.instagram?.let {
        binding.btnInstagram.show()
        binding.btnInstagram.setOnClickListener { openUrl(socialMedia.instagram) }
      } ?: run {
        binding.btnInstagram.setOnClickListener(null)
        binding.btnInstagram.hide()
      }
      socialMedia.twitter?.let {
        binding.btnTwitter.show()
        binding.btnTwitter.setOnClickListener { openUrl(socialMedia.twitter) }
      } ?: run {
        binding.btnTwitter.setOnClickListener(null)
        binding.btnTwitter.hide()
      }
      socialMedia.linkedin?.let {
        binding.btnLinkedin.show()
        binding.btnLinkedin.setOnClickListener { openUrl(socialMedia.linkedin) }
      } ?: run {
        binding.btnLinkedin.setOnClickListener(null)
        binding.btnLinkedin.hide()
      }
    } ?: run { binding.socialMediaWrapper.hide() }
  }
}
