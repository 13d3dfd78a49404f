package com.jalnelix.login.model.response;

/**
 * Stand-in for the app's sign-in service: the answer of a login.
 */
public class LoginResponse {
}
