package com.brivivel.android.app.model;

/**
 * The app's own metadata, as bundled with the build.
 */
public class AppInfo {

    public Settings settings;

    /**
     * Access settings of the app. With passwordProtection on, the splash screen asks for the
     * password (and the username when one is set); email is where users ask for access.
     */
    public static class Settings {
        public boolean passwordProtection;
        public String password;
        public String username;
        public String email;
    }
}
