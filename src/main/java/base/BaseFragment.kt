package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Base of the full-screen dialogs: a toolbar with the screen's title, a close button and its menu
 * ([onMenuItemClick]), above the content the screen inflates into the given parent
 * ([inflateBinding]). The binding is valid between onCreateView and onDestroyView.
 */
abstract class BaseFragment<V : ViewBinding> : DialogFragment(), Toolbar.OnMenuItemClickListener {

    @get:StringRes
    abstract val titleResId: Int

    @get:MenuRes
    abstract val menuResId: Int

    private var _binding: V? = null
    protected val binding: V get() = _binding!!

    abstract fun inflateBinding(parent: ViewGroup): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Ixretec_Theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val toolbar = MaterialToolbar(requireContext()).apply {
            setTitle(titleResId)
            setNavigationIcon(R.drawable.sc_x)
            setNavigationOnClickListener { dismiss() }
            inflateMenu(menuResId)
            setOnMenuItemClickListener(this@BaseFragment)
        }
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val content = FrameLayout(requireContext())
        root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        _binding = inflateBinding(content)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
