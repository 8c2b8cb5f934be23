package com.ixretec.ixretec.ui.storeban

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the store-ban screens: a plain fragment whose content layout is either given here or
 * inflated by the screen itself in onCreateView.
 */
abstract class BaseFragment : Fragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
