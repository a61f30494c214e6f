package com.brivivel.android.app.model.profile;

/**
 * Jackson target for the login reply. Fields are filled by name.
 */
public class LoginResponse {
    public String id;
    public String rev;
    public Action action;
}
