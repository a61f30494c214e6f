package com.brivivel.android.app;

/**
 * The app's Application, named by the manifest.
 */
public class BrivivelApplication extends BaseBrivivelApplication {
}
