/*
 * Plays a video from a URL in a VideoView, with a toolbar and a loading spinner. Construction
 * links an interactor to a presenter that holds this fragment. In onCreate the URL argument goes
 * to the interactor as a request, and the result comes back through displaySetupVideoUrl as a view
 * model carrying a URI. onCreateView finds and styles the views, and media info events then switch
 * the spinner on and off. A tap on the toolbar's dismiss button is passed to the weakly held
 * delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.fragment.app.Fragment

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarViewDelegate
import com.lanvivo.wise.bee.e2pfamily.extensions.fragment.runOnUiThread
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.interactor.FullscreenVideoBusinessLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.interactor.FullscreenVideoInteractor
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.models.FullscreenVideoModels
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.presenter.FullscreenVideoPresenter
import com.lanvivo.wise.bee.e2pfamily.scenes.fullscreen_video.style.FullscreenVideoStyle

import java.lang.ref.WeakReference

/**
 * A fragment that plays a video from a URL in full screen.
 */
class FullscreenVideoFragment : Fragment(), FullscreenVideoDisplayLogic, ToolbarViewDelegate {
    // Views

    var progressBar: ProgressBar? = null
    var toolbarView: ToolbarView? = null
    var videoView: VideoView? = null

    // Internal properties

    var delegate: WeakReference<FullscreenVideoFragmentDelegate>? = null
    var interactor: FullscreenVideoBusinessLogic? = null

    // Initialization

    init {
        // The presenter keeps this fragment as its display target, so results flow from the
        // interactor to the presenter and then back to displaySetupVideoUrl.
        val presenter = FullscreenVideoPresenter(this)
        val interactor = FullscreenVideoInteractor()
        interactor.presenter = presenter
        this.interactor = interactor
    }

    // Fragment lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The URL comes from the arguments set by fragment(url), which are restored along with the
        // fragment, and it may be null.
        val url = this.arguments?.getString(FullscreenVideoFragment.URL)
        val request = FullscreenVideoModels.VideoUrlSetup.Request(url)
        // This starts the URL setup, and the result arrives later through displaySetupVideoUrl.
        interactor?.shouldSetupVideoUrl(request)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fullscreen_video_fragment, container, false)
        // The fields have to be found before setupSubviews uses them, and any view not found stays
        // null, so the safe calls that use it are skipped.
        findSubviews(view)
        setupSubviews()
        return view
    }

    // Private UI

    private fun findSubviews(view: View) {
        this.toolbarView = view.findViewById(R.id.toolbarViewId)
        this.progressBar = view.findViewById(R.id.progressBarId)
        this.videoView = view.findViewById(R.id.videoViewId)
    }

    private fun setupSubviews() {
        setupToolbarView()
        setupProgressBar()
        setupVideoView()
    }

    private fun setupToolbarView() {
        // The weak reference back to this fragment lets dismiss taps reach
        // toolbarView(toolbarView, didSelectDismissButton).
        toolbarView?.delegate = WeakReference(this)
        toolbarView?.setTitle(null)
        toolbarView?.dismissButton?.setImageDrawable(FullscreenVideoStyle.instance.toolbarViewModel.dismissImage)
        toolbarView?.setDisplayDismissButton(true)
        toolbarView?.setBackgroundColor(FullscreenVideoStyle.instance.toolbarViewModel.backgroundColor)
    }

    private fun setupProgressBar() {
        progressBar?.setIndeterminate(true)
        // mutate gives this drawable its own state, so the tint does not change other views that
        // share the drawable, while SRC_IN keeps its shape and swaps in the style color.
        progressBar?.getIndeterminateDrawable()?.mutate()?.setColorFilter(PorterDuffColorFilter(FullscreenVideoStyle.instance.progressBarModel.color(), PorterDuff.Mode.SRC_IN))
    }

    private fun setupVideoView() {
        // The controller supplies the on-screen playback controls and is positioned against the
        // video view.
        var mediaController = MediaController(this.context)
        mediaController.setAnchorView(videoView)
        videoView?.setMediaController(mediaController)

        // Playback starts as soon as the media is prepared, without the user having to tap play.
        videoView?.setOnPreparedListener({ mp ->
            mp.start()
        })

        videoView?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // The spinner is hidden when the first frame renders and when buffering ends, and
                // it is shown again when buffering starts.
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) { // video started; hide the progress bar
                    progressBar?.setVisibility(View.GONE)
                }

                if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) { // video paused for buffering...
                    progressBar?.setVisibility(View.VISIBLE)
                }

                if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) { // video resumed after buffering
                    progressBar?.setVisibility(View.GONE)
                }
                // Returning false reports the event as not handled, so the player's default
                // handling still applies.
                return false
            }
        })
    }

    // ToolbarViewDelegate

    override fun toolbarView(toolbarView: ToolbarView?, didSelectDismissButton: ImageButton?) {
        // This does nothing if no delegate was set or if the referenced host has already been
        // collected.
        delegate?.get()?.fullscreenVideoFragmentShouldDismissActivity(this)
    }

    // FullscreenVideoDisplayLogic

    override fun displaySetupVideoUrl(viewModel: FullscreenVideoModels.VideoUrlSetup.ViewModel) {
        this.runOnUiThread {
            // The URI is set on the main thread because views may only be changed there.
            videoView?.setVideoURI(viewModel.uri)
        }
    }

    companion object {

        // Static properties

        const val TAG = "FullscreenVideoFragmentTag"
        const val URL = "url"

        // Static API

        fun fragment(url: String?): FullscreenVideoFragment {
            // The URL is passed in an arguments bundle rather than a constructor, so it is
            // restored when the system recreates the fragment.
            val fragment = FullscreenVideoFragment()
            val bundle = Bundle()
            bundle.putString(URL, url)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
