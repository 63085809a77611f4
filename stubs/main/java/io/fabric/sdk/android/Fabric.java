// Stand-in for the Fabric crash-reporting SDK, which no package registry serves: Fabric.with lets
// the app start with its kits; nothing is collected or sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /**
     * Unlike the real SDK, no kit is initialized.
     */
    public static void with(Context context, Kit... kits) {
    }
}
