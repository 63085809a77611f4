/*
 * Enumerates upload outcomes as fixed integer codes, with SUCCESS at 0, and exposes them through
 * the shared Error contract, where getErrorCode returns the same number as getValue.
 */
package com.lanvivo.wise.bee.e2pfamily.operations.errors;

public enum AWSError implements Error {

    SUCCESS(0),
    UPLOAD_IMAGE(1),
    UPLOAD_VIDEO(2);

    AWSError(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches;
     * fromInt(2) gives UPLOAD_VIDEO, and a code with no constant, such as 7, gives null.
     */
    public static AWSError fromInt(int errorValue) {
        for (AWSError error : AWSError.values()) {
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
            case SUCCESS:
                return "";

            case UPLOAD_IMAGE:
                return "";

            case UPLOAD_VIDEO:
                return "";
        }

        return null;
    }
}
