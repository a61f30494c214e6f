/*
 * Exposes SystemComponent's OkHttpClient to DaggerAppStageComponent's bindings as a Factory, with
 * a null result rejected by NullPointerException.
 */
package com.brivivel.android.app.dagger.components;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

class DaggerAppStageComponent$3 implements Factory<OkHttpClient> {

    private final SystemComponent systemComponent;
    final DaggerAppStageComponent component;
    final DaggerAppStageComponent.Builder builder;

    DaggerAppStageComponent$3(DaggerAppStageComponent component, DaggerAppStageComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.systemComponent = builder.systemComponent;
    }


    public OkHttpClient provideOkHttpClient() {
        OkHttpClient provided = systemComponent.getOkHttpClient();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        } else {
            return provided;
        }
    }


    @Override
    public OkHttpClient get() {
        // Dagger calls get() whenever a binding or injected field needs the client; nothing is
        // kept between calls, so each call reaches SystemComponent again.
        return provideOkHttpClient();
    }
}
