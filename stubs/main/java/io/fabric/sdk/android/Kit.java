// Stand-in for the Fabric crash-reporting SDK, which no package registry serves: a plain base for
// the kits handed to Fabric.with. It reports nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
