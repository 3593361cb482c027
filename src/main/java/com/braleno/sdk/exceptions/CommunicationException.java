/*
 * Because it is an IOException, it can be handled together with connection errors.
 */
package com.braleno.sdk.exceptions;

import java.io.IOException;

/**
 * The ad server answered with a status other than 2xx.
 */
public class CommunicationException extends IOException {
    public CommunicationException(String message) {
        super(message);
    }
}
