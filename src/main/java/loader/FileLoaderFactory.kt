package loader

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.ixretec.ixretec.api.model.File
import java.io.InputStream

/**
 * Lets Glide load an API [File] by its address: a video shows its poster, an image the smallest
 * of its sizes that fills the target (the small one up to [SMALL_SIZE_DP], else the large one or
 * the original). The bytes come through the app's GlideUrl loader.
 */
class FileLoaderFactory(private val context: Context) : ModelLoaderFactory<File, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<File, InputStream> =
        FileLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java), smallSizePx())

    override fun teardown() {
    }

    private fun smallSizePx() = (SMALL_SIZE_DP * context.resources.displayMetrics.density).toInt()

    private class FileLoader(
        urlLoader: ModelLoader<GlideUrl, InputStream>,
        private val smallSizePx: Int
    ) : BaseGlideUrlLoader<File>(urlLoader) {

        override fun handles(model: File): Boolean = model.url != null

        override fun getUrl(model: File, width: Int, height: Int, options: Options): String? {
            if (model.isVideo) {
                return model.posterUrlLargeOrOriginal ?: model.url
            }
            val small = model.resizedUrlSmall
            return if (small != null && width in 1..smallSizePx && height in 1..smallSizePx) {
                small
            } else {
                model.resizedUrlLargeOrOriginal
            }
        }
    }

    companion object {
        private const val SMALL_SIZE_DP = 100
    }
}
