/*
 * Tells whether the device's active network is connected, using the app context held by
 * ContextManager, and reports unreachable whenever that context is gone.
 */
package com.lanvivo.wise.bee.e2pfamily.managers.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvivo.wise.bee.e2pfamily.managers.context.ContextManager;

/** Manager that tells whether the phone has a network connection
 *
 */

public class NetworkManager {

    //    SINGLETON
    private static final NetworkManager ourInstance = new NetworkManager();
    public static NetworkManager getInstance() {
        return ourInstance;
    }
    private NetworkManager() {}


    //    REACHABILITY
    public boolean isReachable() {
        Context context = ContextManager.getInstance().getContext();
        // With no context available, the device counts as unreachable.
        if (context == null) return false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unreachable.
        return networkInfo != null && networkInfo.isConnected();
    }
    public boolean isUnreachable() {
        // True in every case where isReachable is false, including a missing context.
        return !isReachable();
    }
}
