package com.lanvivo.wise.bee.e2pfamily.operations.server.image.get

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvivo.wise.bee.e2pfamily.models.generic.ImageTransformation
import com.lanvivo.wise.bee.e2pfamily.operations.base.Operation
import com.lanvivo.wise.bee.e2pfamily.operations.base.Result
import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError

open class GetImageOperation(val model: GetImageOperationModel.Request, var completionHandler: Result<Bitmap>?) : Operation() {

	// Properties
	var requestBuilder: RequestBuilder<Bitmap>? = null
	var customTarget: CustomTarget<Bitmap>? = null
	// Set once the load has reported, so clearing the target afterwards reports nothing more.
	private var isReported = false


	// MARK: - Lifecycle -

	/**
	 * Making the required configuration after initialization
	 */
	init {
		// If the context is already gone, this reports no data before run is ever called, and the
		// completion is not yet set.
		setupRequestBuilder()
	}

	/**
	 * Runs the operation.
	 */
	open override fun run(completion: (() -> Unit)?) {
		super.run(completion)

		// A null requestBuilder (no context) means nothing loads; the no-data error was reported at
		// init, so the operation only finishes.
		if (requestBuilder == null) {
			this.completion?.invoke()
			return
		}

		customTarget = requestBuilder?.load(model.imageUrl)?.into(object : CustomTarget<Bitmap>() {
			override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
				isReported = true

				// The cancel check happens only when the bitmap arrives; cancelling earlier does
				// not stop the load itself.
				if (shouldCancelOperation()) {
					clearResources()
					return
				}

				successfulResultBlock(resource)
				clearResources()
			}

			// A failed load (no such image, no connection) reports no data.
			override fun onLoadFailed(errorDrawable: Drawable?) {
				isReported = true
				noDataAvailableErrorBlock()
				clearResources()
			}

			// Glide calls this when the target is cleared; only a load cleared before it reported
			// gives no data.
			override fun onLoadCleared(placeholder: Drawable?) {
				if (!isReported) noDataAvailableErrorBlock()
				clearResources()
			}
		})
	}

	/**
	 * Cancels the operation.
	 */
	override fun cancel() {
		super.cancel()
		// This does not clear the Glide target, so the load continues and the check above reports
		// the cancellation.
		clearResources()
	}


	// MARK: - Helpers -

	/**
	 * Cancels the operation if necessary.
	 *
	 * @return Bool
	 */
	private fun shouldCancelOperation(): Boolean {

		if (isCancelled) {
			cancelledOperationErrorBlock()
			return true
		}

		return false
	}

	/**
	 * Hook for releasing resources allocated during the operation; currently only reads the context.
	 */
	private fun clearResources() {

		val context = model.context?.get()
	}

	/**
	 * Returns success result
	 */
	private fun successfulResultBlock(bitmap: Bitmap) {
		completionHandler?.success(bitmap)

		this.completion?.invoke()
	}

	/**
	 * Returns no data found error.
	 */
	private fun noDataAvailableErrorBlock() {
		completionHandler?.failure(OperationError.NO_DATA_AVAILABLE)

		this.completion?.invoke()
	}

	/**
	 * Returns cancelled error
	 */
	private fun cancelledOperationErrorBlock() {
		completionHandler?.failure(OperationError.OPERATION_CANCELLED)

		this.completion?.invoke()
	}

	/**
	 * Setup the Request Builder; reports no data when the context is gone.
	 */
	private fun setupRequestBuilder() {

		this.model.context?.get()?.let {
			when (model.transformation) {
				is ImageTransformation.none -> {
					requestBuilder = Glide.with(it).asBitmap()
				}
				is ImageTransformation.circular -> {
					setupCircularRequestBuilder(it)
				}
				is ImageTransformation.rounded -> {
					setupRoundedRequestBuilder(it, this.model.transformation.radius)
				}
				else -> {}
			}
			// Returns from setupRequestBuilder, so the error below runs only when the context is
			// null.
			return
		}

		noDataAvailableErrorBlock()
	}

	/**
	 * Setup a circular request builder
	 *
	 * @param context
	 */
	private fun setupCircularRequestBuilder(context: Context) {

		val options = RequestOptions().circleCrop()
		requestBuilder = Glide.with(context).asBitmap().apply(options)
	}

	/**
	 * Setup a rounded request builder
	 *
	 * @param context
	 * @param radius
	 */
	private fun setupRoundedRequestBuilder(context: Context, radius: Int) {

		// The radius is passed to RoundedCorners unchanged; for example 16 gives 16-pixel corners.
		val options = RequestOptions().transform(RoundedCorners(radius))
		requestBuilder = Glide.with(context).asBitmap().apply(options)
	}

}
