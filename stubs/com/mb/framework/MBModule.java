// Stand-in for the host's module framework (com.mb.framework.MBModule): a module's tracker, which records what it is given.
package com.mb.framework;

import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.Metric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MBModule {
    /** Every tracked event, as "module monitor -> hubble params". */
    public static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    private final String name;

    private MBModule(String name) {
        this.name = name;
    }

    public static MBModule of(String name) {
        return new MBModule(name);
    }

    public Tracker tracker() {
        return new Tracker();
    }

    public final class Tracker {
        public Event monitor(Metric metric) {
            return new Event(String.valueOf(metric));
        }

        public Event monitor(String module, String event, MonitorEvent level) {
            return new Event(module + "." + event + " " + level);
        }
    }

    public final class Event {
        private final StringBuilder record;

        Event(String monitor) {
            record = new StringBuilder(name).append(' ').append(monitor);
        }

        public Event toHubble(Metric metric) {
            record.append(" -> ").append(metric);
            return this;
        }

        public Event param(String key, Object value) {
            record.append(' ').append(key).append('=').append(value);
            return this;
        }

        public void track() {
            TRACKED.add(record.toString());
        }
    }
}
