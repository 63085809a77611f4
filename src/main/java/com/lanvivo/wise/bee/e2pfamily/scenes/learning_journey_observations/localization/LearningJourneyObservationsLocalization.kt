/*
 * Supplies the learning journey observations screen's localized strings from Android string
 * resources, using a context read once from ContextManager when the shared instance is created.
 * Each accessor looks up its enum key's resource id and returns an empty string when no context is
 * available.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_observations.localization

import android.content.Context

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager

class LearningJourneyObservationsLocalization {
    companion object {
        val instance = LearningJourneyObservationsLocalization()
    }

    private val context: Context?

    init {
        // The context is captured only here, so if ContextManager has no context at construction
        // time, every accessor returns an empty string for the lifetime of the shared instance.
        context = ContextManager.getInstance().context
    }

    enum class LocalizedKey(val value: Int){
        title(R.string.LearningJourneyObservations_title),
        emptyStateText(R.string.LearningJourneyObservations_empty_state_text),
        noMoreLearningJourneyObservationsText(R.string.LearningJourneyObservations_no_more_learning_journey_observations_text),
        errorStateText(R.string.LearningJourneyObservations_error_state_text)
    }

    fun title(): String{
        return context?.getString(LocalizedKey.title.value) ?: ""
    }

    fun emptyStateText(): String{
        return context?.getString(LocalizedKey.emptyStateText.value) ?: ""
    }

    fun noMoreLearningJourneyObservationsText(): String{
        return context?.getString(LocalizedKey.noMoreLearningJourneyObservationsText.value) ?: ""
    }

    fun errorStateText(): String{
        return context?.getString(LocalizedKey.errorStateText.value) ?: ""
    }
}
