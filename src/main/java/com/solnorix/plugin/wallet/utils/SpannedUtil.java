package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.solnorix.plugin.wallet.R;
import com.solnorix.utils.ErrorReporter;

/**
 * Span 样式处理工具类
 */
public final class SpannedUtil {

    /**
     * 替换 urlSpan，针对跳转 url 需要处于后台拦截做交互逻辑
     */
    @NonNull
    public static Spanned replaceUrlSpans(@NonNull Context context, @NonNull Spanned spanned) {
        // Only a SpannableStringBuilder is edited in place; any other Spanned is returned
        // untouched and keeps its default link behavior.
        if (spanned instanceof SpannableStringBuilder) {
            URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
            if (urlSpans != null) {
                for (URLSpan urlSpan : urlSpans) {
                    // Start and end are read before the span is removed, because a detached span
                    // reports -1 for both. The new span is set with exclusive flags whatever the
                    // old flags were.
                    int spanStart = spanned.getSpanStart(urlSpan);
                    int spanEnd = spanned.getSpanEnd(urlSpan);
                    ((SpannableStringBuilder) spanned).removeSpan(urlSpan);
                    ((SpannableStringBuilder) spanned).setSpan(
                            new LinkClickableSpan(context, urlSpan.getURL()),
                            spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanned;
    }

    /**
     * Holds the context and raw URL of one replaced link. The context must be an Activity for
     * router links to open anything.
     */
    private static class LinkClickableSpan extends ClickableSpan {
        private final Context context;
        private final String url;

        LinkClickableSpan(@NonNull Context context, @NonNull String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.AC1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Router commands need an Activity to start screens from; with any other context the
            // click is only logged and nothing opens.
            if (url.startsWith("wlqq://")) {
                if (context instanceof Activity) {
                    WalletRouter.handleCommand((Activity) context, url);
                } else {
                    ErrorReporter.log("WlqqSpannedUtil", "context should be Activity");
                }
            } else {
                // A fresh URLSpan gives non-router links the platform's default open-by-URL
                // behavior.
                URLSpan urlSpan = new URLSpan(url);
                urlSpan.onClick(widget);
            }
        }
    }
}
