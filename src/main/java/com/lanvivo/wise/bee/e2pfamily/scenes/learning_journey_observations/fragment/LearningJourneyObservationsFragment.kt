/*
 * Shows one pupil's learning journey observations as a paged grid, with a toolbar whose dismiss
 * button and an empty-state view sit beside the list. At construction the fragment builds an
 * interactor and a presenter, giving the presenter this fragment. It then sends requests to the
 * interactor: setting the pupil, fetching pages, fetching images and navigating. The display
 * methods arrive back here, change adapter flags, items or view visibility on the UI thread, and
 * refresh the list. Dismiss and navigation go to the host through a weakly held delegate, so they
 * do nothing if none is set or it has been collected.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.adapters.fetching_items.FetchingItemsRecyclerViewAdapter
import com.lanvivo.wise.bee.e2pfamily.components.holders.EmptyStateView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarViewDelegate
import com.lanvivo.wise.bee.e2pfamily.extensions.fragment.runOnUiThread
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter.LearningJourneyObservationsAdapter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.adapter.LearningJourneyObservationsAdapterDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.interactor.LearningJourneyObservationsBusinessLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.interactor.LearningJourneyObservationsInteractor
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.localization.LearningJourneyObservationsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.models.LearningJourneyObservationsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.presenter.LearningJourneyObservationsPresenter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.style.LearningJourneyObservationsStyle
import java.lang.ref.WeakReference

/**
 * Acts as display target for the presenter, delegate for the adapter's row events and delegate for
 * the toolbar, forwarding each event to the interactor or to the host delegate.
 */
