/*
 * Passes the current network type to registered listeners after each connectivity broadcast. The
 * first register() call with a non-null context registers one shared receiver for
 * CONNECTIVITY_ACTION; later calls only add their listener. On each broadcast the receiver asks
 * ConnectivityManager for the active network and hands the same state to every listener.
 */
package com.kwad.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Tells its listeners the network type after each connectivity change.
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Copy-on-write, so onReceive can loop over the listeners while register() adds one, without a
     * ConcurrentModificationException.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public interface NetworkListener {
        void onNetworkChanged(NetworkState networkState);
    }

    public enum NetworkState {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NONE
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkState state = stateOf(context);
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(state);
            }
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, NetworkListener listener) {
        // A listener already present is not added again, so it is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A null context still stores the listener, but it hears nothing until a later call passes
        // a context.
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    private static NetworkState stateOf(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NetworkState.NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.NETWORK_WIFI : NetworkState.NETWORK_MOBILE;
    }
}
