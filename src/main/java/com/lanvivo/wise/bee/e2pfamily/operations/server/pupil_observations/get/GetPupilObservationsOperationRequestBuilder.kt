package com.lanvivo.wise.bee.e2pfamily.operations.server.pupil_observations.get

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Request builder for GetPupilObservationsOperation
 */
class GetPupilObservationsOperationRequestBuilder(val model: GetPupilObservationsOperationModels.Request) {

	fun request(): okhttp3.Request {

		val requestBuilder = okhttp3.Request.Builder()
		requestBuilder.addHeader("Content-Type", "application/json")
		requestBuilder.addHeader("Accept", "application/json")

		// A null body is required for GET, which OkHttp rejects with any body.
		requestBuilder.method(httpMethod(), null)

		requestBuilder.url(urlBuilder().build())

		return requestBuilder.build()
	}

	// MARK: - Helpers -

	/**
	 * Builds the endpoint URL from the base URL
	 *
	 * @return URL
	 */
	private fun url() : String {
		return model.baseUrl + "observations"
	}

	/**
	 * URL Builder
	 */
	private fun urlBuilder() : HttpUrl.Builder {

		// Throws if the combined string is not a valid http or https URL.
		val url = url().toHttpUrlOrNull()!!
		val urlBuilder = url.newBuilder()

		if (queryParameters().isNotEmpty()) {
			for (parameter in queryParameters()) {

				// HashMap order is unspecified, so the parameter order in the URL may vary; values
				// are percent-encoded by HttpUrl.
				urlBuilder.addQueryParameter(parameter.key, parameter.value)
			}
		}

		return urlBuilder
	}

	/**
	 * Building QueryParameters for request
	 *
	 * @return HashMap of query parameter names to values
	 */
	private fun queryParameters() : HashMap<String, String>  {

		val queryParameters = hashMapOf<String, String>()

		queryParameters["pupilId"] = model.pupilId
		queryParameters["limit"] = model.limit.toString()
		queryParameters["page"] = model.page.toString()

		return queryParameters
	}

	/**
	 * Get current HTTPMethod for request
	 *
	 * @return HTTPMethod
	 */
	private fun httpMethod() : String  {
		return "GET"
	}
}
