package com.lanvivo.wise.bee.e2pfamily.models.generic;

/**
 * A pupil's gender; the value is what the pupils table stores.
 */
public enum Gender {

    /**
     * Values are set explicitly rather than taken from the ordinal, so reordering constants keeps
     * the stored numbers.
     */
    MALE(0),
    FEMALE(1);

    Gender(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value with no matching constant.
     */
    public static Gender fromInt(int value) {
        for (Gender gender : Gender.values()) {
            if (gender.getValue() == value) {
                return gender;
            }
        }

        return null;
    }
}
