/*
 * Drawer account header that uses its own switch-arrow icon. When a profile is selected and it is
 * an EnvironmentDrawerItem, it copies the city, type icon and address line into the header's extra
 * views, then hands the event to onAccountChangeListener. A click on the arrow first goes to the
 * library's selection-view listener, and the profile list is toggled only if that listener did not
 * handle the click.
 */
package drawer.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import com.mikepenz.materialdrawer.widget.AccountHeaderView

open class EnvironmentAccountHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    compact: Boolean? = null
) : AccountHeaderView(context, attrs, defStyle, compact) {

    /**
     * Its Boolean result becomes the header listener's result; if no listener is set, the header
     * listener returns true.
     */
    var onAccountChangeListener: ((View?, IProfile, Boolean) -> Boolean)? = null

    private val arrowClickHandler: (View) -> Unit = {
        val handled = onAccountHeaderSelectionViewClickListener?.invoke(it, it.getTag(R.id.material_drawer_profile_header) as IProfile)
        if (accountSwitcherArrow.visibility == View.VISIBLE && handled != true) {
            // Runs when handled is null or false, so a missing selection-view listener still
            // toggles the list, but only while the arrow is visible.
            selectionListShown = !selectionListShown
        }
    }

    init {
        // the resolved colour is not used
        context.resolveThemeAttribute(android.R.attr.textColorPrimary)
        accountSwitcherArrow.setOnClickListener(arrowClickHandler)
        val drawable = ContextCompat.getDrawable(context, R.drawable.sc_arrows_switch)
        accountSwitcherArrow.setImageDrawable(drawable)
        onAccountHeaderListener = { view, profile, current ->
            if(profile is EnvironmentDrawerItem) {
                //set the data for the other views
                val town = accountHeader.findViewById<TextView>(R.id.community_city)
                // findViewById returns null when the header layout has no such view, so each extra
                // field is filled only if its view exists.
                if (town != null) {
                    profile.cityText?.applyTo(town)
                }

                val typeIcon = accountHeader.findViewById<ImageView>(R.id.type_icon)
                if (typeIcon != null) {
                    profile.iconModel?.let { it.applyTo(typeIcon) }
                }

                val companyAdress = accountHeader.findViewById<TextView>(R.id.company_adress)
                if (companyAdress != null) {
                    profile.addressLineText?.applyTo(companyAdress)
                }
            }
          onAccountChangeListener?.invoke(view, profile, current) ?: true
        }
    }
}
