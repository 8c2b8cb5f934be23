/*
 * Base for dialogs that cover the whole screen. The wrapper layout holds a toolbar and a content
 * container. onStart stretches the window to match its parent and applies the animation.
 * onViewCreated sets a tinted close icon, the title and an optional menu, then has the subclass
 * build its content binding inside the container. Subclasses give the title, menu and content and
 * handle menu taps through the listener passed to the toolbar.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import app.binding.DialogFullScreenWrapperBinding
import app.ui2.viewBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import com.ixretec.ixretec.util.resolveThemeAttribute
import com.chainelsbv.ixretec.geldersepoort.R

abstract class FullScreenDialogFragment<V : ViewBinding> : DialogFragment,
    Toolbar.OnMenuItemClickListener {

    private val bindingDelegate =
        viewBinding(DialogFullScreenWrapperBinding::bind)

    private var content: V? = null
    /**
     * Valid only between onViewCreated and onDestroyView; at any other time it throws.
     */
    protected val requireContent: V
        get() = content!!

    protected val requireBinding: DialogFullScreenWrapperBinding
        get() = bindingDelegate.getValue(this, ::bindingDelegate)

    /**
     * Passing the layout id makes DialogFragment inflate the wrapper as this fragment's view.
     */
    constructor() : super(R.layout.dialog_full_screen_wrapper) {
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the content binding so it does not hold the destroyed view hierarchy.
        content = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; MATCH_PARENT on both axes
        // makes it full screen.
        dialog?.window?.setWindowAnimations(R.style.FullScreenDialogAnimation)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val icon = AppCompatResources.getDrawable(requireContext(), R.drawable.sc_x)
        if (icon != null) {
            // Mutating gives this icon its own state, so the tint below does not change other
            // users of the same drawable.
            icon.mutate()
        }
        // The tint comes from the app bar's themed context, so the close icon matches the
        // toolbar's control color.
        DrawableCompat.setTint(
            icon!!,
            requireBinding.appBar.context.resolveThemeAttribute(android.R.attr.colorControlNormal)
        )
        requireBinding.toolbar.navigationIcon = icon
        requireBinding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        requireBinding.toolbar.setTitle(getTitleResId())

        // A null menu id leaves the toolbar without a menu.
        getMenuResId()?.let {
            requireBinding.toolbar.inflateMenu(it)
        }
        requireBinding.toolbar.setOnMenuItemClickListener(this)
        // The subclass inflates its own layout into the wrapper's content container and returns
        // the binding.
        content = createContent(requireBinding.fullScreenDialogContent)
    }

    abstract fun getTitleResId(): Int

    abstract fun getMenuResId(): Int?

    abstract fun createContent(parent: ViewGroup): V

    private fun onNavigationClick(view: View) {
        dismiss()
    }
}
