/*
 * Shows one image at a time from a SourceProvider, steps through them on a timer, and shows one
 * indicator dot per item. Size ratio, interval, auto-play and indicator come from XML attributes
 * read once in the constructor. setSourceProvider rebuilds the dots and shows item 0. show loads
 * the image and recolors the dots, and the roll Runnable advances current while startPlay has it
 * posted. A tap reports the current position and its link URL to the listener.
 */
package com.solnorix.plugin.wallet.view.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;

/** Banner that shows its items' images in turn, with dots for the current one; a tap opens the link. */
public class BannerView extends FrameLayout {
    private final ImageView imageView;
    private final LinearLayout indicator;
    private final float ratio;
    private final long intervalMillis;
    private final boolean rollingEnable;
    private SourceProvider<?> provider;
    private OnBannerClickListener listener;
    /**
     * Index of the item on screen, set only by show, so once an item has been shown it is within
     * the count of the provider that was current then.
     */
    private int current;
    /**
     * Keeps startPlay from posting a second copy of roll while one is already scheduled.
     */
    private boolean playing;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with 3 items the step after index 2 is (2 + 1) % 3 = 0. With one
            // item or none the image stays the same, but roll still reposts itself until stopPlay.
            if (provider != null && provider.getCount() > 1) {
                show((current + 1) % provider.getCount());
            }
            postDelayed(this, intervalMillis);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // 0 means no fixed ratio, and then the parent's height spec is used.
        ratio = a.getFloat(R.styleable.BannerView_bannerRatioOfWidthToHeight, 0);
        // The attribute is in seconds, so the default 3 gives 3000 ms.
        intervalMillis = 1000L * a.getInt(R.styleable.BannerView_bannerRollingIntervalInSeconds, 3);
        rollingEnable = a.getBoolean(R.styleable.BannerView_bannerRollingPlayEnable, true);
        boolean indicatorEnable = a.getBoolean(R.styleable.BannerView_bannerIndicatorEnable, true);
        a.recycle();
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setVisibility(indicatorEnable ? VISIBLE : GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        imageView.setOnClickListener(v -> {
            if (listener != null && provider != null && provider.getCount() > 0) {
                listener.onBannerClick(current, provider.getLinkUrl(current));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows width; 1080 px wide with ratio 2.5 gives an exact 432 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSourceProvider(SourceProvider<?> provider) {
        this.provider = provider;
        indicator.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // Dots are 6dp squares with half-size side margins and full-size top and bottom margins;
        // they get their color in show.
        for (int i = 0; provider != null && i < provider.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, lp);
        }
        // With a null or empty provider nothing is shown and current keeps its old value; taps are
        // ignored then, because the click check needs a count above zero.
        if (provider != null && provider.getCount() > 0) {
            show(0);
        }
    }

    /**
     * Needs a non-null provider with at least position + 1 items; both callers check the count
     * first. The dot at position is white and the others are half-transparent white.
     */
    private void show(int position) {
        current = position;
        ImageLoadHelper.displayImage(provider.getImageUrl(position), imageView);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void startPlay() {
        if (rollingEnable && !playing) {
            playing = true;
            // The first step comes one interval after start, not at once.
            postDelayed(roll, intervalMillis);
        }
    }

    public void stopPlay() {
        playing = false;
        removeCallbacks(roll);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the timer; after the view is attached again, startPlay must be called
        // again to resume.
        stopPlay();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, String url);
    }
}
