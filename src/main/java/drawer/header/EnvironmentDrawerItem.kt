/*
 * Drawer profile entry that turns an Environment into display holders. bindEnvironment fills the
 * name, city, description, address line, type icon and ids, and disables the entry of the active
 * environment. bindView then copies those holders into the CommunityCompanyItemBinding views.
 * EnvironmentAccountHeaderView reads cityText, iconModel and addressLineText from it to fill its
 * own header views.
 */
package drawer.header

import android.content.res.ColorStateList
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.CommunityCompanyItemBinding
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.util.fromHtmlWithBullets
import com.chainelsbv.ixretec.geldersepoort.R
import app.repository.AccountRepository
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import com.mikepenz.materialdrawer.util.DrawerImageLoader

open class EnvironmentDrawerItem(val environment: Environment) : AbstractDrawerItem<EnvironmentDrawerItem, EnvironmentDrawerItem.ViewHolder>(), IProfile {
    var nameText: StringHolder? = null
        /**
         * The name getter returns nameText, so changing nameText is what changes the displayed
         * name.
         */
        protected set(value) {
            field = value
            name = value
        }

    var cityText: StringHolder? = null
        private set

    /**
     * Each assignment calls onCommunityNameChanged, including the one made during construction
     * through bindEnvironment.
     */
    override var description: StringHolder? = null
        set(value) {
            field = value
            onCommunityNameChanged(value)
        }
    var addressLineText: StringHolder? = null
        private set
    var iconModel : ImageHolder? = null
        private set
    var communityId: String? = null
        private set
    var companyId: String? = null
        private set

    override var icon: ImageHolder? = null

    override var iconColor: ColorStateList? = null

    /**
     * Because this runs in the constructor, a subclass override of onCommunityNameChanged is
     * called before that subclass's own properties are initialized.
     */
    init {
        bindEnvironment(environment)
    }

    fun bindEnvironment(environment: Environment): EnvironmentDrawerItem {
        // A missing community yields an empty name rather than null.
        nameText = StringHolder((environment.community?.name ?: "").fromHtmlWithBullets())
        // The dash prefix is always added, so a missing community or city gives just "- ".
        cityText = StringHolder("- ${environment.community?.address?.city ?: ""}")
        // For a group company the entry shows a fixed resource string instead of the company name,
        // and the address line below is null.
        val communityTitle = if (environment.company.group) {
            StringHolder(R.string.community_management)
        } else {
            StringHolder(environment.company.name.fromHtmlWithBullets())
        }
        // HOUSEHOLD maps to the home icon and COMMUNITY to the coffee icon; every other entity
        // type, including null, gets the office building icon.
        val icon = when (environment.company.entityType) {
            EntityType.HOUSEHOLD -> R.drawable.sc_home
            EntityType.COMMUNITY -> R.drawable.sc_coffee
            else -> R.drawable.sc_office_building
        }
        val addressLine = if (environment.company.group) null else {
            "- ${environment.company.addressLine}"
        }
        description = communityTitle
        addressLineText = StringHolder(addressLine)
        iconModel = ImageHolder(icon)
        communityId = environment.community?.id
        companyId = environment.company.id
        // The entry of the environment that is already active is disabled.
        isEnabled = !environment.isActive
        return this
    }

    // the name is only changed through nameText
    override var name: StringHolder?
        get() = nameText
        set(value) {}

    /**
     * View type id that the drawer adapter uses to tell this layout apart from other items.
     */
    override val type: Int
        get() = R.id.material_drawer_item_environment

    override val layoutRes: Int
        @LayoutRes
        get() = R.layout.material_drawer_item_environment

    /**
     * Hook for subclasses; the default does nothing.
     */
    open fun onCommunityNameChanged(communityName: StringHolder?) {}

    /**
     * Holds the generated binding so bindView can reach the item's views without lookups.
     */
    class ViewHolder(val binding: CommunityCompanyItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val ctx = holder.itemView.context

        //set the id for automated testing
        holder.itemView.id = hashCode()

        //set the enabled and selected state
        holder.itemView.isEnabled = isEnabled
        holder.itemView.isSelected = isSelected
        getShapeAppearanceModel(ctx)

        //bind the basic view parts
        StringHolder.applyTo(cityText, holder.binding.cityText)
        /**
         * name resolves to nameText through the getter above.
         */
        StringHolder.applyTo(name, holder.binding.nameText)
        StringHolder.applyTo(description, holder.binding.companyNameText)
        StringHolder.applyTo(addressLineText, holder.binding.addressText)
        ImageHolder.applyTo(iconModel, holder.binding.typeIcon)

        /**
         * A custom typeface is applied only to the name and company lines; the city and address
         * keep the layout's font.
         */
        if (typeface != null) {
            holder.binding.nameText.setTypeface(typeface)
            holder.binding.companyNameText.setTypeface(typeface)
        }
        /**
         * icon is separate from iconModel. iconModel fills the type icon, while icon fills the
         * logo, which is hidden when no image is set.
         */
        val itemType = DrawerImageLoader.Tags.PROFILE_DRAWER_ITEM.name
        ImageHolder.applyToOrSetInvisible(icon, holder.binding.logo, itemType)

        //call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, holder.itemView)
    }


    /**
     * Binds the generated binding to the view inflated from layoutRes.
     */
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(CommunityCompanyItemBinding.bind(v))
    }

}
