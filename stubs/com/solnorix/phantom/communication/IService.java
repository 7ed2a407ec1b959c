// Stand-in for the plug-in framework's service interface (com.solnorix.phantom.communication), which the host implements.
package com.solnorix.phantom.communication;

public interface IService {
    Object call(String method, Object... args);
}
