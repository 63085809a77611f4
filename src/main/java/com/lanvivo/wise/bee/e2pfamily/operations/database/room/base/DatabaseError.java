/*
 * Error codes for local database operations, where each constant carries an integer code and a
 * fixed message.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.database.room.base;

public enum DatabaseError {

    NO_CONTEXT_AVAILABLE(1),
    NO_USER_FOUND(2);

    private int value;

    DatabaseError(int errorCode) {
        this.value = errorCode;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the constants: fromInt(2) yields NO_USER_FOUND, while an unmatched code
     * such as 3 yields null.
     */
    public static DatabaseError fromInt(int error) {
        for (DatabaseError e : values()) {
            if (e.getValue() == error) {
                return e;
            }
        }
        return null;
    }

    public int getErrorCode() {
        return getValue();
    }

    public String getErrorMessage() {
        switch (this) {
            case NO_CONTEXT_AVAILABLE:
                return "No context available.";
            case NO_USER_FOUND:
                return "No user found.";
            // Reached only by a constant that has no case above.
            default:
                return null;
        }
    }
}
