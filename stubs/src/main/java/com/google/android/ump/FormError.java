/* Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves here:
 * only the members the app calls, written from its calls. */
package com.google.android.ump;

/**
 * Stand-in for a UMP error: a code and a message. The stand-in itself never fails.
 */
public class FormError {

    private final int errorCode;

    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
