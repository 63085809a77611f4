/*
 * Takes a list of comments, passes it through unchanged to the presenter for display, and then
 * tells the presenter whether to show or hide the empty state. The presenter must be assigned from
 * outside after construction; until then every presenter call is skipped without error. A worker
 * is built when the interactor is created.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.interactor

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyComment
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.models.LearningJourneyCommentsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.presenter.LearningJourneyCommentsPresentationLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.worker.LearningJourneyCommentsWorker
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_comments.worker.LearningJourneyCommentsWorkerDelegate

class LearningJourneyCommentsInteractor : LearningJourneyCommentsBusinessLogic, LearningJourneyCommentsWorkerDelegate {

    // MARK: Properties

    var presenter: LearningJourneyCommentsPresentationLogic? = null
    /**
     * The worker is built with this interactor as its delegate, so the worker reports back through
     * this object.
     */
    var worker = LearningJourneyCommentsWorker(this)

    // MARK: Business Logic

    override fun shouldSetComments(request: LearningJourneyCommentsModels.SetComments.Request) {
        presenter?.presentSetComments(LearningJourneyCommentsModels.SetComments.Response(comments = request.comments))
        // The empty-state decision follows the list display. For example, zero comments leads to
        // presentEmptyState, and three comments leads to presentRemoveEmptyState.
        verifyEmptyState(comments = request.comments)
    }

    // MARK: Serving Empty State

    private fun verifyEmptyState(comments: ArrayList<LearningJourneyComment>) {
        if (comments.isEmpty()) {
            this.presenter?.presentEmptyState()
        } else {
            this.presenter?.presentRemoveEmptyState()
        }
    }
}
