package com.jalnelix.login.processor;

import com.jalnelix.login.model.response.LoginResponse;

/**
 * Stand-in for the app's sign-in service: work to do after a successful login.
 */
public interface PostProcessor {
    void postSuccessProcess(LoginResponse loginResponse);
}
