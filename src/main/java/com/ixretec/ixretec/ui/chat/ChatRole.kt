/*
 * Defines three role constants: owner, admin and user.
 */
package com.ixretec.ixretec.ui.chat

enum class ChatRole {
    OWNER,
    ADMIN,
    USER
}
