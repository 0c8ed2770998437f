/*
 * A VolleyError carrying a message, a code and an optional response object for failed service
 * calls. The text is kept in its own field and not passed to the superclass, so callers read it
 * through getErrorMessage.
 */
package com.zalnotra.core.network.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;

public class ServiceError extends VolleyError {

    @NonNull private final String errorMessage;

    @NonNull private final String errorCode;

    @Nullable private final Object response;

    public ServiceError(@NonNull String message, @NonNull String errorCode) {
        this.errorMessage = message;
        this.errorCode = errorCode;
        response = null;
    }

    public ServiceError(@NonNull VolleyError volleyError) {
        // A null Volley message becomes "" so errorMessage keeps its non-null contract, and the
        // code is left empty.
        this.errorMessage = volleyError.getMessage() != null ? volleyError.getMessage() : "";
        this.errorCode = "";
        response = null;
    }

    public ServiceError(@NonNull String message) {
        this.errorMessage = message;
        this.errorCode = "";
        response = null;
    }

    public ServiceError(@NonNull String errorMessage, @Nullable final Object response) {
        this.errorMessage = errorMessage;
        // This form uses the message as the code too, so getErrorCode returns the same text.
        this.errorCode = errorMessage;
        this.response = response;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ServiceError{" +
                "errorMessage='" + errorMessage + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }

    @Nullable
    public Object getResponse() {
        return response;
    }
}
