/*
 * Screen-side callbacks for the pupils scene. They cover the start and end of the pupil list
 * fetch, the list itself, each pupil's image loading and final image, and showing or clearing the
 * error and empty states.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment

import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels

interface LearningJourneyPupilsDisplayLogic {

    fun displayWillFetchPupils()

    fun displayDidFetchPupils()

    fun displayErrorState(viewModel: LearningJourneyPupilsModels.ErrorStatePresentation.ViewModel)

    fun displayEmptyState(viewModel: LearningJourneyPupilsModels.EmptyStatePresentation.ViewModel)

    fun displayWillFetchImage(viewModel: LearningJourneyPupilsModels.ImageFetching.ViewModel)

    fun displayDidFetchImage(viewModel: LearningJourneyPupilsModels.ImageFetching.ViewModel)

    fun displayPupils(viewModel: LearningJourneyPupilsModels.PupilsPresentation.ViewModel)

    fun displayImage(viewModel: LearningJourneyPupilsModels.ImagePresentation.ViewModel)

    fun displayRemoveErrorState()

    fun displayRemoveEmptyState()
}
