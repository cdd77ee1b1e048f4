package com.solrario.mtalk.domain;

/**
 * Error reported by the server; the message is shown to the user as is.
 */
public class ApiException extends RuntimeException {

    /**
     * The message must make sense to a user, since it is shown unchanged.
     */
    public ApiException(String message) {
        super(message);
    }
}
