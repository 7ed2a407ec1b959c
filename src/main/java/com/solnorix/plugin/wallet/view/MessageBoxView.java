/*
 * Builds a one-row message line in code: a title, a single-line content text that ends with an
 * ellipsis, and a round red count badge. setMessages fills all three and stores the target URL,
 * which callers read back through getTargetUrl. This class sets no click handler of its own.
 * hideRedDot hides the badge but leaves the count text unchanged.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.entity.MessageBoxResponse;

/** Wallet home's message line: latest message, a red dot while unread; a tap opens the message page. */
public class MessageBoxView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView redDot;
    private String targetUrl;

    public MessageBoxView(Context context) {
        this(context, null);
    }

    public MessageBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels; at density 2, pad is 24 px, and the badge's minimum width
        // below is 36 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        contentView = new TextView(context);
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setPadding(pad, 0, pad, 0);
        redDot = new TextView(context);
        redDot.setTextColor(Color.WHITE);
        redDot.setTextSize(10);
        redDot.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setMinWidth(pad * 3 / 2);
        redDot.setVisibility(GONE);
        addView(titleView);
        // Width 0 with weight 1 gives the content whatever space the title and badge leave, so
        // long content is cut with an ellipsis instead of pushing the badge off screen.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(redDot);
    }

    /**
     * A null response clears the title, content and URL, and hides the badge.
     */
    public void setMessages(MessageBoxResponse response) {
        titleView.setText(response == null ? null : response.title);
        contentView.setText(response == null ? null : response.content);
        targetUrl = response == null ? null : response.targetUrl;
        int unread = response == null ? 0 : response.unreadCount;
        // Counts above 99 are capped in the text, so 5 shows "5" and 150 shows "99+"; zero or a
        // negative count hides the badge.
        redDot.setText(unread > 99 ? "99+" : String.valueOf(unread));
        redDot.setVisibility(unread > 0 ? VISIBLE : GONE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
