/*
 * Turns pupils-scene responses into view models and hands them to the display. The display is held
 * only weakly, so every call does nothing when it is unset or already collected. Pupil lists
 * become DisplayedPupil records with styled names, and the empty and error states pair localized
 * text with style spans. The fetch-progress and image calls pass the same DisplayedPupil object on
 * unchanged.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.presenter

import com.lanvivo.wise.bee.e2pfamily.extensions.string.toSpannableString
import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.fragment.LearningJourneyPupilsDisplayLogic
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.localization.LearningJourneyPupilsLocalization
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.models.LearningJourneyPupilsModels
import com.lanvivo.wise.bee.e2pfamily.scenes.learning_journey_pupils.style.LearningJourneyPupilsStyle

import java.lang.ref.WeakReference

class LearningJourneyPupilsPresenter : LearningJourneyPupilsPresentationLogic {
    /**
     * A weak reference keeps the presenter from holding the display in memory.
     */
    var displayer: WeakReference<LearningJourneyPupilsDisplayLogic>? = null

    constructor(displayLogic: LearningJourneyPupilsDisplayLogic) {
        this.displayer = WeakReference(displayLogic)
    }

    override fun presentWillFetchPupils() {
        this.displayer?.get()?.displayWillFetchPupils()
    }

    override fun presentDidFetchPupils() {
        this.displayer?.get()?.displayDidFetchPupils()
    }

    override fun presentPupils(response: LearningJourneyPupilsModels.PupilsPresentation.Response) {
        this.displayer?.get()?.displayPupils(
                LearningJourneyPupilsModels.PupilsPresentation.ViewModel(
                        displayedPupils(response.items)
                )
        )
    }

    override fun presentEmptyState() {
        // The drawable and spans come from the shared style instance, so each call uses whatever
        // that instance holds at the time.
        val drawable = LearningJourneyPupilsStyle.instance.emptyStateViewModel.drawable
        // If the localization had no context, this text is empty, but a view model is still sent.
        val text = LearningJourneyPupilsLocalization.instance.emptyStateText.toSpannableString(
                LearningJourneyPupilsStyle.instance.emptyStateViewModel.textSpans
        )

        this.displayer?.get()?.displayEmptyState(
                LearningJourneyPupilsModels.EmptyStatePresentation.ViewModel(
                        drawable,
                        text
                )
        )
    }

    override fun presentRemoveEmptyState() {
        this.displayer?.get()?.displayRemoveEmptyState()
    }

    override fun presentErrorState() {
        val text = LearningJourneyPupilsLocalization.instance.errorStateText.toSpannableString(
                LearningJourneyPupilsStyle.instance.errorStateViewModel.textSpans
        )

        this.displayer?.get()?.displayErrorState(
                LearningJourneyPupilsModels.ErrorStatePresentation.ViewModel(
                        text
                )
        )
    }

    override fun presentRemoveErrorState() {
        this.displayer?.get()?.displayRemoveErrorState()
    }

    private fun displayedPupils(items: ArrayList<Pupil>): ArrayList<LearningJourneyPupilsModels.DisplayedPupil> {
        // Mapping keeps the input order, so index n of the result describes pupil n; an empty
        // input gives an empty list.
        return ArrayList(items.map {
            displayedPupil(it)
        })
    }

    private fun displayedPupil(item: Pupil): LearningJourneyPupilsModels.DisplayedPupil {
        // Only the id, name, gender and image URL are filled here. Loading, image and scaleType
        // keep their defaults until the image stages update this record.
        val displayed = LearningJourneyPupilsModels.DisplayedPupil(item.id)
        displayed.fullName = item.fullname().toSpannableString(
                LearningJourneyPupilsStyle.instance.cellModel.textSpans
        )
        displayed.gender = item.gender
        displayed.imageUrl = item.profileImageUrl
        return displayed
    }


    //
    // Image
    //

    override fun presentWillFetchImage(response: LearningJourneyPupilsModels.ImageFetching.Response) {
        // No new record is made: the display gets the same DisplayedPupil the logic sent, so it
        // can match it to its cell.
        this.displayer?.get()?.displayWillFetchImage(
                LearningJourneyPupilsModels.ImageFetching.ViewModel(
                        response.displayedItem
                )
        )
    }

    override fun presentDidFetchImage(response: LearningJourneyPupilsModels.ImageFetching.Response) {
        this.displayer?.get()?.displayDidFetchImage(
                LearningJourneyPupilsModels.ImageFetching.ViewModel(
                        response.displayedItem
                )
        )
    }

    /**
     * A null image is passed on as null.
     */
    override fun presentImage(response: LearningJourneyPupilsModels.ImagePresentation.Response) {
        this.displayer?.get()?.displayImage(
                LearningJourneyPupilsModels.ImagePresentation.ViewModel(
                        response.displayedItem,
                        response.image,
                        response.scaleType
                )
        )
    }
}
