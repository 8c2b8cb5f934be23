/*
 * Mutable query value naming a service, its community and a reload flag.
 */
package com.ixretec.ixretec.ui.services

data class ServiceQuery(var serviceId: String, var communityId: String, var reload: Boolean)
