// Stand-in for the lorvonix lifecycle library's listener handle.
package com.lorvonix.lib.lifecycle.interface_;

public interface LifecycleListen {
    void quit();
}
