/*
 * Defines the click callback for profile list rows, plus a factory that builds one bound to a
 * NavController. The built listener picks a destination from the item's profileType and passes the
 * item's id as the only argument.
 */
package com.ixretec.ixretec.adapter

import android.view.View
import app.di.AccountDirections
import androidx.navigation.NavController

interface ProfileItemClickListener {

    companion object ProfileItemClickListenerFactory {
        fun createListener(navController: NavController): ProfileItemClickListener {
            return object : ProfileItemClickListener {
                override fun onItemClick(item: ProfileListItem, sharedElement: View) {
                    // Company and household items share the company destination, so any new TYPE
                    // value needs its own branch here.
                    when(item.profileType) {
                        ProfileListItem.TYPE.COMPANY,
                        ProfileListItem.TYPE.HOUSEHOLD -> navController.navigate(
                            AccountDirections.toCompany(item.id)
                        )
                        ProfileListItem.TYPE.ACCOUNT -> navController.navigate(
                            AccountDirections.toAccount(item.id)
                        )
                    }
                }
            }
        }
    }

    fun onItemClick(item: ProfileListItem, sharedElement: View)
}
