package com.ixretec.ixretec.adapter

import android.view.View
import app.di.AccountDirections
import u3.n_2

interface ProfileItemClickListener {

    companion object ProfileItemClickListenerFactory {
        fun createListener(navController: n_2): ProfileItemClickListener {
            return object : ProfileItemClickListener {
                override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                    // Households have no separate screen; they open the company profile just as
                    // companies do. Accounts open the account profile, keyed by the item's id.
                    when(item.profileType) {
                        ProfileListItem.TYPE.COMPANY,
                        ProfileListItem.TYPE.HOUSEHOLD -> navController.V(
                            AccountDirections.toCompanyProfile(item.id)
                        )
                        ProfileListItem.TYPE.ACCOUNT -> navController.V(
                            AccountDirections.toAccountProfile(item.id)
                        )
                    }
                }
            }
        }
    }

    fun onItemClick(item: ProfileListItem, sharedElement: View)
}
