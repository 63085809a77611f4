/*
 * Callback contract for an operation: one success value or an OperationError.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.base

import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError

interface Result<T> {

	fun success(value: T)

	fun failure(operationError: OperationError)
}
