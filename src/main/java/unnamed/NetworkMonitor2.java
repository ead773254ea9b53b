/*
 * Reports network changes to two optional listeners through a broadcast receiver, and offers
 * static checks for one-off queries. The constructor adds a single action to intentFilter;
 * registerNetworkReceiver attaches networkReceiver to the context with that filter and
 * unregisterNetworkReceiver detaches it. On each broadcast the receiver reads the Wi-Fi, mobile
 * and active network from ConnectivityManager, then informs netConnectedListener about the active
 * network and listener about the Wi-Fi and mobile pair. Listeners are read at broadcast time, so
 * they can be set before or after registering.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Watches network state through a broadcast receiver and notifies the registered listeners.
 */
public class NetworkMonitor2 {

    public static final String TAG = "";
    public Context context;
    public IntentFilter intentFilter = new IntentFilter();
    public NetworkStateListener listener;
    /**
     * Set to true when a broadcast finds no active network and cleared after each
     * onConnectivityChanged call, so the reported value says whether a loss was seen since the
     * last report; it only changes while netConnectedListener is set.
     */
    public boolean connected;
    public NetConnectedListener netConnectedListener;

    public NetworkMonitor2(Context context) {
        this.context = context;
        intentFilter.addAction(StringDecoder.decode("", ""));
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the Sensors Analytics push tracking helper before any
            // handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""));
            NetworkInfo netInfo1 = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netInfo2 = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo netInfo3 = conn.getActiveNetworkInfo();

            final NetworkInfo.State unknown = NetworkInfo.State.UNKNOWN;
            // A missing NetworkInfo counts as UNKNOWN, so the state tests below never touch a null
            // object.
            NetworkInfo.State wifi = (netInfo1 != null) ? netInfo1.getState() : unknown;
            NetworkInfo.State mobile = (netInfo2 != null) ? netInfo2.getState() : unknown;

            // Example: a broadcast with no active network sets connected to true and calls
            // onConnectionLost; the next connected broadcast reports true and clears the flag, and
            // a further one reports false. An active network that is neither connected nor
            // connecting triggers neither call.
            if (netInfo3 != null && netInfo3.isConnectedOrConnecting()) {
                if (netConnectedListener != null) {
                    netConnectedListener.onConnectivityChanged(connected);
                    connected = false;
                }
            } else if (netInfo3 == null) {
                if (netConnectedListener != null) {
                    connected = true;
                    netConnectedListener.onConnectionLost();
                }
            }

            // Mobile only gives onConnected, Wi-Fi only gives onSwitched, and neither gives
            // onDisconnected; when both are CONNECTED no branch matches and listener hears
            // nothing.
            if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
                Log.d(TAG, StringDecoder.decode("", ""));
                if (listener != null) {
                    listener.onConnected();
                }
            } else if (NetworkInfo.State.CONNECTED == wifi && NetworkInfo.State.CONNECTED != mobile) {
                if (listener != null) {
                    listener.onSwitched();
                }
            } else if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }

        }
    };

    /**
     * Judge whether any network(wifi or mobile) connected the phone
     * @return true or false
     */
    public static boolean isAnyNetworkConnected(Context context) {
        // Only the CONNECTED state counts, so a network still CONNECTING gives false; the
        // application context is used for the service lookup.
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(StringDecoder.decode("", ""));
        NetworkInfo netInfo1 = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfo2 = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State wifi = (netInfo1 != null) ? netInfo1.getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobile = (netInfo2 != null) ? netInfo2.getState() : NetworkInfo.State.UNKNOWN;

        return NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile;
    }

    /**
     * Judge whether mobile data connected the phone.
     * @return true or false
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(StringDecoder.decode("", ""));
        NetworkInfo netInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State state = (netInfo != null) ? netInfo.getState() : NetworkInfo.State.UNKNOWN;

        return NetworkInfo.State.CONNECTED == state;
    }

    public void registerNetworkReceiver() {
        try {
            // Any exception is swallowed, so a failed registration just means no callbacks arrive.
            context.registerReceiver(networkReceiver, intentFilter);
        }catch (Exception exception){}

    }

    public void unregisterNetworkReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException on
            // Android; it is swallowed here along with any other exception.
            context.unregisterReceiver(networkReceiver);
        }catch (Exception exception){}
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener netConnectedListener) {
        this.netConnectedListener = netConnectedListener;
    }

    public interface NetworkStateListener {
        void onDisconnected();
        void onConnected();
        void onSwitched();
    }

    public interface NetConnectedListener {
        void onConnectionLost();

        void onConnectivityChanged(boolean connected);
    }

}
