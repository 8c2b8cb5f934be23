/*
 * Builds ViewPager pages for a mixed list of attachments: images are loaded with Glide under an
 * optional alert watermark, video and audio files get an ExoPlayer page, and YouTube embeds show a
 * thumbnail that opens the YouTube app or the browser. setAttachments fills the list and calls
 * notifyDataSetChanged, so the pager rebuilds pages through instantiateItem, which picks a layout
 * by attachment type and binds it. Players are created lazily and stored by pager position, so
 * pauseAll, releaseAll and destroyItem can reach them. A page that has not started a player has no
 * entry. Image taps go to actionListener with the file, the tapped view and the watermark text.
 */
package app.spinner2

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.ixretec.ixretec.activity.FullsizeImageActivity
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.EmbedItem
import com.ixretec.ixretec.api.model.File
import com.chainelsbv.ixretec.geldersepoort.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import images.ImageCallback
import java.util.Locale
import java.util.regex.Pattern
import app.ui2.hide
import app.ui2.setOnClickListeners
import app.ui2.show

/**
 * The watermark needs both isAlert and a non-null account. inJournal picks the compact image
 * layout and withholds the warning text from actionListener.
 */
class AttachmentPagerAdapter(
    private val context: Context,
    private val isAlert: Boolean,
    private var account: Account?,
    private val inJournal: Boolean,
    private val actionListener: ((File, View, String?) -> Unit)?,
) : PagerAdapter() {

    /**
     * Holds File and EmbedItem objects; an element of any other type renders as an empty page.
     */
    private val attachments: MutableList<Any> = mutableListOf()
    /**
     * Keyed by pager position, not by attachment; an entry exists only once setupPlayer has run
     * for that position.
     */
    private val players: MutableMap<Int, SimpleExoPlayer> = mutableMapOf()
    private var imageCallback: ImageCallback? = null

    /**
     * Makes the same call that openFullscreen makes, setPlayWhenReady(false), on every player still held.
     */
    fun pauseAll() {
        for (player in players.values) {
            player.setPlayWhenReady(false)
        }
    }

    /**
     * Stops and then releases each player in the map; the map entries themselves stay until
     * destroyItem removes them.
     */
    fun releaseAll() {
        for (player in players.values) {
            player.stop()
            player.release()
        }
    }

    private fun onYouTubeClick(attach: EmbedItem, view: View?) {
        val id = extractYouTubeId(attach.url) ?: return
        if (isShortsUrl(attach.url)) {
            openYouTubeShort(context, id)
        } else {
            openYouTubeVideo(context, id)
        }
    }

    /**
     * Routes the same way as onYouTubeClick; it is wired to the separate play button.
     */
    private fun onYouTubePlayClick(attach: EmbedItem, view: View?) {
        val id = extractYouTubeId(attach.url) ?: return
        if (isShortsUrl(attach.url)) {
            openYouTubeShort(context, id)
        } else {
            openYouTubeVideo(context, id)
        }
    }


    /**
     * Compares by list equality, so resubmitting equal contents skips notifyDataSetChanged and
     * leaves the existing pages and players untouched.
     */
    fun setAttachments(newAttachments: List<Any>) {
        if (newAttachments != attachments) {
            attachments.clear()
            attachments.addAll(newAttachments)
            notifyDataSetChanged()
        }
    }

    fun setImageCallback(imageCallback: ImageCallback) {
        this.imageCallback = imageCallback
    }

    // Extract YouTube video ID
    private fun extractYouTubeId(youTubeUrl: String?): String? =
        Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/|shorts\\/)[^#\\&\\?]*")
            .matcher(youTubeUrl.orEmpty())
            .run { if (find()) group() else null }

    // Check if the URL points to a short
    private fun isShortsUrl(videoId: String?) = videoId?.contains("u/") == true || videoId?.contains("shorts/") == true

    // Open YouTube videos
    private fun openYouTubeVideo(context: Context, videoId: String?) {
        // The app scheme gets the bare ID; if no activity handles it, the web watch URL is started
        // instead.
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:${videoId!!}"))
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$videoId"))
        try {
            context.startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            // Only ActivityNotFoundException triggers the fallback; if the web intent also has no
            // handler, that exception propagates to the click.
            context.startActivity(webIntent)
        }
    }

    // Open YouTube shorts
    private fun openYouTubeShort(context: Context, videoId: String?) {
        // Uses the same app-then-web fallback as openYouTubeVideo, but with the shorts paths.
        val shortsAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:shorts/$videoId"))
        val shortsWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/shorts/$videoId"))
        try {
            context.startActivity(shortsAppIntent)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(shortsWebIntent)
        }
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val attach = attachments[position]
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Stays null for kinds that have no layout, such as a File that is neither image, video
        // nor audio, or an embed whose provider is not YouTube.
        var view: View? = null

        if (attach is File) {
            if (attach.isImage) {
                view = if (inJournal) {
                    inflater.inflate(R.layout.message_image, null)
                } else {
                    inflater.inflate(R.layout.message_image_full, null)
                }
                val imageView = view.findViewById<ImageView>(R.id.ImageViewMessage)
                val warningLabel = view.findViewById<TextView>(R.id.alertWatermark)

                Glide.with(context)
                    .load(attach.resizedUrlLargeOrOriginal)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.image_placeholder)
                    .into(imageView)

                // The watermark shows the account's email only for alert attachments that have a
                // known account.
                if (isAlert && account != null) {
                    warningLabel.text = context.getString(R.string.alert_image_warning, account!!.email)
                    warningLabel.visibility = View.VISIBLE
                } else {
                    warningLabel.visibility = View.GONE
                }

                // The warning is rebuilt at tap time from the current account, not read back from
                // warningLabel.
                imageView.setOnClickListener {
                    val warningText = if (isAlert && account != null) {
                        context.getString(R.string.alert_image_warning, account!!.email)
                    } else {
                        null
                    }
                    // Outside the journal the listener gets the warning text, or null; inside the
                    // journal it always gets null.
                    actionListener?.invoke(attach, imageView, if (!inJournal) warningText else null)
                }
            } else if (attach.isVideo || attach.isAudio) {
                // Video and audio share the video layout, and any player for this page is stored
                // under this position.
                view = inflater.inflate(R.layout.message_video, null)
                view.bindVideo(attach, position)
            }
        } else if (attach is EmbedItem) {
            // The match is case-insensitive and by substring, so any provider name containing
            // youtube qualifies.
            val provider = attach.providerName.lowercase(Locale.getDefault())
            if (provider.contains("youtube")) {
                view = inflater.inflate(R.layout.message_youtube, null)
                view.bindYouTube(attach)
            }
        }

        // Any other attachment type leaves view null, so an empty view is attached in its place.
        val page = view ?: View(container.context)
        // The page view itself is returned as the key, and isViewFromObject compares against it by
        // identity.
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only positions that set up a player have an entry. That player is released and dropped
        // from the map.
        container.removeView(`object` as View)
        players[position]?.let {
            it.release()
            players.remove(position)
        }
    }

    /**
     * Pages are their own keys, so an identity check against the object from instantiateItem is
     * enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun getCount() = attachments.size

    @SuppressLint("InflateParams")
    private fun View.bindVideo(file: File, position: Int) {
        val playerView: PlayerView = findViewById(R.id.VideoViewMessage)
        val posterImage: ImageView = findViewById(R.id.video_poster)
        val posterGroup: Group = findViewById(R.id.poster_group)
        val posterUrl = file.posterUrlLargeOrOriginal

        // Without a poster URL the player is built at once but paused (readyToPlay false). With
        // one, only the poster shows, and no player exists until the poster group is tapped.
        val shouldLoadPoster = !posterUrl.isNullOrBlank()
            if (!shouldLoadPoster) {
                setupPlayer(playerView, posterGroup, file, false, position)
                return
            }
            Glide.with(this@AttachmentPagerAdapter.context)
                .load(file.posterUrlLargeOrOriginal)
                .centerCrop()
                .dontAnimate()
                .into(posterImage)

            // Posted to the view's queue, so the tap handler is attached on a later pass of the
            // main loop, after instantiateItem has added the page.
            this.post {
                showPlayerAfterLayout(posterGroup, playerView, file, position)
            }

    }


    private fun View.showPlayerAfterLayout(
        posterGroup: Group,
        playerView: PlayerView,
        file: File,
        position: Int,
    ) {
        // A tap swaps the poster for the player and starts playback as soon as it is ready
        // (readyToPlay true).
        posterGroup.setOnClickListeners {
            posterGroup.hide()
            playerView.show()
            setupPlayer(playerView, posterGroup, file, true, position)
        }

    }

    @SuppressLint("InflateParams")
    private fun View.bindYouTube(attach: EmbedItem) {
        val fragment: RelativeLayout = findViewById(R.id.youtube_fragment)
        val title: TextView = findViewById(R.id.youtube_title)
        title.text = attach.title

        Glide.with(this@AttachmentPagerAdapter.context)
            .load(attach.thumbnailUrl)
            .into(findViewById<View>(R.id.youtube_screenshot) as ImageView)

        // The whole card and the play button both open YouTube: the card through onYouTubeClick,
        // the button through onYouTubePlayClick.
        fragment.setOnClickListener { view -> onYouTubeClick(attach, view) }

        findViewById<View>(R.id.youtube_play_btn).setOnClickListener { view ->
            onYouTubePlayClick(
                attach,
                view
            )
        }
    }

    private fun setupPlayer(
        playerView: PlayerView,
        posterGroup: Group,
        file: File,
        readyToPlay: Boolean,
        position: Int,
    ) {
        // Also runs on the no-poster path, so the player view ends up the only visible content
        // either way.
        posterGroup.hide()
        playerView.show()

        // Each page gets its own player and its own HTTP data source, sent with a fixed user
        // agent.
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent("ExampleAndroid/4.6.9")
        val player = SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()

        // Registering the player here is what lets pauseAll, releaseAll and destroyItem reach it
        // later.
        players[position] = player
        playerView.player = player
        playerView.useController = true

        val mediaItem = MediaItem.fromUri(file.url)
        player.setMediaItem(mediaItem)
        // prepare starts loading the media; playWhenReady decides whether playback begins once it
        // is ready.
        player.prepare()
        player.setPlayWhenReady(readyToPlay)

        // The fullscreen button is looked up inside the PlayerView, that is, in its controller
        // layout.
        playerView.findViewById<View>(R.id.fullscreen).setOnClickListener { view ->
            openFullscreen(player, file, view)
        }
    }

    private fun openFullscreen(exoPlayer: SimpleExoPlayer, file: File, view: View) {
        // Passes the file and the player's current position, as "currentPosition", to
        // FullsizeImageActivity.
        exoPlayer.setPlayWhenReady(false)
        // The player is only paused, not released, so it stays in the map and can resume on this
        // page.
        val intent = Intent(view.context, FullsizeImageActivity::class.java).apply {
            putExtra("file", file)
            putExtra("currentPosition", exoPlayer.currentPosition)
        }
        view.context.startActivity(intent)
    }



    /**
     * Unlike the constructor's actionListener, which takes a nullable warning, this callback
     * declares warningText as non-null.
     */
    interface ActionListener {
        fun onAction(attach: File, imageView: View, warningText: String)
    }
}
