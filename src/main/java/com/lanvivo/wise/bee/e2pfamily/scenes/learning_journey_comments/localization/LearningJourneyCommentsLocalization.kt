/*
 * Supplies the screen title and empty-state text as strings resolved once through the shared
 * context, exposed through one shared instance.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.localization

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager

class LearningJourneyCommentsLocalization {

    // MARK: Enumerators

    enum class LocalizedKey(val value: Int) {
        title(R.string.LearningJourneyCommentsScene_title),
        emptyStateText(R.string.LearningJourneyCommentsScene_no_comments_title)
    }

    // MARK: Static Initialization

    companion object {
        /**
         * Both strings are fixed when this instance is built and are never reloaded afterwards.
         */
        val instance = LearningJourneyCommentsLocalization()
    }

    // MARK: Properties

    private val context = ContextManager.getInstance().context
    /**
     * If the context manager has no context yet, both strings become empty rather than null.
     */
    val learningJourneyCommentsTitle = context?.getString(LocalizedKey.title.value).orEmpty()
    val emptyStateText = context?.getString(LocalizedKey.emptyStateText.value).orEmpty()
}
