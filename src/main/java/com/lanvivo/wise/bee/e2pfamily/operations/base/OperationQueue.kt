package com.lanvivo.wise.bee.e2pfamily.operations.base

import java.util.concurrent.CopyOnWriteArrayList

open class OperationQueue {

	// Properties
	private var operations : CopyOnWriteArrayList<Operation> = CopyOnWriteArrayList<Operation>()
	/**
	 * The number of operations in the queue now.
	 */
	val operationCount : Int get() = operations.size


	/**
	 * Adds the operation to the queue and automatically removes it once it is finished.
	 * The operation gets started immediately. Make sure you don't start the operation manually using `Operation.run(completion:)`.
	 *
	 * - parameter operation: Operation to get added to the queue.
	 * @param operation
	 */
	open fun addOperation(operation: Operation) {

		operations.add(operation)

		// The trailing lambda is the completion, so the operation leaves the queue once it reports
		// success or failure.
		operation.run {

			operations.remove(operation)
		}
	}

	/**
	 * Cancels all previously added operations (using `addOperation(_ operation:)`).
	 *
	 */
	open fun cancelAllOperations() {

		// Iterating a copy-on-write list sees a snapshot, so completions removing entries during
		// cancel do not disturb the loop.
		for (operation in this.operations) {
			operation.cancel()
		}

		operations.clear()
	}

}
