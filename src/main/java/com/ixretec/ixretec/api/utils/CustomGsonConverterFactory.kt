/*
 * Wraps Gson's Retrofit converter factory. Request bodies go straight to Gson, while each response
 * converter first checks the declared body length. The private constructor leaves create as the
 * only way to build one.
 */
package com.ixretec.ixretec.api.utils

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Gson conversion for the API, except that an empty response body (a 204, or a 200 without
 * content) becomes null instead of failing with an EOF error.
 */
class CustomGsonConverterFactory private constructor(gson: Gson) : Converter.Factory() {

    private val delegate: GsonConverterFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Null tells Retrofit to ask the next registered factory.
        val converter = delegate.responseBodyConverter(type, annotations, retrofit) ?: return null
        // contentLength is -1 when the length is unknown, so a chunked empty body still goes to
        // Gson.
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) {
                // Closing frees the connection, as the converter owns the body.
                body.close()
                null
            } else {
                converter.convert(body)
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        fun create(gson: Gson): CustomGsonConverterFactory = CustomGsonConverterFactory(gson)
    }
}