class LearningJourneyObservationsFragment :
    Fragment(),
    LearningJourneyObservationsDisplayLogic, LearningJourneyObservationsAdapterDelegate,
    ToolbarViewDelegate {

    /**
     * Assigned in init, so it is already set when any lifecycle callback runs; every user action
     * and page load goes through it.
     */
    var interactor: LearningJourneyObservationsBusinessLogic? = null
    var toolbarView: ToolbarView? = null
    var recyclerView: RecyclerView? = null
    var emptyStateView: EmptyStateView? = null
    var adapter: LearningJourneyObservationsAdapter? = null

    /**
     * Set by the host from outside; being weak, the fragment never keeps the host alive.
     */
    var delegate: WeakReference<LearningJourneyObservationsFragmentDelegate>? = null

    companion object {

        const val PUPIL_ID = "pupilId"

        const val TAG: String = "LearningJourneyObservationsFragmentTag"

        /**
         * Stores the pupil id under PUPIL_ID for onCreate to read back; a null id is stored as a
         * null entry rather than left out.
         */
        fun fragment(pupilId: Int?): LearningJourneyObservationsFragment {
            val fragment = LearningJourneyObservationsFragment()

            val bundle = Bundle()
            bundle.putSerializable(PUPIL_ID,
                                   pupilId)
            fragment.arguments = bundle

            return fragment
        }

    }

    /**
     * Runs on every construction, including when the system recreates the fragment, so the
     * presenter chain is rebuilt each time; the presenter gets this fragment as its display
     * target.
     */
    init {

        val presenter = LearningJourneyObservationsPresenter(this)

        val interactor = LearningJourneyObservationsInteractor()
        interactor.presenter = presenter

        this.interactor = interactor

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getInt returns 0 for a missing or null entry, so a null pupil id reaches the
        // request as 0; only absent arguments give null.
        val pupilId = this.arguments?.getInt(PUPIL_ID)
        // The pupil is set before the first fetch so that the fetch has a pupil to load for.
        this.interactor?.shouldSetPupil(LearningJourneyObservationsModels.PupilSetup.Request(pupilId))

        // The first page is asked for in onCreate, before onCreateView has built the adapter and
        // views.
        this.interactor?.shouldFetchLearningJourneyObservations()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.learning_journey_observations_fragment,
                                    container,
                                    false)

        this.findSubviews(view)
        // Needs findSubviews to have run first, since setup works on the views it found.
        this.setupSubviews()

        return view
    }

    private fun findSubviews(view: View) {
        this.toolbarView = view.findViewById(R.id.toolbarViewId)

        this.recyclerView = view.findViewById(R.id.recyclerViewId)

        this.emptyStateView = view.findViewById(R.id.emptyStateViewId)
    }

    private fun setupSubviews() {
        this.setupToolbarView()

        // The adapter must exist before setupRecyclerView, which hands this.adapter to the
        // recycler view.
        this.setupAdapter()

        this.setupRecyclerView()
    }

    private fun setupToolbarView() {
        // Dismiss taps come back through toolbarView(_:didSelectDismissButton:) below.
        this.toolbarView?.delegate = WeakReference(this)

        this.toolbarView?.titleTextView?.maxLines = 1
        this.toolbarView?.setTitle(LearningJourneyObservationsLocalization.instance.title().toSpannableString(LearningJourneyObservationsStyle.instance.toolbarViewModel.titleSpans))

        this.toolbarView?.dismissButton?.setImageDrawable(LearningJourneyObservationsStyle.instance.toolbarViewModel.dismissImage)
        this.toolbarView?.setDisplayDismissButton(true)

        this.toolbarView?.setBackgroundColor(LearningJourneyObservationsStyle.instance.toolbarViewModel.backgroundColor)
    }

    private fun setupAdapter() {
        this.adapter = LearningJourneyObservationsAdapter(this)
    }

    private fun setupRecyclerView() {
        // The column count is read once here; getSpanSize calls numberOfColumns again for each
        // position, so both use the same orientation rule.
        val gridLayoutManager = GridLayoutManager(this.context,
                                                  this.numberOfColumns())
        gridLayoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return this@LearningJourneyObservationsFragment.getSpanSize(position)
            }

        }

        this.recyclerView?.layoutManager = gridLayoutManager
        this.recyclerView?.adapter = this.adapter
        this.recyclerView?.setBackgroundColor(LearningJourneyObservationsStyle.instance.recyclerViewModel.backgroundColor())

        this.recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView,
                                 dx,
                                 dy)

                // Load-more check: childCount is the number of rows laid out and pastVisibleItems
                // the first visible position. Example: 6 laid-out rows starting at position 10
                // with 16 items gives 16 >= 16, so the next page is requested.
                val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager

                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // pastVisibleItems > 0 skips the case where the list is still at its top, and also
                // the -1 that findFirstVisibleItemPosition returns when nothing is visible. The
                // test is run on every scroll event while the end is in view, so a fetch may be
                // requested more than once.
                if (childCount + pastVisibleItems >= itemCount && pastVisibleItems > 0)
                    this@LearningJourneyObservationsFragment.interactor?.shouldFetchLearningJourneyObservations()

            }

        })

        this.recyclerView?.addItemDecoration(object: RecyclerView.ItemDecoration() {})
    }

    /**
     * Three columns by default, five when the screen is wider than tall; with no context attached,
     * display metrics are null and the result stays 3.
     */
    private fun numberOfColumns(): Int {
        var numberOfColumns = 3

        val displayMetrics: DisplayMetrics? = this.context?.resources?.displayMetrics

        if (displayMetrics != null && (displayMetrics.widthPixels > displayMetrics.heightPixels))
            numberOfColumns = 5

        return numberOfColumns
    }

    /**
     * Example in landscape: 5 columns, so a loading row returns 5 and fills a whole line, while an
     * observation returns 1. With no adapter the view type is null, which falls to the else branch
     * and gives 1.
     */
    private fun getSpanSize(position: Int): Int {
        var spanCount = this.numberOfColumns()

        // Status rows (error, loading, no more items) span the full width, observations take one column
        spanCount = when (this.adapter?.getItemViewType(position)) {
            FetchingItemsRecyclerViewAdapter.ItemViewType.error.value,
            FetchingItemsRecyclerViewAdapter.ItemViewType.loading.value,
            FetchingItemsRecyclerViewAdapter.ItemViewType.noMoreItems.value -> spanCount
            else -> 1
        }

        return spanCount
    }

    //region ToolbarViewDelegate
    override fun toolbarView(toolbarView: ToolbarView?, didSelectDismissButton: ImageButton?) {
        // Dismissing is left to the host; this fragment does not remove itself.
        this.delegate?.get()?.learningJourneyObservationsFragmentDismissActivity(this)
    }
    //endregion

    //region LearningJourneyObservationsAdapterDelegate
    override fun learningJourneyObservationsAdapter(adapter: LearningJourneyObservationsAdapter?, didSelectObservation: LearningJourneyObservationsModels.DisplayedLearningJourneyObservation) {
        // The tapped observation is wrapped in a navigation request; the interactor's answer comes
        // back as displayNavigateToObservationDetails.
        this.interactor?.shouldNavigateToObservationDetails(LearningJourneyObservationsModels.ObservationDetailsNavigation.Request(didSelectObservation))
    }

    override fun learningJourneyObservationsAdapter(adapter: LearningJourneyObservationsAdapter?, didSelectErrorTextView: TextView?) {
        // Tapping the error row retries by asking for the same fetch again.
        this.interactor?.shouldFetchLearningJourneyObservations()
    }

    override fun learningJourneyObservationsAdapter(adapter: LearningJourneyObservationsAdapter?, shouldFetchImage: LearningJourneyObservationsModels.DisplayedMediaModel) {
        // The adapter asks for each media model's image; the answer returns through
        // displayWillFetchImage, displayImage and displayDidFetchImage.
        this.interactor?.shouldFetchImage(LearningJourneyObservationsModels.ImageFetching.Request(shouldFetchImage))
    }
    //endregion

    //region LearningJourneyObservationsDisplayLogic
    override fun displayWillFetchLearningJourneyObservations() {
        // Presenter calls may come from a background thread, so every display method hops to the
        // UI thread before touching the adapter or views.
        this.runOnUiThread {
            this.adapter?.isLoading = true

            // A full refresh lets the adapter add or remove its status rows after a flag changes.
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayDidFetchLearningJourneyObservations() {
        this.runOnUiThread {
            this.adapter?.isLoading = false

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayLearningJourneyObservations(viewModel: LearningJourneyObservationsModels.LearningJourneyObservationsPresentation.ViewModel) {
        this.runOnUiThread {
            // Each page is appended after the observations already shown.
            this.adapter?.items?.addAll(viewModel.displayedLearningJourneyObservations)

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayNoMoreLearningJourneyObservations(viewModel: LearningJourneyObservationsModels.NoMoreLearningJourneyObservationsPresentation.ViewModel) {
        this.runOnUiThread {
            // The text is stored with the flag so that the no-more-items row has something to
            // show.
            this.adapter?.noMoreItems = true
            this.adapter?.noMoreItemsText = viewModel.text

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayRemoveNoMoreLearningJourneyObservations() {
        this.runOnUiThread {
            this.adapter?.noMoreItems = false
            this.adapter?.noMoreItemsText = null

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayEmptyState(viewModel: LearningJourneyObservationsModels.EmptyStatePresentation.ViewModel) {
        this.runOnUiThread {
            // INVISIBLE hides the list but keeps its layout space, while displayRemoveEmptyState
            // later uses GONE to take the empty-state view out of layout.
            this.recyclerView?.visibility = View.INVISIBLE

            this.emptyStateView?.image = viewModel.image
            this.emptyStateView?.text = viewModel.text
            this.emptyStateView?.visibility = View.VISIBLE
        }
    }

    override fun displayRemoveEmptyState() {
        this.runOnUiThread {
            this.recyclerView?.visibility = View.VISIBLE

            this.emptyStateView?.visibility = View.GONE
            // Image and text are cleared so that a later empty state does not show stale content.
            this.emptyStateView?.image = null
            this.emptyStateView?.text = null
        }
    }

    override fun displayErrorState(viewModel: LearningJourneyObservationsModels.ErrorStatePresentation.ViewModel) {
        this.runOnUiThread {
            // The error row's text comes from the view model; displayRemoveErrorState clears both
            // so the row goes away on refresh.
            this.adapter?.hasError = true
            this.adapter?.errorText = viewModel.text

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayRemoveErrorState() {
        this.runOnUiThread {
            this.adapter?.hasError = false
            this.adapter?.errorText = null

            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayWillFetchImage(viewModel: LearningJourneyObservationsModels.ImageFetching.ViewModel) {
        this.runOnUiThread {
            // The view model carries the displayed media model itself, so the loading flag is set
            // on that object and a refresh redraws whichever row uses it.
            viewModel.model.isLoading = true
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayDidFetchImage(viewModel: LearningJourneyObservationsModels.ImageFetching.ViewModel) {
        this.runOnUiThread {
            viewModel.model.isLoading = false
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayImage(viewModel: LearningJourneyObservationsModels.ImagePresentation.ViewModel) {
        this.runOnUiThread {
            // Image and scale type are written onto the same media model object, so the refreshed
            // row shows the fetched image.
            viewModel.model.image = viewModel.image
            viewModel.model.scaleType = viewModel.scaleType
            this.adapter?.notifyDataSetChanged()
        }
    }

    override fun displayNavigateToObservationDetails(viewModel: LearningJourneyObservationsModels.ObservationDetailsNavigation.ViewModel) {
        this.runOnUiThread {
            // Navigation is carried out by the host delegate with the observation from the view
            // model; without a delegate the request is dropped.
            this.delegate?.get()?.learningJourneyObservationsFragmentNavigateToObservationDetails(this,
                                                                                                  viewModel.observation)
        }
    }
    //endregion

}
