/*
 * Full-screen viewer for one File taken from the intent. Images load through Glide into a zoomable
 * PhotoView, and video and audio stream through an ExoPlayer bound to a PlayerView from an
 * optional start position. The enter transition is postponed until the image finishes loading or
 * the player is set up. Taps switch between showing and hiding the action bar and system bars
 * through delayed runnables on one Handler. The share action is hidden while a watermark is shown;
 * for images it caches a JPEG and opens a share sheet, and other files go to a download helper.
 */
package com.ixretec.ixretec.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf

import app.binding.FullsizeImageBinding
import app.files.DownloadCallback
import app.files.DownloadReceiver
import app.ui2.show

import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.ixretec.ixretec.api.model.File
import com.chainelsbv.ixretec.geldersepoort.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener

import java.io.FileOutputStream

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target

class FullsizeImageActivity : AppCompatActivity() {

  lateinit var binding: FullsizeImageBinding
  private var contentView: View? = null
  /**
   * Picks the branch toggleControls takes; true after onCreate, cleared by showControls and set
   * again by hideControls.
   */
  private var controlsVisible = false
  private var watermarkView: TextView? = null
  /**
   * Created only for video and audio files; it stays null for images.
   */
  private var player: SimpleExoPlayer? = null

  /**
   * Bound to the looper of the thread that creates the activity, so every delayed runnable below
   * runs on the main thread.
   */
  private val handler = Handler()
  private lateinit var file: File

  /**
   * Kept as fields so the same instances can be passed to removeCallbacks to cancel a pending
   * post.
   */
  private val showSystemUiRunnable = Runnable { showSystemUi() }
  private val hideActionBarRunnable = Runnable { hideActionBarFromTimer() }
  private val autoHideRunnable = Runnable { showControlsFromTimer() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Holds the enter transition until content is ready; the image listener and the media branch
    // below each resume it.
    supportPostponeEnterTransition()
    binding = FullsizeImageBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    val supportActionBar = supportActionBar
    if (supportActionBar != null) {
      supportActionBar.setDisplayHomeAsUpEnabled(true)
    }
    controlsVisible = true

    run {
      // A missing "file" extra closes the activity; the return leaves onCreate itself, not just
      // the run block, so no view setup follows.
      val fileVal = intent.getSerializableExtra("file") as File?
      if (fileVal == null) {
        finish()
        return
      } else {
        file = fileVal
      }
    }
    // Optional; when present it is shown over the content and also hides the share action through
    // onPrepareOptionsMenu.
    val watermark: String? = intent.getStringExtra("watermark")

    // Audio reuses the video PlayerView container, since both play through the same player.
    contentView = if (file.isImage()) {
      findViewById<View>(R.id.fullscreen_content_image)
    } else if (file.isVideo()) {
      findViewById<View>(R.id.fullscreen_content_video)
    } else if (file.isAudio()) {
      findViewById<View>(R.id.fullscreen_content_video)
    } else {
      null
    }

    contentView!!.setOnClickListener { toggleControlsOnClick(it) }
    watermarkView = findViewById(R.id.alertWatermark)
    if (watermark != null) {
      watermarkView!!.text = watermark
      watermarkView!!.show()
    }

    if (file.isImage()) {
      contentView!!.setVisibility(View.VISIBLE)

      Glide.with(this)
        .load(file.getResizedUrlLargeOrOriginal())
        .listener(
          object : RequestListener<Drawable> {
            override fun onResourceReady(
              resource: Drawable,
              model: Any,
              target: Target<Drawable>?,
              dataSource: DataSource,
              isFirstResource: Boolean
            ): Boolean {
              // Rebuilds the menu now that the image is shown; returning false lets Glide still
              // put the drawable into the PhotoView.
              invalidateOptionsMenu()
              supportStartPostponedEnterTransition()
              return false
            }

            override fun onLoadFailed(
              e: GlideException?,
              model: Any?,
              target: Target<Drawable>,
              isFirstResource: Boolean
            ): Boolean {
              // A failed load closes the viewer; onBackPressed can throw IllegalStateException
              // once state has been saved, and that is swallowed here.
              try {
                onBackPressed()
              } catch (exception: IllegalStateException) {
                // Ignore
              }

              supportStartPostponedEnterTransition()
              // True marks the failure as handled, so Glide does not pass it on to the target.
              return true
            }
          }
        )
        .into(contentView as PhotoView)
    } else if (file.isVideo() || file.isAudio()) {
      supportStartPostponedEnterTransition()
      // Resume point in milliseconds from the caller; 0 plays from the start.
      val currentPosition = intent.getLongExtra("currentPosition", 0L)

      val userAgent = "ExampleAppAndroid/4.6.9"
      // Every HTTP request the player makes for this media carries the user agent above.
      val dataSourceFactory = DefaultHttpDataSource.Factory()
        .setUserAgent(userAgent)
      player = SimpleExoPlayer.Builder(this)
        .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
        .build()

      (contentView as PlayerView).setPlayer(player)
      (contentView as PlayerView).setUseController(true)

      val mediaItem = MediaItem.fromUri(file.getUrl())

      // Item and start position are set before prepare, and playback starts as soon as the player
      // is ready.
      player!!.setMediaItem(mediaItem, currentPosition)
      player!!.prepare()
      player!!.setPlayWhenReady(true)

      contentView!!.setVisibility(View.VISIBLE)
      // The fullscreen button inside the player layout closes the viewer.
      contentView!!.findViewById<View>(R.id.fullscreen).setOnClickListener { finishOnClick(it) }
    }
  }

