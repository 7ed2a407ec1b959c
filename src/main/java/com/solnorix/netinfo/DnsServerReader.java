/*
 * Lists DNS server addresses as text. The active network's link properties are preferred, and
 * system properties are read only when those yield no address.
 */
package com.solnorix.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.solnorix.imagecompress.util.SystemPropertyReader;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS servers of the active network, else the net.dns1..4 properties; null when none is known.
 */
public class DnsServerReader {
    private final Context context;

    public DnsServerReader(Context context) {
        this.context = context;
    }

    public String[] read() {
        List<String> servers = new ArrayList<>();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // A missing service, no active network or no link properties all lead to the property
        // fallback.
        LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                servers.add(address.getHostAddress());
            }
        }
        if (servers.isEmpty()) {
            // Reads net.dns1 to net.dns4 in order and skips null or empty values, so if only dns1
            // and dns3 are set, two entries result.
            for (int i = 1; i <= 4; i++) {
                String server = SystemPropertyReader.get("net.dns" + i, null);
                if (server != null && !server.isEmpty()) {
                    servers.add(server);
                }
            }
        }
        // Returns null rather than an empty array when nothing was found.
        return servers.isEmpty() ? null : servers.toArray(new String[0]);
    }
}
