/*
 * Shows one learning journey observation as a pageable media strip with a comments button, or an
 * empty state in place of the strip, and runs a display, interactor and presenter cycle. User
 * actions and media-view requests go to the interactor, and the presenter built around this
 * fragment calls back the display methods. Each display method moves its work onto the UI thread
 * before touching views or media items. Dismissal and navigation to comments or video are handed
 * to a weakly held delegate. The view fields stay null until onCreateView and every access to them
 * is a safe call, so updates that arrive before then change no view.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.holders.EmptyStateView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarViewDelegate
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationView
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewDelegate
import com.lanvivo.wise.bee.e2pfamily.components.views.media_pagination_view.MediaPaginationViewModels
import com.lanvivo.wise.bee.e2pfamily.extensions.fragment.runOnUiThread
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.interactor.LearningJourneyObservationDetailsBusinessLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.interactor.LearningJourneyObservationDetailsInteractor
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.localization.LearningJourneyObservationDetailsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsNavigation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.CommentsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImageFetching
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaImagePresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaItemSelection
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.MediaItemsPresentation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.ObservationSetup
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.models.LearningJourneyObservationDetailsModels.VideoNavigation
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.presenter.LearningJourneyObservationDetailsPresenter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.style.LearningJourneyObservationDetailsStyle
import java.lang.ref.WeakReference

class LearningJourneyObservationDetailsFragment: Fragment(), LearningJourneyObservationDetailsDisplayLogic, MediaPaginationViewDelegate, ToolbarViewDelegate {
    /**
     * A null delegate or a collected referent means dismiss and navigation requests are silently
     * dropped.
     */
    var delegate: WeakReference<LearningJourneyObservationDetailsFragmentDelegate?>? = null

    var toolbarView: ToolbarView? = null
    var mediaPaginationView: MediaPaginationView? = null
    var emptyStateView: EmptyStateView? = null
    var commentsButton: Button? = null

    /**
     * Held as the business logic interface; the init block fills it, so it is non-null for every
     * instance created through the constructor.
     */
    var interactor: LearningJourneyObservationDetailsBusinessLogic? = null

    /**
     * Wires the cycle at construction: the presenter keeps this fragment as its display and the
     * interactor keeps the presenter, so results flow back here without further setup.
     */
    init {
        val presenter = LearningJourneyObservationDetailsPresenter(this)
        val interactor = LearningJourneyObservationDetailsInteractor()
        interactor.presenter = presenter
        this.interactor = interactor
    }

    //Life Cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast yields null when the argument is missing or of another type, and that null
        // is still handed to the interactor.
        val observation = (arguments?.getSerializable(OBSERVATION) as? LearningJourneyObservation)
        interactor?.shouldSetObservation(ObservationSetup.Request(observation))
        // Called after the observation is stored, so whatever update the interactor runs sees the
        // observation from the arguments.
        interactor?.shouldUpdateDetails()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.learning_journey_observation_details_fragment, container, false)

        // Lookup must precede setup, since every setup method reads the fields that findSubviews
        // assigns.
        this.findSubviews(view)
        this.setupSubviews()

        return view
    }

    //Setup

    private fun findSubviews(view: View) {
        toolbarView = view.findViewById(R.id.toolbarViewId)
        mediaPaginationView = view.findViewById(R.id.mediaPaginationViewId)
        emptyStateView = view.findViewById(R.id.emptyStateViewId)
        commentsButton = view.findViewById(R.id.commentsButtonId)
    }

    private fun setupSubviews() {
        this.setupToolbarView()
        this.setupMediaPaginationView()
        this.setupEmptyStateView()
        this.setupCommentsButton()
    }

    private fun setupToolbarView() {
        // The toolbar keeps this fragment only through a WeakReference, so the toolbar alone does
        // not keep it reachable.
        toolbarView?.delegate = WeakReference(this)
        toolbarView?.titleTextView?.maxLines = 1
        toolbarView?.setTitle(LearningJourneyObservationDetailsLocalization.instance.title().toSpannableString(LearningJourneyObservationDetailsStyle.instance.toolbarViewModel.titleSpans))
        toolbarView?.dismissButton?.setImageDrawable(LearningJourneyObservationDetailsStyle.instance.toolbarViewModel.dismissImage)
        toolbarView?.setDisplayDismissButton(true)
        toolbarView?.setBackgroundColor(LearningJourneyObservationDetailsStyle.instance.toolbarViewModel.backgroundColor)
    }

    private fun setupMediaPaginationView() {
        mediaPaginationView?.setDelegate(WeakReference(this))
    }

    private fun setupEmptyStateView() {
        // Starts hidden; displayEmptyState and displayRemoveEmptyState later swap it with the
        // pagination view.
        emptyStateView?.visibility = View.GONE
        emptyStateView?.setBackgroundColor(LearningJourneyObservationDetailsStyle.instance.emptyStateViewModel.backgroundColor())
        emptyStateView?.setImage(LearningJourneyObservationDetailsStyle.instance.emptyStateViewModel.image())
        emptyStateView?.setText(LearningJourneyObservationDetailsLocalization.instance.emptyStateText().toSpannableString(LearningJourneyObservationDetailsStyle.instance.emptyStateViewModel.titleSpans()))
    }

    private fun setupCommentsButton() {
        // Turning off all caps keeps the title set by displayComments in its own letter case.
        commentsButton?.isAllCaps = false
        commentsButton?.setBackgroundColor(LearningJourneyObservationDetailsStyle.instance.commentsButtonModel.backgroundColor())
        // The click only asks the interactor; the actual navigation comes back through
        // displayNavigateToComments.
        commentsButton?.setOnClickListener { this.interactor?.shouldNavigateToComments() }
    }

    //Actions

    override fun toolbarView(toolbarView: ToolbarView?, didSelectDismissButton: ImageButton?) {
        // The fragment does not remove itself; closing the hosting activity is left to the
        // delegate.
        this.delegate?.get()?.learningJourneyObservationDetailsFragmentShouldDismissActivity(this)
    }

    override fun mediaPaginationViewShouldFetchImage(
        view: MediaPaginationView?,
        item: MediaPaginationViewModels.Media
    ) {
        // The pagination view asks per item, and the interactor answers through the fetch and
        // image display methods below, which write back onto the same item object.
        this.interactor?.shouldFetchMediaImage(MediaImageFetching.Request(item))
    }

    override fun mediaPaginationViewShouldSelectMedia(
        view: MediaPaginationView?,
        item: MediaPaginationViewModels.Media
    ) {
        // The chosen item is passed through unchanged; what a selection leads to is decided by the
        // interactor.
        this.interactor?.shouldSelectMediaItem(MediaItemSelection.Request(item))
    }


    override fun displayMediaItems(viewModel: MediaItemsPresentation.ViewModel) {
        // Every display method wraps its work in runOnUiThread, so the presenter may call them
        // from a thread other than the UI thread.
        this.runOnUiThread {
            this.mediaPaginationView?.setItems(viewModel.items)
        }
    }

    override fun displayComments(viewModel: CommentsPresentation.ViewModel) {
        this.runOnUiThread {
            this.commentsButton?.text = viewModel.title
        }
    }

    override fun displayNavigateToComments(viewModel: CommentsNavigation.ViewModel) {
        this.runOnUiThread {
            // Two overloads of the same delegate method are used: this one receives the comments,
            // the video one below receives a URL.
            this.delegate?.get()?.learningJourneyObservationDetailsFragment(this, viewModel.comments)
        }
    }

    override fun displayNavigateToVideo(viewModel: VideoNavigation.ViewModel) {
        this.runOnUiThread {
            this.delegate?.get()?.learningJourneyObservationDetailsFragment(this, viewModel.url)
        }
    }

    override fun displayWillFetchImage(viewModel: MediaImageFetching.ViewModel) {
        this.runOnUiThread {
            // The loading flag is kept on the item as well as pushed to its cell, so the state is
            // still recorded when cellInterface is null or its cell has been collected.
            viewModel.item.isLoadingImage = true
            viewModel.item.cellInterface?.get()?.setIsLoading(true)
        }
    }

    override fun displayDidFetchImage(viewModel: MediaImageFetching.ViewModel) {
        this.runOnUiThread {
            viewModel.item.isLoadingImage = false
            viewModel.item.cellInterface?.get()?.setIsLoading(false)
        }
    }

    override fun displayImage(viewModel: MediaImagePresentation.ViewModel) {
        this.runOnUiThread {
            // Image and scale type are saved on the item before the cell is updated, so a cell
            // that binds this item later can read them back.
            viewModel.item.image = viewModel.image
            viewModel.item.scaleType = viewModel.scaleType
            viewModel.item.cellInterface?.get()?.setImage(viewModel.image, viewModel.scaleType)
        }
    }

    override fun displayEmptyState() {
        this.runOnUiThread {
            // This method and displayRemoveEmptyState set the two views to opposite visibilities,
            // so after either call exactly one of them is shown.
            this.mediaPaginationView?.visibility = View.GONE
            this.emptyStateView?.visibility = View.VISIBLE
        }
    }

    override fun displayRemoveEmptyState() {
        this.runOnUiThread {
            this.emptyStateView?.visibility = View.GONE
            this.mediaPaginationView?.visibility = View.VISIBLE
        }
    }

    // Inner Types

    companion object {
        /**
         * Bundle key shared by the factory, which writes the observation, and onCreate, which
         * reads it back.
         */
        const val OBSERVATION = "observation"
        const val TAG = "LearningJourneyObservationDetailsFragmentTag"

        /**
         * Accepts a null observation: the bundle then holds null under the key, and onCreate
         * passes null on to the interactor.
         */
        fun fragment(observation: LearningJourneyObservation?): LearningJourneyObservationDetailsFragment {
            val fragment = LearningJourneyObservationDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable(OBSERVATION, observation)
            fragment.arguments = bundle

            return fragment
        }
    }
}
