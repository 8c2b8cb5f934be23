/*
 * Shows one page per assignee in a ViewPager. Each page inflates the reporter info layout and
 * fills it with the assignee account's image, name, and optional email and phone. A tap on the
 * page passes that account to the click listener. Pages are tracked by position so that the
 * IndexedItemProvider lookup can return the view of a page that is currently attached to the
 * container.
 */
package com.ixretec.ixretec.ui.issuereporting

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.ReporterInfoBinding
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Assignee
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.Profile
import app.ui2.IndexedItemProvider
import app.ui2.hide

class AssigneePagerAdapter(
        private val context: Context,
        private val assignees: List<Assignee>,
        private val clickListener: (Account) -> Unit

) : PagerAdapter(), IndexedItemProvider {

    /**
     * Holds the live page views by position. Filled in instantiateItem and cleared in destroyItem,
     * so findPageObject returns null for a page that is not instantiated.
     */
    private val views = SparseArray<Any>()

    override fun getCount() = assignees.size

    /**
     * The page object returned by instantiateItem is the root view itself, so an identity
     * comparison is enough to match a view to its page.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val assignee = assignees[position]

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, and its root is attached explicitly with
        // addView below.
        val binding = ReporterInfoBinding.inflate(inflater, null, false)

        binding.root.setOnClickListener { view -> onAssigneeClicked(assignee, view) }
        Profile.loadAccountImage(context, assignee.account, binding.reporterLogo, Profile.Size.MEDIUM)
        binding.textViewReporterName.text = HtmlUtils.fromHtmlWithBullets(assignee.account.name)

        // If the contact or its email is null, the let block is skipped and the email row is
        // hidden; the phone row below follows the same rule.
        assignee.account.contact?.email?.let { email ->
            binding.textViewReporterEmail.text = HtmlUtils.fromHtmlWithBullets(email)
        } ?: binding.textViewReporterEmail.hide()

        assignee.account.contact?.phone?.let { phone ->
            binding.textViewReporterPhone.text = HtmlUtils.fromHtmlWithBullets(phone)
        } ?: binding.textViewReporterPhone.hide()


        container.addView(binding.root)

        views.put(position, binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        views.remove(position)
        container.removeView(view as View)
    }

    override fun findPageObject(index: Int): Any? {
        return views[index]
    }

    private fun onAssigneeClicked(assignee: Assignee, view: View) {
        clickListener.invoke(assignee.account)
    }
}
