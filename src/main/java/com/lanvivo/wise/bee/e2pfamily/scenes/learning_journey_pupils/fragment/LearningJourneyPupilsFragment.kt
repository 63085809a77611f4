/*
 * Shows a grid of pupils for a learning journey. At construction the fragment wires itself to an
 * interactor, and the interactor reports back through a presenter to the display methods here.
 * Fetching starts in onCreate. Tapping the error text or the adapter's error view fetches again.
 * Presenter callbacks toggle the progress bar, empty state and error views and append items to the
 * adapter. The adapter asks for images per cell, and each result is stored on the displayed item
 * and pushed to its cell if that cell is still reachable. Pupil taps go to a weakly held delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.holders.EmptyStateView
import com.lanvivo.wise.bee.e2pfamily.extensions.fragment.runOnUiThread
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter.LearningJourneyPupilsAdapter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter.LearningJourneyPupilsAdapterDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.adapter.LearningJourneyPupilsCell
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.interactor.LearningJourneyPupilsBusinessLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.interactor.LearningJourneyPupilsInteractor
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.presenter.LearningJourneyPupilsPresenter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle
import java.lang.ref.WeakReference

class LearningJourneyPupilsFragment : Fragment(), LearningJourneyPupilsDisplayLogic, LearningJourneyPupilsAdapterDelegate {

    /**
     * Set in init, so it is ready before onCreate triggers the first fetch.
     */
    var interactor: LearningJourneyPupilsBusinessLogic?
    var delegate: WeakReference<LearningJourneyPupilsFragmentDelegate>?

    var adapter: LearningJourneyPupilsAdapter? = null

    var recyclerView: RecyclerView? = null
    var emptyStateView: EmptyStateView? = null
    var errorTextView: TextView? = null
    var progressBar: ProgressBar? = null

    init {
        // The presenter gets this fragment as its display target and the interactor gets the
        // presenter, closing the loop interactor, then presenter, then fragment.
        val presenter = LearningJourneyPupilsPresenter(this)
        val interactor = LearningJourneyPupilsInteractor()
        interactor.presenter = presenter
        this.interactor = interactor

        delegate = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView, so the display callbacks may arrive while the view fields are
        // still null; every view access below is null-safe for that reason.
        interactor?.shouldFetchPupils()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.learning_journey_pupils_fragment, container, false)

        findSubviews(root)
        setupSubviews()

        return root
    }

    private fun findSubviews(root: View) {
        recyclerView = root.findViewById(R.id.recyclerViewId)
        emptyStateView = root.findViewById(R.id.emptyStateViewId)
        errorTextView = root.findViewById(R.id.errorTextViewId)
        progressBar = root.findViewById(R.id.progressBarId)
    }

    private fun setupSubviews() {
        // The adapter must exist before setupRecyclerView, which attaches it to the list.
        setupAdapter()
        setupErrorTextView()
        setupProgressBar()
        setupRecyclerView()
    }

    private fun setupErrorTextView() {
        // Tapping the error message fetches the pupils again, through the same path as the first
        // load.
        errorTextView?.setOnClickListener {
            interactor?.shouldFetchPupils()
        }
    }

    private fun setupProgressBar() {
        progressBar?.run {
            // mutate() gives this progress bar its own drawable state, so the tint does not spread
            // to other users of the same drawable.
            indeterminateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(LearningJourneyPupilsStyle.instance.loadingStateViewModel.progressBarColor, PorterDuff.Mode.SRC_IN)
            // INVISIBLE rather than GONE keeps its layout space until the first fetch shows it.
            visibility = View.INVISIBLE
        }
    }

    private fun setupAdapter() {
        // A rebuilt view keeps the filled adapter, since the pupils are fetched only in onCreate.
        if (adapter == null) adapter = LearningJourneyPupilsAdapter(this)
    }

    private fun setupRecyclerView() {
        val numberOfColumns = getNumberOfColumns()

        recyclerView?.run {
            layoutManager = GridLayoutManager(this@LearningJourneyPupilsFragment.context, numberOfColumns, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = this@LearningJourneyPupilsFragment.adapter
        }
    }

    // Largest column count from 7 down to 2 that keeps each column wider than 250px
    private fun getNumberOfColumns(): Int {
        val width = getWidth()

        // Integer division is used, e.g. a width of 1080 gives 154, 180, 216 for 7, 6, 5 columns
        // and stops at 4 with 270.
        var i = 7

        while (width / i <= 250) {
            i -= 1
            // The count never drops below 2, even when width / 2 is still 250 or less.
            if (i == 2)
                break

        }

        return i
    }

    private fun getWidth(): Int {

        if (activity == null)
            // Used when the fragment is detached; 500 always resolves to 2 columns, since 500 / 3
            // is only 166.
            return 500

        val displaymetrics = DisplayMetrics()

        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }

    // delegate -> learning journey pupils adapter
    override fun pupilsAdapter(adapter: LearningJourneyPupilsAdapter, didSelectPupil: Int) {
        // Passes on the index supplied by the adapter, so its meaning follows the adapter's item
        // order.
        delegate?.get()?.pupilsFragmentDidSelectPupil(this, didSelectPupil)
    }

    override fun pupilsAdapter(adapter: LearningJourneyPupilsAdapter, didSelectErrorTextView: TextView) {
        interactor?.shouldFetchPupils()
    }

    override fun pupilsAdapterShouldFetchImage(adapter: LearningJourneyPupilsAdapter, pupilCell: LearningJourneyPupilsCell, displayedItem: LearningJourneyPupilsModels.DisplayedPupil) {
        // Only the displayed item is sent; the cell is found later through the item's own cell
        // reference.
        interactor?.shouldFetchImage(LearningJourneyPupilsModels.ImageFetching.Request(displayedItem))
    }

    // learning journey pupils display logic
    override fun displayWillFetchPupils() {
        runOnUiThread() {
            recyclerView?.visibility = View.INVISIBLE
            progressBar?.visibility = View.VISIBLE
        }
    }

    override fun displayDidFetchPupils() {
        runOnUiThread() {
            recyclerView?.visibility = View.VISIBLE
            // GONE here, unlike the INVISIBLE start, so the loaded list can take the progress
            // bar's space.
            progressBar?.visibility = View.GONE
        }
    }

    override fun displayPupils(viewModel: LearningJourneyPupilsModels.PupilsPresentation.ViewModel) {
        runOnUiThread() {
            // Items are only appended: with 3 items shown and 5 new ones, rows 3 to 7 are reported
            // as inserted.
            val oldSize = adapter?.items?.size ?: 0

            adapter?.items?.addAll(viewModel.displayedItems)
            adapter?.notifyItemRangeInserted(oldSize, viewModel.displayedItems.size)
        }
    }

    override fun displayEmptyState(viewModel: LearningJourneyPupilsModels.EmptyStatePresentation.ViewModel) {
        runOnUiThread() {
            recyclerView?.visibility = View.INVISIBLE

            emptyStateView?.run {
                setImage(viewModel.drawable)
                setText(viewModel.text)
                visibility = View.VISIBLE
            }
        }
    }

    override fun displayRemoveEmptyState() {
        runOnUiThread() {
            recyclerView?.visibility = View.VISIBLE

            emptyStateView?.run {
                visibility = View.GONE
                // Image and text are reset to null so the next empty state starts from a blank
                // view.
                setImage(null)
                setText(null)
            }
        }
    }

    override fun displayErrorState(viewModel: LearningJourneyPupilsModels.ErrorStatePresentation.ViewModel) {
        runOnUiThread() {
            errorTextView?.run {
                visibility = View.VISIBLE
                text = viewModel.text
            }
        }
    }

    override fun displayRemoveErrorState() {
        runOnUiThread() {
            errorTextView?.run {
                visibility = View.GONE
                // Text is cleared along with hiding, so an old message is not shown again.
                text = null
            }
        }
    }

    override fun displayWillFetchImage(viewModel: LearningJourneyPupilsModels.ImageFetching.ViewModel) {
        runOnUiThread() {
            // The flag is kept on the item as well as sent to the cell, because the cell is
            // reached through a weak reference and may already be gone.
            viewModel.displayedItem.isLoading = true
            viewModel.displayedItem.cellInterface?.get()?.setIsLoading(true)
        }
    }


    override fun displayDidFetchImage(viewModel: LearningJourneyPupilsModels.ImageFetching.ViewModel) {
        runOnUiThread() {
            viewModel.displayedItem.isLoading = false
            viewModel.displayedItem.cellInterface?.get()?.setIsLoading(false)
        }
    }

    override fun displayImage(viewModel: LearningJourneyPupilsModels.ImagePresentation.ViewModel) {
        runOnUiThread {
            // Image and scale type are stored on the item so the data survives even when no live
            // cell receives it.
            viewModel.displayedItem.image = viewModel.image
            viewModel.displayedItem.scaleType = viewModel.scaleType
            viewModel.displayedItem.cellInterface?.get()?.setImage(viewModel.image, viewModel.scaleType)
        }
    }

    companion object {

        const val TAG = "LearningJourneyPupilsFragmentTag"
    }
}
