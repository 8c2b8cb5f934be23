/*
 * Pairs an error category with the parsed HTTP error body, or null.
 */
package com.ixretec.ixretec.api.utils

import com.ixretec.ixretec.api.model.HttpError
import com.ixretec.ixretec.mvp.Resource

data class ApiError(val errorType: Resource.ErrorType, val errorBody: HttpError?)
