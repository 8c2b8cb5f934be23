/*
 * Lists profile items in a card through a ContactListAdapter, under a header that comes from the
 * contactListCardView headerText attribute or from setHeaderText. Item clicks from the adapter are
 * forwarded to whichever AccountActionListener is set at click time, so the listener may be
 * supplied after construction. setProfileItems replaces the list and hides the card when the list
 * is empty. Setting a tag also passes it to the adapter as a logo prefix.
 */
package com.ixretec.ixretec.ui.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.ContactsCardBinding
import app.ui2.hide
import app.ui2.show
import com.ixretec.ixretec.adapter.ContactListAdapter
import com.ixretec.ixretec.adapter.ProfileItemClickListener
import com.ixretec.ixretec.adapter.ProfileListItem
import com.ixretec.ixretec.ui.profile.AccountActionListener
import com.chainelsbv.ixretec.geldersepoort.R

class ContactListCard : CardView {

  private lateinit var binding: ContactsCardBinding
  private lateinit var adapter: ContactListAdapter

  private var headerText: String? = null
  private var accountActionListener: AccountActionListener? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    // The header is read before init, because init applies it. recycle runs
    // in finally so the TypedArray is released even if getString throws.
    context.theme.obtainStyledAttributes(attrs, R.styleable.contactListCardView, 0, 0)
        .apply {
          try {
            headerText = getString(R.styleable.contactListCardView_headerText)
          } finally {
            recycle()
          }
        }
    init(context)
  }

  private fun init(context: Context) {
    inflate(context, R.layout.card_company_accounts, this)
    binding = ContactsCardBinding.bind(this)

    // The listener field is read on each click rather than captured, so later
    // setAccountActionListener calls take effect and a null listener turns clicks into no-ops.
    adapter = ContactListAdapter(context, object : ProfileItemClickListener {
      override fun onItemClick(item: ProfileListItem, sharedElement: View) {
        accountActionListener?.onItemSelected(item, sharedElement)
      }
    })

    // Without the XML attribute, the header keeps the text defined in the layout.
    headerText?.let { binding.cardHeader.text = headerText }
    binding.contactsRecyclerView.adapter = adapter
  }

  fun setAccountActionListener(accountActionListener: AccountActionListener?) {
    this.accountActionListener = accountActionListener
  }

  fun setHeaderText(text: String) {
    headerText = text
    binding.cardHeader.text = headerText
  }

  /**
   * The adapter gets the list before the visibility check, so an empty list also clears previously
   * shown items.
   */
  fun setProfileItems(accounts: List<ProfileListItem>) {
    adapter.setItems(accounts)
    if (accounts.isEmpty()) {
      hide()
    } else {
      show()
    }
  }

  /**
   * The tag must be a String: the cast throws for any other type and for null.
   */
  override fun setTag(tag: Any?) {
    super.setTag(tag)
    adapter.setLogoPrefix(tag as String)
  }
}
