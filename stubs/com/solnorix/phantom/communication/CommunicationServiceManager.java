// Stand-in for the plug-in framework's service registry (com.solnorix.phantom.communication): the host registers, plug-ins look up.
package com.solnorix.phantom.communication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommunicationServiceManager {
    private static final Map<String, IService> SERVICES = new ConcurrentHashMap<>();

    public static IService getService(String name) {
        com.solnorix.host.HostApp.get(); // the host app runs before any plug-in asks for its services
        return SERVICES.get(name);
    }

    public static void registerService(String name, IService service) {
        SERVICES.put(name, service);
    }
}
