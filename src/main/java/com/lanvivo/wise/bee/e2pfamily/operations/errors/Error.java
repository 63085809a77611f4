/*
 * Contract shared by AWSError and ServerError: a numeric code and a message.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.errors;

public interface Error {

    int getErrorCode();
    String getErrorMessage();

}
