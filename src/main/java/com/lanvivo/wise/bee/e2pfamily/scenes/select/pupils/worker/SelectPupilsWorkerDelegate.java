/*
 * Callbacks through which the pupil worker returns the user's pupils or the observation's selected
 * pupils, plus an error callback carrying a message.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.select.pupils.worker;

import com.lanvivo.wise.bee.e2pfamily.models.pupil.Pupil;

import java.util.ArrayList;

public interface SelectPupilsWorkerDelegate
{
	void successDidFetchPupils(ArrayList<Pupil> pupils);
	void successDidFetchSelectedPupils(ArrayList<Pupil> selectedPupils);
	void errorDidFetchPupils(String error);
}
