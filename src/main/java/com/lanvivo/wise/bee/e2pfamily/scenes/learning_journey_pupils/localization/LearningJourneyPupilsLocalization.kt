/*
 * Supplies the scene's empty-state and error texts from Android string resources, using the
 * context ContextManager holds when the shared instance is created. Without a context, both texts
 * stay empty.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.localization

import android.content.Context

import com.lanvivo.wise.bee.e2pfamily.R
import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager

class LearningJourneyPupilsLocalization {
    companion object {
        val instance = LearningJourneyPupilsLocalization()
    }

    private val context: Context?

    enum class LocalizedKey(val value: Int) {
        emptyStateText(R.string.LearningJourneyPupilsScene_no_pupils_title),
        errorStateText(R.string.LearningJourneyPupilsScene_error_text)
    }

    /**
     * This block must stay above the two text properties: Kotlin runs initializers in source
     * order, and those properties read context.
     */
    init {
        this.context = ContextManager.getInstance().context
    }

    val emptyStateText: String = this.context?.getString(LocalizedKey.emptyStateText.value) ?: ""

    val errorStateText: String = this.context?.getString(LocalizedKey.errorStateText.value) ?: ""
}
