package com.ixretec.ixretec.elsanix.ui.lock

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the door-access screens that show one layout, [layoutId].
 */
abstract class SaltoBaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
