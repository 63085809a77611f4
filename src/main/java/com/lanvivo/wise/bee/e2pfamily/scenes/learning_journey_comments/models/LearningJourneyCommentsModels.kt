package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models

import android.graphics.drawable.Drawable
import android.text.SpannableString
import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment

class LearningJourneyCommentsModels {

    // MARK: Presentation Logic Models

    class EmptyStatePresentation {

        // MARK: ViewModel

        class ViewModel(val drawable: Drawable? = null, val text: SpannableString? = null)
    }

    // MARK: Interaction Logic Models

    class SetComments {

        // MARK: Request

        class Request(val comments: ArrayList<LearningJourneyComment>)

        // MARK: Response

        class Response(val comments: ArrayList<LearningJourneyComment>)

        // MARK: ViewModel

        class ViewModel(val displayedItems: ArrayList<DisplayedComment>)
    }

    // MARK: Displayed Models

    class DisplayedComment(val text: SpannableString?, val observer: SpannableString?, val createdAt: SpannableString? = null)
}
