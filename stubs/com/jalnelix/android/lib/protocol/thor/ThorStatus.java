package com.jalnelix.android.lib.protocol.thor;

/**
 * Replacement for the maker's Thor network client: the status of an answered call.
 */
public class ThorStatus {
    public final String api;

    public ThorStatus(String api) {
        this.api = api;
    }
}
