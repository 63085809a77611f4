/*
 * Turns comment models and empty-state requests into styled view models and sends them to the
 * display. It works in two steps. First, presentSetComments maps each comment through
 * displayedItem into HTML-parsed text, an observer name and a formatted date, each styled with
 * spans from the shared style. Second, the empty-state methods build the image and localized text
 * view model, or ask the display to remove it. The display is held weakly, so once it is gone
 * every call quietly does nothing.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.presenter

import android.text.SpannableString
import androidx.core.text.HtmlCompat
import com.lanvivo.wise.bee.e2pfamily.extensions.spanned.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.fragment.LearningJourneyCommentsDisplayLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.localization.LearningJourneyCommentsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.style.LearningJourneyCommentsStyle
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

class LearningJourneyCommentsPresenter(displayLogic: LearningJourneyCommentsDisplayLogic) :
    LearningJourneyCommentsPresentationLogic {

    // MARK: Properties

    var displayer: WeakReference<LearningJourneyCommentsDisplayLogic>? = WeakReference(displayLogic)
    /**
     * The pattern gives a two-digit day and month and a four-digit year. The locale is the default
     * at construction time.
     */
    var dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    // MARK: Displaying LearningJourneyComment

    override fun presentSetComments(response: LearningJourneyCommentsModels.SetComments.Response) {

        // The comments are mapped one to one in their original order, so an empty response yields
        // an empty view model.
        var displayedItems: ArrayList<LearningJourneyCommentsModels.DisplayedComment> = ArrayList(response.comments.map { displayedItem(it) })
        displayer?.get()?.displaySetComments(LearningJourneyCommentsModels.SetComments.ViewModel(displayedItems))
    }

    private fun displayedItem(comment: LearningJourneyComment): LearningJourneyCommentsModels.DisplayedComment {
        // The comment text is treated as HTML in legacy mode, so markup such as paragraphs becomes
        // spans before the cell text styling is applied.
        val text = HtmlCompat.fromHtml(comment.text, HtmlCompat.FROM_HTML_MODE_LEGACY).toSpannableString(LearningJourneyCommentsStyle.instance.cellModel.textSpans)
        val observerName = comment.observer.toSpannableString(LearningJourneyCommentsStyle.instance.cellModel.observerNameSpans)
        // The creation date is formatted with the shared pattern before the date styling is added,
        // so every cell shows the same date layout.
        val createdAt: SpannableString = dateFormat.format(comment.createdAt).toSpannableString(LearningJourneyCommentsStyle.instance.cellModel.createdAtSpans)
        return LearningJourneyCommentsModels.DisplayedComment(text = text, observer = observerName, createdAt = createdAt)
    }

    // MARK: Displaying Empty State

    override fun presentEmptyState() {
        // The image comes from the style, while the message comes from the localization. That
        // message is empty if no context was available when the localization was first built.
        val image = LearningJourneyCommentsStyle.instance.emptyStateViewModel.drawable
        val text = LearningJourneyCommentsLocalization.instance.emptyStateText.toSpannableString(LearningJourneyCommentsStyle.instance.emptyStateViewModel.textSpans)
        displayer?.get()?.displayEmptyState(LearningJourneyCommentsModels.EmptyStatePresentation.ViewModel(image, text))
    }

    /**
     * Only a signal is sent, with no view model, because removing the empty state needs no data.
     */
    override fun presentRemoveEmptyState() {
        displayer?.get()?.displayRemoveEmptyState()
    }
}
