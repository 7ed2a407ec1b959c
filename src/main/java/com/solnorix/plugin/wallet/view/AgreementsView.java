/*
 * Shows a check box beside a text made of a prefix plus one clickable 《title》 per agreement. The
 * titles and URLs come from an AgreementAdapter. A tapped title goes to openAgreement, which can
 * have an AgreementDelegate rewrite the URL and then hands web URLs to HostBridge as a common-web
 * route. The stored adapter also decides isAgreed and the disagree message, so setAgreements must
 * be called before those are read.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hcb.wallet.http.util.UrlUtil;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.databinding.ViewAgreementsBinding;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "I have read and agree to 《A》《B》" with a check box. Tapping a title opens that agreement;
 * {@link #isAgreed()} tells whether the user ticked the box.
 */
public class AgreementsView extends LinearLayout {
    final ViewAgreementsBinding binding;
    private String prefix;
    private AgreementAdapter<?> adapter;
    private AgreementDelegate delegate;

    public AgreementsView(Context context) {
        this(context, null);
    }

    public AgreementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewAgreementsBinding.inflate(LayoutInflater.from(context), this, true);
        // ClickableSpans react to taps only when the TextView has a LinkMovementMethod; without it
        // the agreement titles would not open.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        prefix = context.getString(R.string.i_had_read_and_agree);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AgreementsView);
            binding.cbAgree.setChecked(a.getBoolean(R.styleable.AgreementsView_agree, false));
            // The contentPrefix attribute replaces the default prefix from the string resource,
            // but only when the attribute is present in the layout.
            if (a.hasValue(R.styleable.AgreementsView_contentPrefix)) {
                prefix = a.getString(R.styleable.AgreementsView_contentPrefix);
            }
            // The editModeContent attribute is shown only in the layout editor preview, where
            // there is no adapter to build the real text.
            if (isInEditMode()) {
                binding.tvAgreement.setText(a.getString(R.styleable.AgreementsView_editModeContent));
            }
            a.recycle();
        }
    }

    /** No agreements (null) hides the view; there is then nothing to agree to. */
    public void setAgreements(AgreementAdapter<?> adapter) {
        setAgreements(null, adapter);
    }

    public void setAgreements(String title, AgreementAdapter<?> adapter) {
        this.adapter = adapter;
        // The adapter is stored before this check, so a null or empty adapter leaves the view gone
        // and makes isAgreed return true.
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A non-empty title replaces the prefix for this call only; the stored prefix is kept.
        SpannableStringBuilder text = new SpannableStringBuilder(TextUtils.isEmpty(title) ? prefix : title);
        for (int i = 0; i < adapter.getCount(); i++) {
            final String name = adapter.getText(i);
            final String url = adapter.getUrl(i);
            int start = text.length();
            // Each span covers the brackets as well as the name: with a prefix of length p and
            // names "A" and "B", the spans are [p, p+3) and [p+3, p+6).
            text.append("\u300A").append(name).append("\u300B");
            // name and url are captured per iteration, so each span opens its own agreement even
            // though the loop variables change.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openAgreement(name, url);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvAgreement.setText(text);
    }

    public void setAgreement(String title, String url) {
        // Wraps one title in a single-item adapter; getUrl returns the same URL for any index.
        setAgreements(new AgreementAdapter<String>(Collections.singletonList(title)) {
            @Override
            public String getText(int index) {
                return getItem(index);
            }

            @Override
            public String getUrl(int index) {
                return url;
            }
        });
    }

    void setPrefixText(String prefix) {
        this.prefix = prefix;
    }

    void openAgreement(String name, String url) {
        // A delegate may replace the URL based on the agreement name; without one, the adapter's
        // URL is used as it is.
        String target = delegate == null ? url : delegate.getAgreementUrl(name, url);
        // the host's common web page, as WalletRouter.openCommonWeb asks for it (the router itself
        // pulls in every screen, which this widget of the bindings does not need)
        if (!TextUtils.isEmpty(target) && UrlUtil.isWebUrl(target)) {
            // Anything empty or not a web URL, including a delegate returning null, opens nothing.
            // The single-argument URLEncoder.encode uses the platform's default charset.
            HostBridge.dispatch("wlqq://activity/common_web?url=" + URLEncoder.encode(target));
        }
    }

    public void setDelegate(AgreementDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAgree(boolean agree) {
        binding.cbAgree.setChecked(agree);
    }

    /** True when the box is ticked, or when no agreement is shown. */
    public boolean isAgreed() {
        // With no agreement shown there is nothing to tick, so the check passes without looking at
        // the box.
        return adapter == null || adapter.getCount() == 0 || binding.cbAgree.isChecked();
    }

    public String getDisagreeMsg() {
        List<String> names = new ArrayList<>();
        // The adapter null check sits in the loop condition, so without an adapter the list stays
        // empty and the message is formatted with an empty string.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add("\u300A" + adapter.getText(i) + "\u300B");
        }
        return getResources().getString(R.string.f_please_read_and_agree_agreement, TextUtils.join("", names));
    }

    /** Reads title and url of each agreement; screens name the title getter getText or getTitle. */
    public abstract static class AgreementAdapter<T> {
        private final List<T> items;

        /**
         * A null list becomes an empty list, so getCount returns 0 instead of throwing.
         */
        public AgreementAdapter(List<T> items) {
            this.items = items == null ? Collections.<T>emptyList() : items;
        }

        public int getCount() {
            return items.size();
        }

        public T getItem(int index) {
            return items.get(index);
        }

        /**
         * getText and getTitle call each other by default, so a subclass must override at least
         * one of them.
         */
        public String getText(int index) {
            return getTitle(index);
        }

        public String getTitle(int index) {
            return getText(index);
        }

        public abstract String getUrl(int index);
    }

    public interface AgreementDelegate {
        String getAgreementUrl(String name, String url);
    }
}
