package com.ixretec.ixretec.ui.messages

import androidx.fragment.app.Fragment
import u3.k_2
import w3.d_2

class NavGraphEntryProvider(
    private val fragment: Fragment,
    private val id: Int
) : Function0<k_2> {
    /**
     * Looked up by id on every call; nothing is cached here.
     */
    override fun invoke(): k_2 {
        return d_2.a(fragment).y(id)
    }
}
