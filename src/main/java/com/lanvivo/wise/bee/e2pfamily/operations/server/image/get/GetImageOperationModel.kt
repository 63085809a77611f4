package com.lanvivo.wise.bee.e2pfamily.operations.server.image.get

import android.content.Context
import com.lanvivo.wise.bee.e2pfamily.models.generic.ImageTransformation
import java.lang.ref.WeakReference

/**
 * Models for GetImageOperation
 */
class GetImageOperationModel {

	// MARK: - GetImageOperation Models -

	class Request(
		val context: WeakReference<Context>?,
		val imageUrl: String?,
		val transformation: ImageTransformation = ImageTransformation.none
	)
}
