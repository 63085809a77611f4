/*
 * Setters a comment row exposes for its three text fields, each accepting a nullable spannable
 * string.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.adapter

import android.text.SpannableString

interface LearningJourneyCommentsCellInterface {
    fun setObserverName(text: SpannableString?)
    fun setCommentText(text: SpannableString?)
    fun setCreatedAt(text: SpannableString?)
}
