/*
 * Shows a list of learning journey comments passed in through the fragment arguments, under a
 * toolbar with a dismiss button. The constructor links a presenter built on this fragment to a new
 * interactor. On the first start after a view is made, the comments are read from the arguments
 * and sent to the interactor as a request. Results come back through the display methods, which
 * switch between the list and the empty state view or hand a new list to the adapter. A dismiss
 * tap is forwarded to a weakly held delegate.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.components.holders.EmptyStateView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarView
import com.lanvivo.wise.bee.e2pfamily.components.toolbars.ToolbarViewDelegate
import com.lanvivo.wise.bee.e2pfamily.extensions.fragment.runOnUiThread
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter.LearningJourneyCommentsAdapter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter.LearningJourneyCommentsAdapterDelegate
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.interactor.LearningJourneyCommentsBusinessLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.interactor.LearningJourneyCommentsInteractor
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.localization.LearningJourneyCommentsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.presenter.LearningJourneyCommentsPresenter
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.style.LearningJourneyCommentsStyle

import java.lang.ref.WeakReference

class LearningJourneyCommentsFragment : Fragment, LearningJourneyCommentsDisplayLogic, LearningJourneyCommentsAdapterDelegate, ToolbarViewDelegate {
    var interactor: LearningJourneyCommentsBusinessLogic?
    var adapter: LearningJourneyCommentsAdapter?
    var delegate: WeakReference<LearningJourneyCommentsFragmentDelegate>?

    var toolbarView: ToolbarView?
    var recyclerView: RecyclerView?
    var emptyStateView: EmptyStateView?

    var didStartFragment: Boolean

    /**
     * This is also the no-argument constructor Android calls when it recreates the fragment, so
     * the interactor and presenter are wired on that path too.
     */
    constructor() {
        interactor = null
        adapter = null
        delegate = null
        toolbarView = null
        recyclerView = null
        emptyStateView = null
        didStartFragment = false
        val presenter = LearningJourneyCommentsPresenter(this)
        val interactor = LearningJourneyCommentsInteractor()
        // The interactor needs its presenter before the first request goes out in onStart. The
        // presenter is built with this fragment as its display target.
        interactor.presenter = presenter
        this.interactor = interactor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The comments from the arguments are handed to the interactor only on the first start
        // after the view, and with it the adapter, was made
        if (didStartFragment) {
            // A later start with the same view, such as a return from the background, exits here
            // and leaves the adapter's list as it is.
            return
        } else {
            didStartFragment = true
        }

        // as? gives null when the key is absent or the value is not an ArrayList, so a missing
        // list becomes an empty one and the request still goes out.
        val comments = arguments?.getSerializable(COMMENTS) as? ArrayList<LearningJourneyComment> ?: arrayListOf()

        // The list is copied, so the request does not share the instance stored in the arguments.
        interactor?.shouldSetComments(LearningJourneyCommentsModels.SetComments.Request(ArrayList(comments)))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.learning_journey_comments_fragment, container, false)
        // A new view has a new, empty adapter, so the next start hands the comments on again.
        didStartFragment = false
        findSubviews(view)
        setupSubviews()
        return view
    }

    private fun findSubviews(view: View) {
        toolbarView = view.findViewById(R.id.toolbarViewId)
        recyclerView = view.findViewById(R.id.recyclerViewId)
        emptyStateView = view.findViewById(R.id.emptyStateViewId)
    }

    private fun setupSubviews() {
        // The adapter is made before the recycler view is set up, because setupRecyclerView
        // attaches whatever adapter is in the field at that moment.
        setupAdapter()
        setupToolbarView()
        setupRecyclerView()
    }

    private fun setupToolbarView() {
        toolbarView?.delegate = WeakReference(this)
        toolbarView?.titleTextView?.maxLines = 1
        toolbarView?.setTitle(
            LearningJourneyCommentsLocalization.instance.learningJourneyCommentsTitle.toSpannableString(
                spans = LearningJourneyCommentsStyle.instance.actionBarModel.titleSpans
            )
        )
        toolbarView?.dismissButton?.setImageDrawable(LearningJourneyCommentsStyle.instance.actionBarModel.dismissImage)
        toolbarView?.setDisplayDismissButton(isDisplayed = true)
        toolbarView?.setBackgroundColor(LearningJourneyCommentsStyle.instance.actionBarModel.backgroundColor)
    }

    private fun setupRecyclerView() {
        // Rows stack vertically, since LinearLayoutManager defaults to vertical orientation.
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    private fun setupAdapter() {
        adapter = LearningJourneyCommentsAdapter(this)
    }

    override fun displayEmptyState(viewModel: LearningJourneyCommentsModels.EmptyStatePresentation.ViewModel) {
        runOnUiThread {
            // INVISIBLE keeps the list's space in the layout while the empty state view covers it.
            // displayRemoveEmptyState reverses both changes.
            recyclerView?.visibility = View.INVISIBLE
            emptyStateView?.image = viewModel.drawable
            emptyStateView?.text = viewModel.text
            emptyStateView?.visibility = View.VISIBLE
        }
    }

    override fun displayRemoveEmptyState() {
        runOnUiThread {
            recyclerView?.visibility = View.VISIBLE
            emptyStateView?.visibility = View.GONE
            emptyStateView?.image = null
            emptyStateView?.text = null
        }
    }

    override fun displaySetComments(viewModel: LearningJourneyCommentsModels.SetComments.ViewModel) {
        runOnUiThread {
            // The adapter takes the view model's list itself, not a copy, and notifyDataSetChanged
            // rebinds every row. For example, going from 3 to 5 comments rebinds all 5 rows.
            adapter?.items = viewModel.displayedItems
            adapter?.notifyDataSetChanged()
        }
    }

    override fun toolbarView(toolbarView: ToolbarView?, didSelectDismissButton: ImageButton?) {
        // Nothing happens when no delegate was set or when it has been collected.
        delegate?.get()?.learningJourneyCommentsFragmentDismiss(fragment = this)
    }

    companion object {
        const val TAG: String = "LearningJourneyCommentsFragmentTag"
        const val COMMENTS = "comments"

        /**
         * Stores the list as a Serializable under COMMENTS, the same key onStart reads it back
         * from.
         */
        fun fragment(comments: ArrayList<LearningJourneyComment>): LearningJourneyCommentsFragment {
            val fragment = LearningJourneyCommentsFragment()
            val args = Bundle()

            args.putSerializable(COMMENTS, comments)
            fragment.arguments = args
            return fragment
        }

    }
}
