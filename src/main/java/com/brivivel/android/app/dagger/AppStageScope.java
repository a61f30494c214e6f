package com.brivivel.android.app.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per app stage (an app id with an optional event id) and its component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppStageScope {
}
