/*
 * Callbacks for turning a response into a typed result or reporting a ServerError.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.base;

import com.lanvivo.wise.bee.e2pfamily.operations.errors.ServerError;

public interface ParseListener<T> {

    void onSuccess(T response);

    void onFailure(ServerError error);
}
