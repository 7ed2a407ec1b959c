/*
 * Raw host reply, with data kept as text so it can be parsed a second time.
 */
package com.solnorix.host.client.model;

/** The host's reply: status (0 ok), msg and data as text. */
public class RespModel {
    public int status;
    public String msg;
    public String data;

    /**
     * A no-argument constructor gives Gson a plain way to create instances.
     */
    public RespModel() {
    }

    public RespModel(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }
}
