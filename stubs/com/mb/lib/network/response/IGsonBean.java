// Stand-in for the maker's network library (com.mb.lib.network): marker of a Gson-parsed body.
package com.mb.lib.network.response;

public interface IGsonBean {
}
