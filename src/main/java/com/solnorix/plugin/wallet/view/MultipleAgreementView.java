/*
 * Adapts a list of text and URL pairs to the AgreementsView parent, and sends a tracking event
 * before an agreement is opened. setAgreeAgreements wraps the list in an AgreementAdapter that
 * reads the text and URL from each item. openAgreement reports page, elementId and a "region"
 * entry to EventTracker, then hands over to the parent. The other setters either store tracking
 * fields or forward to parent methods.
 */
package com.solnorix.plugin.wallet.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solnorix.plugin.wallet.track.EventTracker;

import java.util.Collections;
import java.util.List;

/** {@link AgreementsView} fed with a list of agreement items; tracks the agreement taps. */
public class MultipleAgreementView extends AgreementsView {
    /**
     * Null until setPage is called, and passed to the tracker as it is.
     */
    private String page;
    /**
     * elementId and region have defaults, so tracking works with only setPage called; the setters
     * replace them for later taps.
     */
    private String elementId = "click_agreement";
    private String region = "main";

    public MultipleAgreementView(Context context) {
        super(context);
    }

    public MultipleAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAgreeAgreements(List<AgreementItem> items) {
        setAgreements(new AgreementAdapter<AgreementItem>(items) {
            @Override
            public String getText(int index) {
                return getItem(index).text;
            }

            @Override
            public String getUrl(int index) {
                return getItem(index).url;
            }
        });
    }

    @Override
    void openAgreement(String name, String url) {
        EventTracker.track(page, elementId, Collections.singletonMap("region", region));
        super.openAgreement(name, url);
    }

    public void setPrefix(String prefix) {
        setPrefixText(prefix);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * isAllAgreed and isChecked give the same answer, because both ask the parent's isAgreed.
     */
    public boolean isAllAgreed() {
        return isAgreed();
    }

    public boolean isChecked() {
        return isAgreed();
    }

    public static class AgreementItem {
        public final String text;
        public final String url;

        private AgreementItem(String text, String url) {
            this.text = text;
            this.url = url;
        }

        /**
         * The item constructor is private, so this builder is the only way to make an item; each
         * build call returns a new item with the two stored values.
         */
        public static class AgreementItemBuilder {
            private final String text;
            private final String url;

            public AgreementItemBuilder(String text, String url) {
                this.text = text;
                this.url = url;
            }

            public AgreementItem build() {
                return new AgreementItem(text, url);
            }
        }
    }
}
