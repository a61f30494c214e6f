// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric 1.3.x): no registry serves Fabric. A kit
// is a module that Fabric.with(...) registers; the real one is also initialised on a background
// thread, which this stand-in does not need.
package io.fabric.sdk.android;

public abstract class Kit<Result> {

    public abstract String getIdentifier();

    public abstract String getVersion();
}
