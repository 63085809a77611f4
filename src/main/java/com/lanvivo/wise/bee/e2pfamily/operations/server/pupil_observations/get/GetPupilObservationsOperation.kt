package com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get

import com.lanvivo.wise.bee.e2pfamily.models.learning_journey.LearningJourneyObservation
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation
import com.lanvivo.wise.bee.e2pfamily.operations.base.OperationListener
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Operation that performs a direct http call.
 * Returns a `GetPupilObservationsOperationModels.Response` to the caller.
 */
class GetPupilObservationsOperation(val model: GetPupilObservationsOperationModels.Request, var completionHandler: OperationListener<GetPupilObservationsOperationModels.Response>) : Operation() {

	// Properties
	var call: Call? = OkHttpClient().newCall(GetPupilObservationsOperationRequestBuilder(model).request())


	// MARK: - Lifecycle -

	/**
	 * Runs the operation.
	 */
	override fun run(completion: (() -> Unit)?) {
		super.run(completion)

		// Checked before enqueueing so a cancelled operation sends no request and reports
		// cancellation once.
		if (shouldCancelOperation()) {
			return
		}

		call?.enqueue(object : Callback {

			// Cancelling the call also lands here, and is reported as cancelled.
			override fun onFailure(call: Call, e: IOException) {
				if (!shouldCancelOperation()) noDataAvailableErrorBlock()
			}

			override fun onResponse(call: Call, response: Response) {

				// The body is always closed on both paths so the connection can be released.
				if(shouldCancelOperation()) {
					response.body?.close()
				}else if (!response.isSuccessful) {
					// An error status (401, 500) reports no data, whatever its body.
					noDataAvailableErrorBlock()
					response.body?.close()
				}else {

					// string() reads the whole body into memory.
					parseResponse(response.body?.string())
					response.body?.close()
				}
			}
		})
	}

	/**
	 * Cancels the operation.
	 */
	override fun cancel() {

		super.cancel()

		call?.cancel()
	}


	// MARK: - Helpers -

	/**
	 * Cancels the operation if necessary.
	 *
	 * @return Bool
	 */
	private fun shouldCancelOperation() : Boolean {

		if (isCancelled) {
			cancelledOperationErrorBlock()
			return true
		}

		return false
	}

	/**
	 * Parse the response.
	 *
	 * @param response
	 */
	private fun parseResponse(response: String?) {

		if(response != null) {

			// A body that is not a JSON object (an HTML error page, say) reports no data.
			val responseJson = try { JSONObject(response) } catch (e: JSONException) { return noDataAvailableErrorBlock() }

			val model = GetPupilObservationsOperationModels.RequestResponse.fromJSONObject(responseJson)

			// A missing observations array yields an empty list, which is reported as success, not
			// as no data.
			val observations : ArrayList<LearningJourneyObservation> = model?.observations ?: arrayListOf()

			successfulResultBlock(observations)

		}else {

			noDataAvailableErrorBlock()
		}
	}

	/**
	 * Returns success result
	 */
	private fun successfulResultBlock(observations: ArrayList<LearningJourneyObservation>) {

		completionHandler.onSuccess(GetPupilObservationsOperationModels.Response(observations))

		this.completion?.invoke()
	}

	/**
	 * Returns no data found error.
	 */
	private fun noDataAvailableErrorBlock() {

		completionHandler?.onOperationError(OperationError.NO_DATA_AVAILABLE)

		this.completion?.invoke()
	}

	/**
	 * Returns cancelled error
	 */
	private fun cancelledOperationErrorBlock() {

		completionHandler?.onOperationError(OperationError.OPERATION_CANCELLED)

		this.completion?.invoke()
	}

}
