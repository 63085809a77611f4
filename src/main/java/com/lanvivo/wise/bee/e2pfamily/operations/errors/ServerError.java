/*
 * Enumerates server response outcomes as integer codes 0 through 8 and implements Error. A caller
 * turns a code read from a response into a constant with fromInt and passes it on as an Error.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.errors;

public enum ServerError implements Error {

    SUCCESS(0),
    INCORRECTLY_FORMATTED_REQUEST(1),
    MISSING_INFORMATION(2),
    INVALID_LOGIN(3),
    NOT_ASSIGNED_TO_A_CLASS(4),
    SESSION_EXPIRED(5),
    LIST_NOT_FOUND(6),
    UNSPECIFIED(7),
    PREFIX_ERROR(8);

    ServerError(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over values(); fromInt(3) gives INVALID_LOGIN, while a code outside 0 to 8 gives
     * null, which callers receive unchanged.
     */
    public static ServerError fromInt(int errorValue) {
        for (ServerError error : ServerError.values()) {
            if (error.getValue() == errorValue) {
                return error;
            }
        }

        return null;
    }

    @Override
    public int getErrorCode() {
        return getValue();
    }

    @Override
    public String getErrorMessage() {
        // SUCCESS has no case here, so it reaches the final return and yields null.
        switch (this) {
            case INCORRECTLY_FORMATTED_REQUEST:
                return "";

            case MISSING_INFORMATION:
                return "";

            case INVALID_LOGIN:
                return "";

            case NOT_ASSIGNED_TO_A_CLASS:
                return "";

            case SESSION_EXPIRED:
                return "";

            case LIST_NOT_FOUND:
                return "";

            case UNSPECIFIED:
                return "";

            case PREFIX_ERROR:
                return "";
        }

        return null;
    }
}
