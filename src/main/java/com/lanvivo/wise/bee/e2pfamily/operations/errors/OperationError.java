package com.lanvivo.wise.bee.e2pfamily.operations.errors;

/**
 * Failures of an operation on this side of the server: no network, no answer or an unreadable one.
 */
public enum OperationError implements Error {

    /**
     * Codes 0 to 5 also serve as getErrorCode, so renumbering a constant changes the code it
     * reports.
     */
    NO_INTERNET_CONNECTION(0),
    NO_URL_AVAILABLE(1),
    NO_DATA_AVAILABLE(2),
    CANNOT_PARSE_RESPONSE(3),
    NO_CONTEXT_AVAILABLE(4),
    OPERATION_CANCELLED(5);

    OperationError(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Linear scan over the constants; returns null for any code with no matching constant.
     */
    public static OperationError fromInt(int errorValue) {
        for (OperationError error : OperationError.values()) {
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
        switch (this) {
            case NO_INTERNET_CONNECTION:
                return "";

            case NO_URL_AVAILABLE:
                return "";

            case NO_DATA_AVAILABLE:
                return "";

            case CANNOT_PARSE_RESPONSE:
                return "";

            case NO_CONTEXT_AVAILABLE:
                return "";

            case OPERATION_CANCELLED:
                return "";
        }

        // Every constant has a case above, so this line is reached only by a constant added
        // without a case.
        return null;
    }
}
