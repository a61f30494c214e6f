package com.brivivel.android.app.fragments.settings;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker that the NotificationSettingsFragment$$Lambda$N classes carry on their call method, in
 * place of the JDK-internal java.lang.invoke.LambdaForm.Hidden, which application code cannot
 * name. It is kept in source only and has no effect.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
@interface LambdaForm$Hidden {
}
