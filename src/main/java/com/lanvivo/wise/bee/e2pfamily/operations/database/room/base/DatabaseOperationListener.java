/*
 * Callbacks for a local database operation, giving either a typed success or a DatabaseError.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.base;

public interface DatabaseOperationListener<T> {

    void onSuccess(T response);

    void onFailure(DatabaseError error);
}
