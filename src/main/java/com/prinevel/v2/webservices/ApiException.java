package com.prinevel.v2.webservices;

/**
 * A reply that came back without content. The message is the one the server sent with it.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
