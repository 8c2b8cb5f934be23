/*
 * Mutable query value holding a community id and a reload flag.
 */
package com.ixretec.ixretec.ui.services

data class ServiceListQuery(var communityId: String, var reload: Boolean)
