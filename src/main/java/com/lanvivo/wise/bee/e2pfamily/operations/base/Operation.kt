package com.lanvivo.wise.bee.e2pfamily.operations.base

import java.util.UUID

open class Operation {

	// Properties
	val id : String = UUID.randomUUID().toString()
	protected var isLoggingEnabled = false
	var isCancelled : Boolean = false


	// MARK: - Lifecycle -

	/**
	 * Running the operation.
	 */
	open fun run() {}

	/**
	 * Running the operation.
	 */
	open fun run(completion: (() -> Unit)?) {
		// The callback is stored and run() starts the work; subclasses that override this method
		// start their own work and invoke the callback when they finish.
		this.completion = completion
		run()
	}

	// Completion
	var completion : (() -> Unit)? = null

	/**
	 * Cancels the operation. All its related tasks will be canceled as well. The `isCancelled`
	 * should get set to true.
	 */
	open fun cancel() {

		// Only sets the flag; subclasses stop their own work and report the cancellation.
		isCancelled = true
	}

	/**
	 * Debug logging hook; does nothing unless `isLoggingEnabled` is set, and currently logs nothing.
	 */
	open fun log() {

		if (!isLoggingEnabled) return
	}

	override fun hashCode(): Int {
		// Operations of one class share a hash code, which stays consistent with equals because
		// equality also requires the same class.
		return javaClass.hashCode()
	}

	override fun equals(other: Any?): Boolean {
		if (other?.javaClass != javaClass) return false

		other as Operation

		// Two instances are equal only when their random ids match, so distinct instances never
		// compare equal.
		if (id != other.id) return false

		return true
	}
}
