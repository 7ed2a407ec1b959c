/*
 * Forwards a module call to the host's registered "hostService" through the communication service
 * manager, passing the operation code, text data and callback unchanged.
 */
package com.solnorix.host.client.utils;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

/** Calls one module of the host's "hostService" (QosService, TrackService, WlqqApiService ...). */
public class HostServiceInvoker {

    /** Returns the host's synchronous reply; a later reply, if any, comes through callback. */
    public static Object callHostService(String module, int operation, String data, HostService.Callback callback) {
        IService service = CommunicationServiceManager.getService("hostService");
        // An unregistered service throws IllegalStateException instead of returning null.
        if (service == null) {
            throw new IllegalStateException("hostService is not available");
        }
        return service.call("hostServiceMethod", module, operation, data, callback);
    }
}
