/*
 * Feeds a RecyclerView with one flat list mixing ServiceCategory headers and Service tiles, and
 * also acts as the listener for StickyHeaderDecoration. getItemViewType picks the row type from
 * the item's class, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * the holder by item class. For sticky headers, the decoration asks which positions are categories
 * and which header belongs to an item. It finds that header by looking up the service's category
 * in currentList, so each service's category object has to be present in the same list.
 */
package com.ixretec.ixretec.ui.services

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ServiceListHeaderBinding
import app.binding.ServiceListItemBinding
import app.spinner2.ListAdapterBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.model.ServiceCategory
import com.ixretec.ixretec.api.utils.ContentComparable
import com.ixretec.ixretec.util.HtmlUtils
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R

class ServiceListAdapter (context: Context, private val onTileClick: (view: View, service: Service) -> Unit) : ListAdapterBase<ContentComparable, RecyclerView.ViewHolder>(context),
    StickyHeaderDecoration.StickyHeaderListener {
    /**
     * Recolours the view's existing background, which has to be a GradientDrawable or the cast
     * throws; fill and 1px stroke both use the theme's neutral lighter colour.
     */
    private fun applyTileStyle(view: TextView, category: ServiceCategory) {
        // gradient background
        val background = view.background as GradientDrawable

        val color = context.resolveThemeAttribute(R.attr.colorNeutralLighter)
        background.setColor(color)
        background.setStroke(1, color)

        view.background = background
    }

    /**
     * The holder cast relies on getItemViewType having chosen the matching holder; items that are
     * neither type are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is Service) {
            (holder as ServiceViewHolder).bind(item)
        } else if (item is ServiceCategory) {
            (holder as ServiceCategoryViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SERVICE_HEADER -> {
                val binding = ServiceListHeaderBinding.inflate(layoutInflater, parent, false)

                ServiceCategoryViewHolder(binding)
            }
            SERVICE_TILE -> {
                val binding = ServiceListItemBinding.inflate(layoutInflater, parent, false)

                ServiceViewHolder(binding)
            }
            else -> throw Exception()
        }
    }

    /**
     * Anything that is not a Service, including unknown types, falls back to the header row type.
     */
    override fun getItemViewType(position: Int): Int = when {
        getItem(position) is Service -> SERVICE_TILE
        getItem(position) is ServiceCategory -> SERVICE_HEADER
        else -> SERVICE_HEADER
    }

    /**
     * NO_POSITION is -1, so it is rejected before getItem is asked for it.
     */
    override fun isStickyHeader(itemPosition: Int) = if(itemPosition == RecyclerView.NO_POSITION)
        false
    else
        getItem(itemPosition) is ServiceCategory

    /**
     * The decoration gets its own header holder, separate from the rows the RecyclerView recycles.
     */
    override fun createHeaderViewHolder(position: Int, parent: ViewGroup): ServiceCategoryViewHolder {
        val binding = ServiceListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ServiceCategoryViewHolder(binding)
    }

    override fun bindHeaderViewHolder(headerViewHolder: ServiceCategoryViewHolder, position: Int) {
        // The position has to hold a ServiceCategory, otherwise the cast throws.
        headerViewHolder.bind(getItem(position) as ServiceCategory)
    }

    override fun getHeaderLayout(headerPosition: Int) = R.layout.service_list_header

    /**
     * For the list [CatA, S1, S2, CatB, S3], item 4 (S3) gives indexOf(CatB) = 3 and item 0 gives
     * 0; indexOf uses equals and gives -1 when the category is missing.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val item = getItem(itemPosition)
        return if (item is Service) currentList.indexOf(item.category) else currentList.indexOf(item)
    }

    inner class ServiceViewHolder(binding: ServiceListItemBinding) : BindingViewHolder<ServiceListItemBinding>(binding) {
        init {
            binding.root.setOnClickListener {
                // The position is read at click time, so it follows moves since binding; only
                // Service items trigger the callback.
                val item = getItem(bindingAdapterPosition)

                if(item != null && item is Service) {
                    onTileClick(binding.root, item)
                }
            }
        }

        fun bind(service: Service) {
            // A per-service transition name such as "service_42" keeps shared-element transitions
            // distinct between tiles.
            ViewCompat.setTransitionName(binding.root, "service_" + service.id)

            binding.name.text = HtmlUtils.fromHtmlWithBullets(service.name)

            Glide.with(context)
                .load(service.cover)
                .placeholder(R.drawable.service_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.service_placeholder)
                .into(binding.image)

            // The icon is tinted white and drawn at the start of the name text.
            val iconDrawable = AppCompatResources.getDrawable(context, service.getIconRes(context))
            iconDrawable?.let {
                DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.white))
            }

            binding.name.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
        }
    }

    inner class ServiceCategoryViewHolder(binding: ServiceListHeaderBinding) : BindingViewHolder<ServiceListHeaderBinding>(binding) {
        init {
            // Stores the holder on its root view so it can be got back from the view alone.
            binding.root.tag = this
        }

        fun bind(category: ServiceCategory) {
            binding.name.text = HtmlUtils.fromHtmlWithBullets(category.name.orEmpty())
            binding.name.setTextColor(context.resolveThemeAttribute(R.attr.colorNeutralDark))

            applyTileStyle(binding.name, category)
        }
    }

    abstract class BindingViewHolder<Binding: ViewBinding>(protected val binding: Binding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder, where any other value
         * throws.
         */
        private const val SERVICE_HEADER = 0
        private const val SERVICE_TILE = 1
    }
}
