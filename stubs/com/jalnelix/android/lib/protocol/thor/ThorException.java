package com.jalnelix.android.lib.protocol.thor;

/**
 * Replacement for the maker's Thor network client: a failed call, with the server's description.
 */
public class ThorException extends Exception {

    public ThorException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
