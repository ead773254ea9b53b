/*
 * JO walks the network interfaces in the order the system lists them and returns the first
 * non-loopback address that is IPv4, as dotted text; IPv6 addresses are passed over.
 */
package com.kwad.sdk.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class y {
    // the device's first non-loopback IPv4 address
    public static String JO() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        // No address, or a failure such as a SocketException or a null interface list, gives the
        // empty string.
        return "";
    }
}
