package com.lanvivo.wise.bee.e2pfamily.models.generic;

import android.content.Intent;
import android.net.Uri;

/** Data model class to be used as a generic Object.
 *
 */

public class IntentUri {

    //    PROPERTIES
    public final Intent intent;
    /**
     * Both fields are final and set once by the constructor; either may be null.
     */
    public final Uri uri;


    //    INITIALISER
    public IntentUri(Intent intent, Uri uri) {
        this.intent = intent;
        this.uri = uri;
    }
}
