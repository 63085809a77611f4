/*
 * Declares an empty interface; implementing it adds no methods or fields.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.outbox.interactor;

public interface OutboxDataStore {
}
