package com.ixretec.ixretec.api.model

/**
 * Sets the channel role of each listed user.
 */
data class EditChannelRoleRequest(val users: List<UsersWithRole>)
