package com.mellera.http;

public final class Utils {
    private Utils() {
    }

    /**
     * Throws a NullPointerException with message when object is null; returns object otherwise.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
