/*
 * Lists a company's custom fields in a card through an adapter that is created and attached once
 * at construction. setAdditionalInfo hands the list to the adapter and then toggles the card's
 * visibility.
 */
package com.ixretec.ixretec.ui.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.binding.CardAdditionalInfoBinding
import app.spinner2.CustomFieldAdapter
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.api.model.Company

class AdditionalInfoCard : CardView {

  private lateinit var binding: CardAdditionalInfoBinding
  private lateinit var adapter: CustomFieldAdapter

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  private fun init(context: Context) {
    binding = CardAdditionalInfoBinding.inflate(LayoutInflater.from(context), this, true)

    adapter = CustomFieldAdapter()
    binding.companyCustomFields.adapter = adapter
  }

  fun setAdditionalInfo(company: Company?) {
    adapter.submitList(company?.customFields)
    // Only an empty, non-null list hides the card. For example, customFields = [] hides it, while
    // a null company or null customFields shows it.
    if (company != null && company.customFields?.size == 0) {
      hide()
    } else {
      show()
    }
  }
}
