/*
 * Configures Glide so that images loaded by URL go through an OkHttp client that adds fixed
 * User-Agent and Authorization headers to each request, and so that File model objects can be
 * loaded as input streams. registerComponents builds that client once with HeaderInterceptor and
 * puts it in place of Glide's default URL loader, then adds a loader factory for File.
 */
package com.ixretec.ixretec.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.ixretec.ixretec.api.model.File
import java.io.InputStream
import loader.FileLoaderFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@GlideModule
class IxretecGlideModule : AppGlideModule() {

	class HeaderInterceptor : Interceptor {
		override fun intercept(chain: Interceptor.Chain): Response {
			val request: Request = chain.request()
			// header() replaces any User-Agent already present, while addHeader() adds
			// Authorization next to any existing ones. The original method and body are applied
			// again, so the request changes only in its headers.
			val requestBuilder: Request.Builder = request.newBuilder()
				.header("User-Agent", "IxretecAndroid/4.6.9")
				.addHeader("Authorization", "Bearer" + " " + "none")
				.method(request.method, request.body)
			return chain.proceed(requestBuilder.build())
		}
	}

	private fun createHttpClient(context: Context): OkHttpClient {
		val builder = OkHttpClient.Builder()
		builder.addInterceptor(HeaderInterceptor())
		return builder.build()
	}

	override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
		super.registerComponents(context, glide, registry)
		// One client is built here and handed to the GlideUrl loader, so every image fetched
		// through it passes through HeaderInterceptor.
		val client: OkHttpClient = createHttpClient(context)
		// replace drops Glide's default GlideUrl-to-stream loaders, so URL loads use this client
		// instead of the built-in one. append adds File handling after any loaders already
		// registered for that model.
		registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
		registry.append(File::class.java, InputStream::class.java, FileLoaderFactory(context))
	}

}
