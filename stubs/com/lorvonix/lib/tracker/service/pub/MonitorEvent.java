// Stand-in for the maker's tracker library (com.lorvonix.lib.tracker): the level of a monitor event.
package com.lorvonix.lib.tracker.service.pub;

public enum MonitorEvent {
    INFO, WARNING, ERROR
}
