// Stand-in for the maker's shared JSON library: one Gson for the app.
package com.solnorix.json;

import com.google.gson.Gson;

public final class Gsons {
    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }

    private Gsons() {
    }
}
