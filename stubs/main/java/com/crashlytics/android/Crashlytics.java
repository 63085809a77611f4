// Stand-in for the Crashlytics crash-reporting kit, which no package registry serves: a plain kit
// that lets the app hand it to Fabric.with at start. It reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
