// Stand-in for the Matrix trace runtime (com.tencent.matrix:matrix-trace-canary). The build-time method tracing
// inserted these calls into the bindings; the served library hooks Android internals in its static start and
// fails under Robolectric, and nothing here reads the traces, so the calls only mark method entry and exit.
package com.tencent.matrix.trace.core;

public final class AppMethodBeat {
    private AppMethodBeat() {
    }

    /**
     * In Matrix, i and o record the method id and a timestamp in its trace buffer; in this stub
     * both do nothing.
     */
    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }
}
