/*
 * Bridges SystemComponent.getCommitHandler() into DaggerAppStageComponent as a Handler Factory,
 * with the same null rejection as the other dependency factories.
 */
package com.brivivel.android.app.dagger.components;

import android.os.Handler;

import dagger.internal.Factory;

class DaggerAppStageComponent$4 implements Factory<Handler> {

    private final SystemComponent systemComponent;
    final DaggerAppStageComponent component;
    final DaggerAppStageComponent.Builder builder;

    DaggerAppStageComponent$4(DaggerAppStageComponent component, DaggerAppStageComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Captured once at construction; replacing builder.systemComponent afterwards does not
        // change which SystemComponent this factory asks.
        this.systemComponent = builder.systemComponent;
    }


    public Handler provideCommitHandler() {
        Handler provided = systemComponent.getCommitHandler();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return provided;
        }
    }


    @Override
    public Handler get() {
        return provideCommitHandler();
    }
}
