package com.solnorix.router;

import java.util.HashMap;

public abstract class Router {
    public static final String TAG = Router.class.getSimpleName();

    private static Router instance;

    /** The router that the host creates is the one the accessor hands out. */
    protected Router() {
        instance = this;
    }

    public static Router getInstance() {
        return instance;
    }

    /**
     * Handles a request naming an action within a module; the meaning of dataMap's entries depends
     * on the implementation.
     */
    public abstract void route(String module, String action, HashMap<String, Object> dataMap);

}
