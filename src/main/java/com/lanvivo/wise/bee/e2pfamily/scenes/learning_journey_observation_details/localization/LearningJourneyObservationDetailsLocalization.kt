/*
 * Maps this scene's text to Android string and plural resources and reads them through the context
 * held by ContextManager. It returns an empty string whenever that context is null.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observation_details.localization

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager

class LearningJourneyObservationDetailsLocalization {

    enum class LocalizedKey(val value: Int) {

        title                       (R.string.LearningJourneyObservationsDetails_title),
        emptyState                  (R.string.LearningJourneyObservationsDetails_empty_state_text),
        comments                    (R.plurals.LearningJourneyObservationsDetails_comments_text)
    }

    /**
     * Read once, when the shared instance is created.
     */
    private val context = ContextManager.getInstance().context

    companion object {

        val instance = LearningJourneyObservationDetailsLocalization()
    }

    fun title() = this.context?.getString(LocalizedKey.title.value) ?: ""
    fun emptyStateText() = this.context?.getString(LocalizedKey.emptyState.value) ?: ""
    /**
     * count is passed both to choose the plural form and as the format argument; for example, 3
     * selects the form for 3 and fills in 3.
     */
    fun comments(count: Int) = this.context?.resources?.getQuantityString(LocalizedKey.comments.value, count, count) ?: ""
}
