// Stand-in for the host's area model (com.solnorix.host.region), handed to the plug-in by area pickers.
package com.solnorix.host.region;

public class Region {
    private final String code;
    private final String name;

    public Region(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
