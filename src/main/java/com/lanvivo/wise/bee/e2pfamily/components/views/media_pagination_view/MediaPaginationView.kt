package com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference

/**
 * A horizontal pager with one page per image or video. It asks its delegate to fetch a page's
 * image when the page is bound, and reports a tapped page.
 */
class MediaPaginationView : RelativeLayout, MediaPaginationViewAdapterDelegate {
    var viewPager: ViewPager2? = null
    /**
     * Property initialisers run before the secondary constructors' bodies, so the adapter exists
     * when setup() attaches it.
     */
    val adapter = MediaPaginationViewAdapter(this)
    /**
     * Held weakly so the view never keeps its delegate alive.
     */
    private var delegate: WeakReference<MediaPaginationViewDelegate>? = null

    constructor(context: Context?)                       : super(context) { setup() }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { setup() }

    private fun setup() {
        viewPager = ViewPager2(context).also {
            it.adapter = adapter
            it.setBackgroundColor(MediaPaginationViewStyle.instance.viewPagerModel.backgroundColor())
            // The pager fills this view.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Until one is set, or once it is collected, fetch and select requests are dropped.
     */
    fun setDelegate(delegate: WeakReference<MediaPaginationViewDelegate>) {
        this.delegate = delegate
    }

    fun setItems(items: ArrayList<MediaPaginationViewModels.Media>) {
        adapter.items = items
        // Rebinds every page, so each shown page asks for its image again.
        adapter.notifyDataSetChanged()
    }

    override fun mediaPaginationViewAdapterShouldFetchImage(adapter: MediaPaginationViewAdapter, media: MediaPaginationViewModels.Media) {
        delegate?.get()?.mediaPaginationViewShouldFetchImage(this, media)
    }

    override fun mediaPaginationViewAdapterShouldSelectMedia(adapter: MediaPaginationViewAdapter, media: MediaPaginationViewModels.Media) {
        delegate?.get()?.mediaPaginationViewShouldSelectMedia(this, media)
    }
}
