/*
 * Holds the request and response shapes for the pupil observations call and turns its JSON body
 * into observations. The operation builds its URL from Request, parses the body with
 * RequestResponse.fromJSONObject and hands the observations list to the caller in Response.
 * Parsing reads known keys with opt calls, so missing keys fall back to defaults.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException

/**
 * Models for GetPupilObservationsOperation:
 * `GetPupilObservationsOperationModels.Request` -> `GetPupilObservationsOperationModels.Response`.
 */
class GetPupilObservationsOperationModels {

	// MARK: - GetPupilObservationsOperation Models -

	class Request(val baseUrl: String, val pupilId: String, val limit: Int, val page: Int)
	class Response(val observations: ArrayList<LearningJourneyObservation>)

	/**
	 * Parse the api response into this data class
	 */
	class RequestResponse {

		var result: Int = 0
		var isPrimaryClass: Boolean = false
		var observations = arrayListOf<LearningJourneyObservation>()

		companion object {

			@Throws(ParseException::class, JSONException::class)
			fun fromJSONObject(jsonObject: JSONObject?): RequestResponse? {

				// A null object gives null, which the operation turns into an empty list.
				if (jsonObject == null) {return null}

				val model = RequestResponse()
				// optInt gives 0 when APIAnswerResult is missing or not a number.
				model.result = jsonObject.optInt("APIAnswerResult")
				model.isPrimaryClass = jsonObject.optBoolean("IsPrimaryClass")
				model.observations = observations(jsonObject.optJSONArray("Observations"))
				return model
			}

			@Throws(ParseException::class, JSONException::class)
			private fun observations(jsonArray: JSONArray?): ArrayList<LearningJourneyObservation> {

				if (jsonArray == null) {return arrayListOf()}

				val array : ArrayList<LearningJourneyObservation> = arrayListOf()

				for (i in 0 until jsonArray.length()) {
					val jObject = jsonArray.optJSONObject(i)
					val learningJourneyObservation = LearningJourneyObservation.fromJSONObject(jObject)

					// Entries that parse to null are left out, so the list can be shorter than the
					// array.
					if (learningJourneyObservation != null) {
						array.add(learningJourneyObservation)
					}
				}

				return array
			}
		}
	}
}