  override fun finishAfterTransition() {
    super.finishAfterTransition()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Only media files create a player, so image views skip release.
    if (player != null) {
      player!!.stop()
      player!!.release()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_image, menu)
    // Tint the icon color
    for (j in 0 until menu.size()) {
      var drawable = menu.getItem(j).icon
      if (drawable != null) {
        drawable = drawable.mutate()
        drawable?.let { androidx.core.graphics.drawable.DrawableCompat.setTint(it, Color.WHITE) }
        menu.getItem(j)
          .icon = drawable
      }
    }
    return true
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    // Soon after creation the timer calls showControls, which shows the action bar and, 300 ms
    // later, applies the immersive flags.
    scheduleAutoHide(100)
  }

  override fun onPause() {
    super.onPause()
    // Pausing only stops playback; the player keeps its position and is released in onDestroy.
    if (player != null) {
      player!!.setPlayWhenReady(false)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    if (id == android.R.id.home) {
      onBackPressed()
      return true
    } else if (id == R.id.menu_share_image) {
      // Any file that is not a video, audio included, is logged with type "image".
      FirebaseAnalytics.getInstance(this).logEvent(
        "share", bundleOf(
          "type" to if (file.isVideo()) "video" else "image"
        )
      )

      if (file.isImage()) {
        // Decoded as a Bitmap so it can be written to a local file that the share sheet reads
        // through a content URI.
        Glide.with(this)
          .asBitmap()
          .load(file.getResizedUrlLargeOrOriginal())
          .into(
            object : CustomTarget<Bitmap>() {
              override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("image/*")
                intent.putExtra(
                  Intent.EXTRA_STREAM,
                  cacheBitmapForShare(resource)
                )
                startActivity(
                  Intent.createChooser(
                    intent,
                    getString(R.string.share_save_file)
                  )
                )
              }

              override fun onLoadCleared(placeholder: Drawable?) {
                // Do nothing
              }
            }
          )
      } else {
        // Non-image files go to DownloadReceiver with a callback that ignores both success and
        // error.
        val downloader = DownloadReceiver(this@FullsizeImageActivity)
        downloader.startDownload(file, ShareCallback(), true)
      }
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    if (menu != null) {
      val shareItem = menu.findItem(R.id.menu_share_image)
      if (shareItem != null) {
        // Share appears only when the watermark view exists and is not visible, so watermarked
        // content gets no share action.
        shareItem.setVisible(watermarkView != null && watermarkView!!.getVisibility() != View.VISIBLE)
      }
    }
    return true
  }

  private fun showControlsFromTimer() {
    showControls()
  }

  private fun hideActionBarFromTimer() {
    val ab = supportActionBar
    if (ab != null) {
      ab.hide()
    }
  }

  private fun toggleControlsOnClick(view: View) {
    toggleControls()
  }

  private fun finishOnClick(view: View?) {
    finish()
  }

  @SuppressLint("InlinedApi")
  private fun hideControls() {
    // Layout stays full-screen but without the hide flags, so the system bars come back; the
    // action bar hides now and again after 300 ms, and any pending immersive call is cancelled.
    contentView!!.setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    )

    controlsVisible = true
    val ab = supportActionBar
    if (ab != null) {
      ab.hide()
    }

    handler.removeCallbacks(showSystemUiRunnable)
    handler.postDelayed(hideActionBarRunnable, 300)
  }

  private fun showControls() {
    val ab = supportActionBar
    if (ab != null) {
      ab.show()
    }

    controlsVisible = false
    // A pending action-bar hide is cancelled so it cannot undo this show; after 300 ms
    // showSystemUi hides the system bars.
    handler.removeCallbacks(hideActionBarRunnable)
    handler.postDelayed(showSystemUiRunnable, 300)
  }

  private fun showSystemUi() {
    // IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again, and
    // LAYOUT_STABLE keeps the content from shifting as they come and go.
    contentView!!.setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN or
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    )
  }

  private fun toggleControls() {
    // Each of the two calls sets the flag, so the next tap takes the other branch.
    if (controlsVisible) {
      showControls()
    } else {
      hideControls()
    }
  }

  private val touchListener = View.OnTouchListener { _, _ ->
    scheduleAutoHide(AUTO_HIDE_DELAY_MILLIS)
    false
  }

  private fun scheduleAutoHide(delayMillis: Int) {
    // Removing first keeps only the latest timer; for example, calls at 0 ms and 2000 ms with a
    // 3000 ms delay fire once, at 5000 ms.
    handler.removeCallbacks(autoHideRunnable)
    handler.postDelayed(autoHideRunnable, delayMillis.toLong())
  }

  private fun cacheBitmapForShare(bmp: Bitmap): Uri {
    // Stored in the app's external Pictures folder under a name built from the file's name, so
    // sharing the same file again overwrites the earlier copy.
    val shareFile = java.io.File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + file.name)
    val stream = FileOutputStream(shareFile)
    // Always re-encoded as JPEG at quality 90, whatever the source format.
    bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream)
    stream.close()
    // getUriForFile throws unless a FileProvider is registered under this package-based authority.
    return FileProvider.getUriForFile(this, "$packageName.fileprovider", shareFile)
  }

  internal class ShareCallback :
    DownloadCallback {
    override fun onError(e: Exception) {
      // Do nothing
    }

    override fun onSuccess(filePath: String) {
      // Do nothing
    }
  }

  companion object {
    /**
     * In milliseconds; the delay scheduleAutoHide gets when a touch restarts the timer.
     */
    private const val AUTO_HIDE_DELAY_MILLIS = 3000
  }
}
