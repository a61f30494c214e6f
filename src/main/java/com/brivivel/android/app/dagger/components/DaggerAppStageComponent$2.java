/*
 * Adapts SystemComponent's getAppContext() into a Context Factory for DaggerAppStageComponent;
 * each get() delegates again.
 */
package com.brivivel.android.app.dagger.components;

import android.content.Context;

import dagger.internal.Factory;

class DaggerAppStageComponent$2 implements Factory<Context> {

    private final SystemComponent systemComponent;
    final DaggerAppStageComponent component;
    final DaggerAppStageComponent.Builder builder;

    DaggerAppStageComponent$2(DaggerAppStageComponent component, DaggerAppStageComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.systemComponent = builder.systemComponent;
    }


    public Context provideAppContext() {
        Context provided = systemComponent.getAppContext();
        // A null Context is rejected here with NullPointerException, so the failure appears at the
        // inject call or provision that asked for it rather than later at a use of the field.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return provided;
        }
    }


    @Override
    public Context get() {
        return provideAppContext();
    }
}
