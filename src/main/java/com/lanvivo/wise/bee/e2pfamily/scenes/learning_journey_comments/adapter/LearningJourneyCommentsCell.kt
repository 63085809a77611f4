/*
 * Holds one comment row. It looks up the observer name, comment text, creation time and separator
 * views in the inflated row, then colours the separator once from the shared style. The adapter
 * fills the three text views on each bind through the setters, each of which takes a spannable
 * string.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter

import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.style.LearningJourneyCommentsStyle

class LearningJourneyCommentsCell(itemView: View) : RecyclerView.ViewHolder(itemView), LearningJourneyCommentsCellInterface {
    var observerNameView: TextView?
    var commentTextView: TextView?
    var createdAtView: TextView?
    var separatorView: View?

    init {
        observerNameView = null
        commentTextView = null
        createdAtView = null
        separatorView = null
        // Lookup must come before setup, because the separator colouring goes through
        // separatorView and is skipped while that field is still null.
        findSubviews()
        setupSubviews()
    }
    
    private fun findSubviews() {
        // findViewById gives null when the id is missing from the layout, and the matching setter
        // then does nothing.
        observerNameView = itemView.findViewById(R.id.observerNameTextViewId)
        commentTextView = itemView.findViewById(R.id.commentTextViewId)
        createdAtView = itemView.findViewById(R.id.createdAtTextViewId)
        separatorView = itemView.findViewById(R.id.separatorViewId)
    }

    private fun setupSubviews() {
        setupSeparatorView()
    }

    private fun setupSeparatorView(){
        // Done once per holder when it is created, not on each bind, since recycled rows keep
        // their background.
        separatorView?.background = ColorDrawable(LearningJourneyCommentsStyle.instance.cellModel.separatorViewBackgroundColor)
    }

    override fun setObserverName(text: SpannableString?) {
        observerNameView?.text = text
    }

    override fun setCommentText(text: SpannableString?) {
        commentTextView?.text = text
    }

    override fun setCreatedAt(text: SpannableString?) {
        createdAtView?.text = text
    }
}
