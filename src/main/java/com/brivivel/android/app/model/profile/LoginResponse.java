package com.brivivel.android.app.model.profile;

/**
 * Jackson target for the login reply. Fields are filled by name.
 */
public class LoginResponse {
    public String id;
    public String rev;
    public Action action;

    /**
     * What the server did with the credentials: "register" for a new profile, "login" for an
     * existing one.
     */
    public enum Action {
        register, login
    }
}
