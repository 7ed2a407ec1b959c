/*
 * Logs how the user edits this text field. Key presses, text-menu actions and every text change
 * feed recordEvent, which appends TrackEvent entries or folds quick repeats into the last one, and
 * getEvents hands callers a copy of that log. Separately, the first non-empty change after each
 * focus change reports the page name once to EventTracker. The text watcher behind both is
 * attached in setup, re-registered on attach and removed on detach.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.solnorix.annotation.KeepField;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.track.EventTracker;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackedEditText extends EditText {
    /**
     * Log of edit events in arrival order; only recordEvent adds to it, and nothing here clears
     * it.
     */
    private List<TrackEvent> events = new ArrayList<>();

    private String trackId;
    private String pageName;
    private boolean pasted;
    private TextWatcher textWatcher;
    /**
     * Guards the page report so it fires once per focus change; onFocusChanged resets it on both
     * gaining and losing focus.
     */
    private boolean inputReported;

    public TrackedEditText(Context context) {
        super(context);
        setup(null);
    }

    public TrackedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public TrackedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    private void setup(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TrackedEditText);
            trackId = a.getString(0);
            pageName = a.getString(1);

            a.recycle();
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field or a blank page name sends no report and leaves the guard
                // unset, so a later non-empty change may still report.
                if (!inputReported && editable != null && editable.length() > 0 && !StringUtils.isEmpty(pageName)) {
                    inputReported = true;
                    EventTracker.track(pageName);
                }
                // Every change is logged, including ones made through setText while the watcher is
                // registered, not only typing.
                recordEvent("INPUT");
            }
        };

        super.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        inputReported = false;
    }

    public void setTrackId(@Nullable String trackId) {
        this.trackId = trackId;
    }

    public void setPageAlias(@Nullable String pageAlias) {
        this.pageName = pageAlias;
    }

    private void recordEvent(String eventName) {
        TrackEvent liveEvent;
        if (events.isEmpty()) {
            liveEvent = null;
        } else {
            liveEvent = events.get(events.size() - 1);
        }
        TrackEvent newEvent = new TrackEvent();
        newEvent.viewId = trackId;
        newEvent.eventName = eventName;
        newEvent.time = System.currentTimeMillis();
        newEvent.value = getText().toString();
        // Merging needs a mergeable pair and a gap under one second from the last event. Because a
        // merge moves the last event's time forward, steady typing keeps folding in. Typing a at 0
        // ms and b at 400 ms gives one INPUT with value ab, time 400 and count 1; c at 1500 ms
        // starts a new entry.
        if (liveEvent != null && isMergeable(liveEvent.eventName, newEvent.eventName) && Math.abs(newEvent.time - liveEvent.time) < 1000) {
            liveEvent.time = newEvent.time;
            liveEvent.value = newEvent.value;
            // count starts at 0, so it holds the number of extra events merged in, not the total.
            liveEvent.count = liveEvent.count + 1;
            ErrorReporter.debug("TrackedEditText", "updateLastEvent " + liveEvent.toString());
        } else {
            events.add(newEvent);
            ErrorReporter.debug("TrackedEditText", "newEvent " + newEvent.toString());
        }
    }

    private boolean isMergeable(String eventName1, String eventName2) {
        // Besides identical names, an INPUT may fold into a DEL, so a backspace key and the text
        // change it causes become one DEL entry that keeps the new text.
        return TextUtils.equals(eventName1, eventName2) ||
                ("DEL".equals(eventName1) && "INPUT".equals(eventName2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            recordEvent("DEL");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            recordEvent("ENTER");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // pasted stays true once any paste is chosen; nothing here resets it.
            pasted = true;
            recordEvent("PASTE");
        } else if (id == android.R.id.copy) {
            recordEvent("COPY");
        } else if (id == android.R.id.cut) {
            recordEvent("CUT");
        } else if (id == android.R.id.selectAll) {
            recordEvent("SELECT_ALL");
        }
        return super.onTextContextMenuItem(id);
    }

    public boolean isPasted() {
        return pasted;
    }

    @NonNull
    public List<TrackEvent> getEvents() {
        // The copy keeps callers from changing the internal list, but the TrackEvent objects
        // inside are shared.
        return new ArrayList<>(events);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration of the watcher across repeated detach
        // and attach cycles.
        removeTextChangedListener(textWatcher);
        super.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeTextChangedListener(textWatcher);
    }

    @KeepField
    public static class TrackEvent {
        public String viewId;
        public String pageID;
        public String eventName;
        public String value;
        public long time;
        public int count;

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("EditTextEvent{");
            sb.append("viewId='").append(viewId).append('\'');
            sb.append(", eventName='").append(eventName).append('\'');
            sb.append(", value='").append(value).append('\'');
            sb.append(", time=").append(time).append("\"");
            sb.append(", count=").append(count);
            sb.append('}');
            return sb.toString();
        }
    }
}
