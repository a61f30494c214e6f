/*
 * Supplies SystemComponent's ObjectMapper to DaggerAppStageComponent as a Factory, asking
 * SystemComponent again on every get() instead of caching, so whether callers share one mapper is
 * decided by SystemComponent.
 */
package com.brivivel.android.app.dagger.components;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

class DaggerAppStageComponent$1 implements Factory<ObjectMapper> {

    private final SystemComponent systemComponent;
    final DaggerAppStageComponent component;
    final DaggerAppStageComponent.Builder builder;

    DaggerAppStageComponent$1(DaggerAppStageComponent component, DaggerAppStageComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read from the builder once, so builder.systemComponent must be set beforehand; a null
        // here makes each get() throw NullPointerException.
        this.systemComponent = builder.systemComponent;
    }


    public ObjectMapper provideObjectMapper() {
        ObjectMapper provided = systemComponent.getObjectMapper();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return provided;
        }
    }


    @Override
    public ObjectMapper get() {
        return provideObjectMapper();
    }
}
