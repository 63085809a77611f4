/*
 * Typed callbacks for an operation, with one success path and separate server-error and
 * operation-error paths.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.base;

import com.lanvivo.wise.bee.e2pfamily.operations.errors.OperationError;

public interface OperationListener<T> {

    void onSuccess(T response);

    void onServerError(com.lanvivo.wise.bee.e2pfamily.operations.errors.Error error);

    void onOperationError(OperationError error);
}
