package com.jalnelix.android.lib.protocol.thor;

/**
 * Replacement for the maker's Thor network client: the answer to one call, on the main thread.
 */
public interface ThorCallback<T> {
    void onSuccess(ThorStatus status, T model);

    void onFailure(ThorException e);
}
