/*
 * Draws a horizontal row of numbered step circles joined by lines, with a wrapped text label under
 * each circle, and marks progress up to a current step. The constructor reads styled attributes
 * and builds the paints. onMeasure builds one StaticLayout per label, sizes the view from circle,
 * line and label sizes, and then computes the circle centres, line endpoints and label top that
 * onDraw reads. Steps at or before currentStep use the "done" colours; lines before it are solid
 * and later ones dashed. A one-step change can be animated: a ValueAnimator feeds a fraction that
 * splits the connecting line into a solid and a dashed part.
 */
package com.solnorix.wlresources.widget.step;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solnorix.wlresources.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 流程步骤的步骤条，通过步骤条我们可以知道业务当前所处的流程。
 */

public class HcbStepIndicator extends View {

    /**
     * Label text per step. normalizeStepCount keeps its size equal to stepCount by appending empty
     * strings or dropping trailing labels.
     */
    private List<String> steps = new ArrayList<>();

    // 不包括间隔线
    private int stepCount;
    /**
     * Fill colour for circles whose index is at or before currentStep.
     */
    private int doneCircleFilledColor;

    // the radius of step circle
    private int radius;

    // the border width of step circle，
    private int circleBorderWidth;

    // the circle border color
    private int circleBorderColor;

    // the circle filled color
    private int circleFilledColor;

    // the text size below step circle
    private int secondaryTextSize;

    // the text color below step circle
    private int secondaryTextColor;

    // the text size of number  in step circle
    private int stepNumberTextSize;

    // the text color of number in step circle
    private int stepNumberTextColor;

    // the done text color of number in step circle
    private int doneStepNumberTextColor;

    // the text color of done text below step circle
    private int doneSecondaryTextColor;

    // the length of horizontal lines between step
    private int lineWidth;

    // the height of horizontal lines between step
    private int lineHeight;

    // circle y
    private int circleY;
    // circle x
    private int[] circlePositions;

    /**
     * fillPaint paints the circle interior and strokePaint its border; both are recoloured per
     * step in drawStep.
     */
    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * The running step-change animator, kept so a new change can end it and detaching can cancel
     * it.
     */
    private ValueAnimator animator;

    // horizontal line start x(on the left side of step circle)
    private int[] lineStarts;

    // horizontal line end x(on the right side of step circle)
    private int[] lineEnds;

    /**
     * Gap between the bottom of a circle and the top of its label, used in both the height measure
     * and labelY.
     */
    private int secondaryTextPaddingTop;

    /**
     * Progress from 0 to 1 of the running animation; onDraw uses it to place the split point on
     * the animated line.
     */
    float animFraction;

    // step name label y position
    private int labelY;

    /**
     * Paint for the connecting lines; drawLine switches its path effect on or off for each line.
     */
    private Paint linePaint;

    // == 0 means animating
    int animating = 1;

    /**
     * Both text paints centre horizontally. secondaryPaint is also handed to every StaticLayout,
     * so a colour set on it just before drawing a layout applies to that label.
     */
    private TextPaint stepNumberPaint;
    private TextPaint secondaryPaint;

    /**
     * Reused bounds buffer for the circle number, so onDraw does not allocate a Rect per step.
     */
    private final Rect textBounds = new Rect();

    /**
     * Zero-based index of the current step; setCurrentStep only accepts values from 0 to stepCount
     * - 1.
     */
    int currentStep = 0;
    // if animating, the next step
    int animTargetStep;

    /**
     * One layout per step label, rebuilt on each measure by createTextLayouts; null until the
     * first measure with a non-zero width and at least one step.
     */
    private StaticLayout[] textLayouts;
    /**
     * Dash of 8px on and 8px off, shared by every line drawn after the current step.
     */
    private DashPathEffect dashEffect;

    public HcbStepIndicator(Context context) {
        this(context, null);
    }

    public HcbStepIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HcbStepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The whole view renders through a software layer, including the dashed path effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Each attribute falls back to a library dimen or colour resource. The step labels are read
     * before the count so that normalizeStepCount can compare the two.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources res = getResources();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HcbStepIndicator, defStyleAttr, 0);
        // The text array may be absent, in which case steps stays empty and only si_stepCount
        // decides the count.
        CharSequence[] steps = a.getTextArray(
                R.styleable.HcbStepIndicator_si_steps);
        if (steps != null) {
            for (CharSequence s : steps) {
                this.steps.add(s.toString());
            }
        }

        stepCount = a.getInt(R.styleable.HcbStepIndicator_si_stepCount, 0);
        // At this point a count of zero or less means the count is taken from the labels.
        normalizeStepCount();

        radius = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_radius,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_radius));
        circleBorderWidth = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_circleBorderWidth,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_circle_border_width));
        stepNumberTextSize = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_stepNumberTextSize,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_step_number_text_size));
        secondaryTextSize = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_secondaryTextSize,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_secondary_text_size));
        circleBorderColor = a.getColor(R.styleable.HcbStepIndicator_si_circleBorderColor,
                res.getColor(R.color.hcb_step_indicator_circle_border_color));
        circleFilledColor = a.getColor(R.styleable.HcbStepIndicator_si_circleFilledColor,
                res.getColor(R.color.hcb_step_indicator_circle_filled_color));
        doneCircleFilledColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepCircleFilledColor,
                res.getColor(R.color.hcb_step_indicator_done_step_circle_filled_color));
        stepNumberTextColor = a.getColor(R.styleable.HcbStepIndicator_si_stepNumberTextColor,
                res.getColor(R.color.hcb_step_indicator_step_number_text_color));
        doneStepNumberTextColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepNumberTextColor,
                res.getColor(R.color.hcb_step_indicator_done_step_number_text_color));
        secondaryTextColor = a.getColor(R.styleable.HcbStepIndicator_si_secondaryTextColor,
                res.getColor(R.color.hcb_step_indicator_secondary_text_color));
        doneSecondaryTextColor = a.getColor(R.styleable.HcbStepIndicator_si_doneStepSecondaryTextColor,
                res.getColor(R.color.hcb_step_indicator_done_stepp_secondary_text_color));
        lineWidth = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_lineWidth,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_line_width));
        lineHeight = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_lineHeight,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_line_height));
        secondaryTextPaddingTop = a.getDimensionPixelSize(R.styleable.HcbStepIndicator_si_secondaryTextPaddingTop,
                res.getDimensionPixelSize(R.dimen.hcb_step_indicator_secondary_text_padding_top));

        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // above.
        a.recycle();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        stepNumberPaint = new TextPaint();
        stepNumberPaint.setAntiAlias(true);
        stepNumberPaint.setTextAlign(Paint.Align.CENTER);

        secondaryPaint = new TextPaint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setTextAlign(Paint.Align.CENTER);

        dashEffect = new DashPathEffect(new float[] {8, 8}, 0);

    }

    // adjust step count if necessary
    private void normalizeStepCount() {
        // donot define stepcount mannually
        if (stepCount <= 0) {
            // With three labels: a count of 0 becomes 3, a count of 5 appends two empty labels,
            // and a count of 2 drops the last label. Either way steps.size() equals stepCount
            // afterwards.
            stepCount = steps.size();
        } else if (stepCount > steps.size()) {
            // if stepCount greater than steps'count，fill the rest with ""
            for (int i = steps.size(); i < stepCount; i++) {
                steps.add("");
            }
        } else if (stepCount < steps.size()) {
            // if stepCount less than steps'count，remove the rest data
            for (int i = steps.size() - 1; i >= stepCount; i--) {
                // Removing from the end keeps the indices of the remaining labels valid while the
                // loop runs.
                steps.remove(i);
            }
        }
    }

    /**
     * A zero available width or zero steps yields zero height and skips building layouts, which
     * onDraw relies on through its height check. Otherwise labels wrap to the previous measured
     * width if one exists, or else to the spec width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0 || stepCount == 0) {
            setMeasuredDimension(width, 0);
            return;
        }

        int measuredWidth = getMeasuredWidth();
        if (measuredWidth == 0) {
            measuredWidth = width;
        }
        createTextLayouts(measuredWidth);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // Must follow setMeasuredDimension, because the circle and line positions read the new
        // measured width and height.
        updateCirclePositions();
    }

    /*
     * Create text layout for each step name
     * (在各个步骤下面的文字实际就是使用StaticLayout画出的)
     */
    private void createTextLayouts(int width) {
        if (steps.isEmpty()) {
            return;
        }

        // A new array is built on every measure, so label changes take effect after requestLayout.
        textLayouts = new StaticLayout[steps.size()];
        secondaryPaint.setTextSize(secondaryTextSize);

        Layout.Alignment alignment;
        // RTL layouts use ALIGN_OPPOSITE so each label's lines align toward the reading start of
        // that direction.
        if (isLayoutRtl()) {
            alignment = android.text.Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            alignment = android.text.Layout.Alignment.ALIGN_NORMAL;
        }

        // Each label gets an equal share of the width minus 12px, never below zero. For example,
        // width 720 with 4 steps gives 168px, and longer labels wrap.
        int maxWidth = Math.max(0, width / steps.size() - 12);
        for (int i = 0; i < steps.size(); i++) {
            // Spacing multiplier 1 and extra 0 keep normal line spacing; includepad true adds font
            // padding to the layout height used for measuring.
            textLayouts[i] = new StaticLayout(steps.get(i), secondaryPaint, maxWidth, alignment,
                    1.0f, 0, true);
        }
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        if (stepCount <= 0) {
            result = getPaddingLeft() + getPaddingRight();
        } else {
            // For example, with 3 steps, radius 10, border 2, line width 40, no padding and end
            // labels 30 and 50 wide: gaps give 40 + 6 + 80 = 126, then 15 and 25 are added at the
            // ends for 166. AT_MOST 150 then yields 150.
            int desiredWidth = getPaddingLeft() + getPaddingRight();
            desiredWidth += (2 * radius * (stepCount - 1)) // the width caused by the seperate line(包括撑开的步骤间空间)
                                + (circleBorderWidth * stepCount) // the width caused by border of circle
                                + (lineWidth * (stepCount - 1)); // the width caused by horizontal line length

            // Relies on createTextLayouts having run just before in onMeasure. Half of an end
            // label may overhang its circle, so the outer margin is the larger of that half and
            // the radius.
            int leftTextWidth = measureLayoutWidth(textLayouts[0]);
            desiredWidth += Math.max(radius, leftTextWidth >> 1);

            int rightTextWidth = measureLayoutWidth(textLayouts[textLayouts.length - 1]);
            result = desiredWidth + Math.max(radius, rightTextWidth >> 1);
        }

        int width;
        // Resolves the spec: EXACTLY takes the given size, AT_MOST clamps the desired size to it,
        // and UNSPECIFIED takes the desired size.
        switch (specMode) {
        case MeasureSpec.EXACTLY:
            width = specSize;
            break;
        case MeasureSpec.AT_MOST:
            width = Math.min(result, specSize);
            break;
        case MeasureSpec.UNSPECIFIED:
            width = result;
            break;
        default:
            width = 0;
        }
        return width;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        // For example, with no padding, radius 10, border 2, text padding 6 and a tallest label of
        // 20, the desired height is 20 + 2 + 6 + 20 = 48.
        result = getPaddingTop() + getPaddingBottom();
        result += radius * 2 // the diameter of circle
                    + circleBorderWidth // the width length caused by border of circle
                    + secondaryTextPaddingTop // comtent margin
                    + getMaxTextHeight();

        int height;
        switch (specMode) {
        case MeasureSpec.EXACTLY:
            height = specSize;
            break;
        case MeasureSpec.AT_MOST:
            height = Math.min(result, specSize);
            break;
        case MeasureSpec.UNSPECIFIED:
            height = result;
            break;
        default:
            height = 0;
        }
        return height;
    }

    /**
     * Reads the direction from the resources' configuration, not from the view's own layout
     * direction. createTextLayouts and every position calculation below branch on it.
     */
    public boolean isLayoutRtl() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * update positions related prop
     */
    private void updateCirclePositions() {
        // labelY lands secondaryTextPaddingTop below the bottom of the circle, and StaticLayout
        // draws downward from there.
        circleY = getCircleY();
        circlePositions = getCirclePositions();
        labelY = circleY + radius + secondaryTextPaddingTop;

        computeLinePositions();
    }

    // get circle y position
    private int getCircleY() {
        final int usedSpace = getPaddingTop() + getPaddingBottom()
                + getMaxTextHeight() + radius * 2 + secondaryTextPaddingTop;
        // Centers the content vertically in the measured height. With height 100, no padding,
        // tallest label 20, radius 10 and text padding 6, usedSpace is 46, top is 27 and the
        // circle center is at 37.
        final int top = (getMeasuredHeight() - usedSpace) >> 1;
        return top + getPaddingTop() + radius;
    }

    /**
     * Returns zero while no layouts exist, so the height then counts only circles and padding.
     */
    private int getMaxTextHeight() {
        if (textLayouts == null || textLayouts.length == 0) {
            return 0;
        }

        int maxHeight = 0;
        for (StaticLayout layout : textLayouts) {
            maxHeight = Math.max(layout.getHeight(), maxHeight);
        }

        return maxHeight;
    }

    /**
     * Uses the widest wrapped line rather than the layout's wrap width, so a short label reserves
     * only its own width. Fractional widths are truncated.
     */
    private int measureLayoutWidth(StaticLayout layout) {
        int maxWidth = 0;
        int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            maxWidth = (int) Math.max(layout.getLineWidth(i), maxWidth);
        }
        return maxWidth;
    }

    // get the circle center position
    private int[] getCirclePositions() {
        // The first and last circles are pinned by their end labels, and the inner circles are
        // spaced evenly from the first by a truncated integer gap. For example, with ends at 25
        // and 141 and 4 steps, the gap is 116 / 3 = 38, so the inner circles sit at 63 and 101 and
        // the last gap is 40.
        int[] result = new int[stepCount];

        if (stepCount == 0) {
            return result;
        }

        // the first circle
        int start = getStartCirclePosition();
        result[0] = start;
        if (stepCount == 1) {
            return result;
        }

        // the last circle
        int end = getEndCirclePosition();
        result[stepCount - 1] = end;

        if (stepCount < 3) {
            return result; // just end points
        }

        int spanCount = stepCount - 1;
        // the space between two points
        int circleWidth;
        // In RTL the first step sits at the right edge, so the gap is measured right to left and
        // inner positions decrease.
        if (isLayoutRtl()) {
            circleWidth = (int) ((float) (result[0] - result[stepCount - 1]) / spanCount);
        } else {
            circleWidth = (int) ((float) (result[stepCount - 1] - result[0]) / spanCount);
        }
        // update the position for all circles except first and last
        if (isLayoutRtl()) {
            for (int i = 1; i < stepCount - 1; i++) {
                result[i] = result[i - 1] - circleWidth;
            }
        } else {
            for (int i = 1; i < stepCount - 1; i++) {
                result[i] = result[i - 1] + circleWidth;
            }
        }
        return result;
    }

    // get the start circle position
    private int getStartCirclePosition() {
        int result;
        if (isLayoutRtl()) {
            int leftTextWidth = measureLayoutWidth(textLayouts[0]);
            result = getMeasuredWidth() - getPaddingRight() - Math.max(leftTextWidth >> 1, radius);
        } else {
            int leftTextWidth = measureLayoutWidth(textLayouts[0]);
            result = getPaddingLeft() + Math.max(leftTextWidth >> 1, radius);
        }
        return result;
    }

    // get the end circle position
    private int getEndCirclePosition() {
        // Mirror of getStartCirclePosition for the last step's label, pinned to the opposite edge.
        int result;
        if (isLayoutRtl()) {
            int rightTextWidth = measureLayoutWidth(textLayouts[textLayouts.length - 1]);
            result = getPaddingLeft() + Math.max(rightTextWidth >> 1, radius);
        } else {
            int rightTextWidth = measureLayoutWidth(textLayouts[textLayouts.length - 1]);
            result = getMeasuredWidth() - getPaddingRight() - Math.max(rightTextWidth >> 1, radius);
        }
        return result;
    }

    // get line's start position and end position
    private void computeLinePositions() {
        // Line i joins circle i and circle i + 1 and stops at each circle's edge. For example,
        // centres 25 and 63 with radius 10 give a line from 35 to 53. A single step gives empty
        // arrays and no lines.
        int spaceCount = stepCount - 1;
        lineStarts = new int[spaceCount];
        lineEnds = new int[spaceCount];

        // calculate the start and end for line between circlePositions
        for (int i = 1; i < stepCount; i++) {
            if (isLayoutRtl()) {
                lineStarts[i - 1] = circlePositions[i - 1] - radius;
                lineEnds[i - 1] = circlePositions[i] + radius;
            } else {
                lineStarts[i - 1] = circlePositions[i - 1] + radius;
                lineEnds[i - 1] = circlePositions[i] - radius;
            }
        }
    }

    /**
     * Circles are drawn first, then lines. Positions come from the last measure, so a change that
     * only invalidates draws with the old geometry.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // nothing to draw without height or steps
        if (getHeight() == 0 || stepCount == 0) {
            return;
        }

        for (int i = 0; i < stepCount; i++) {
            drawStep(canvas, i, circlePositions[i], circleY);
        }

        for (int i = 0; i < lineStarts.length; i++) {
            // Forward animation on the line leading into the target: the solid part grows from the
            // start. For example, from 35 to 53 at fraction 0.5, it is solid to 44 and dashed
            // beyond.
            if (animating == 0 && i == animTargetStep - 1 && animTargetStep > currentStep) {
                int middle = (int) (lineStarts[i] + animFraction * (lineEnds[i] - lineStarts[i]));
                drawLine(canvas, lineStarts[i], middle, circleY, false);
                drawLine(canvas, middle, lineEnds[i], circleY, true);
            } else if (animating == 0 && i == animTargetStep && animTargetStep < currentStep) {
                int middle = (int) (lineEnds[i] - animFraction * (lineEnds[i] - lineStarts[i]));
                drawLine(canvas, lineStarts[i], middle, circleY, false);
                drawLine(canvas, middle, lineEnds[i], circleY, true);
            } else if (i < currentStep) {
                drawLine(canvas, lineStarts[i], lineEnds[i], circleY, false); // solid line
            } else {
                drawLine(canvas, lineStarts[i], lineEnds[i], circleY, true); // dash line
            }
        }
    }

    /*
     * Draw single step circle with text
     */
    private void drawStep(Canvas canvas, int step, int cx, int cy) {
        // Steps are zero-based internally and shown starting from 1.
        String stepNumber = String.valueOf(step + 1);  // current step label

        // draw step circle: fill
        fillPaint.setColor(step > currentStep ? circleFilledColor : doneCircleFilledColor);
        // The border stroke is centred on the radius, so shrinking the fill by half the border
        // width keeps the fill inside the stroke.
        canvas.drawCircle(cx, cy, radius - (circleBorderWidth >> 1), fillPaint);

        // draw step circle: border
        strokePaint.setStrokeWidth(circleBorderWidth);
        strokePaint.setColor(circleBorderColor);
        canvas.drawCircle(cx, cy, radius, strokePaint);

        // draw number in circle
        stepNumberPaint.setColor(step > currentStep ? stepNumberTextColor : doneStepNumberTextColor);
        stepNumberPaint.setTextSize(stepNumberTextSize);
        stepNumberPaint.getTextBounds(stepNumber, 0, stepNumber.length(), textBounds);
        // The baseline is chosen so the glyph box is centred on the circle. For example, bounds
        // from -14 to 0 give height 14, a baseline at circleY + 7, and glyphs spanning circleY - 7
        // to circleY + 7.
        canvas.drawText(stepNumber, cx, circleY + textBounds.height() / 2 - textBounds.bottom, stepNumberPaint);

        // draw step's name
        secondaryPaint.setColor(step > currentStep ? secondaryTextColor : doneSecondaryTextColor);
        StaticLayout layout = textLayouts[step];
        canvas.save();
        // Moves the origin to the circle's x and the label top; the layout draws from that origin
        // and restore undoes the translation for the next step.
        canvas.translate(circlePositions[step], labelY);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draw a horizontal line from (startX, y) to (endX, y).
     */
    private void drawLine(Canvas canvas, int startX, int endX, int y, boolean dashed) {
        // Every line uses the border colour. Passing null clears the dash left on the shared paint
        // by a previous dashed line.
        linePaint.setColor(circleBorderColor);
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setPathEffect(dashed ? dashEffect : null);
        canvas.drawLine(startX, y, endX, y, linePaint);
    }

    /**
     * Out-of-range steps are ignored. Without animation, or before the first layout (lineStarts
     * still null), the step changes at once. Jumps of more than one step also change at once,
     * ending any running animation. For a one-step move, currentStep stays at the old value until
     * the animation ends, so circle colours change only then.
     */
    public void setCurrentStep(int step, boolean animed) {

        if (step < 0 || step >= stepCount) {
            return;
        }

        if (!animed || lineStarts == null) {
            // no animation
            currentStep = step;
            invalidate();
        } else {
            if (Math.abs(step - currentStep) > 1) {
                // if step cross one step , not animated
                cancelAnimation();
                currentStep = step;
                invalidate();
            } else {
                animTargetStep = step;
                animating = 0;
                startAnimation(step);
                invalidate();
            }
        }
    }

    /**
     * Begin animation from current step to the given step.
     */
    private void startAnimation(final int step) {
        // end() runs the previous animation's end listener, so its target becomes currentStep
        // before createAnimator compares against it.
        cancelAnimation();
        animator = createAnimator(step);
        if (animator == null) {
            return;
        }

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the fraction and redraws; onDraw turns it into the split point
                // on the animated line.
                animFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Commits the target and clears the flag, so the line is drawn fully solid or
                // fully dashed from now on.
                animating = 1;
                currentStep = step;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The animation runs for 200ms.
        animator.setDuration(200).start();
    }

    /**
     * Uses end() rather than cancel(), so a running animation jumps to its final state and commits
     * its step.
     */
    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    /**
     * A forward move animates over the line leading into the target and a backward move over the
     * line leaving it. An equal step yields null.
     */
    private ValueAnimator createAnimator(int step) {
        ValueAnimator anim = null;
        if (step > currentStep) {
            anim = ValueAnimator.ofInt(lineStarts[step - 1], lineEnds[step - 1]);
        } else if (step < currentStep) {
            anim = ValueAnimator.ofInt(lineEnds[step], lineStarts[step]);
        }
        return anim;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            // Cancelling also triggers onAnimationEnd, which commits the target step.
            animator.cancel();
        }
    }

    /**
     * Set text for each step.
     */
    public void setSteps(List<String> steps) {
        // Keeps the caller's list itself and pads or trims it in place. A count set earlier still
        // applies: with stepCount 3, five labels are cut down to three.
        this.steps = steps;
        normalizeStepCount();
        requestLayout();
    }

    /**
     * Set text for each step.
     */
    public void setSteps(String... steps) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and normalizeStepCount may
        // add or remove entries.
        List<String> newSteps = new ArrayList<>(Arrays.asList(steps));
        setSteps(newSteps);
    }

    /**
     * Applies the demo colors and dimensions, then shows the given steps with the last one current.
     */
    public void setDemoSteps(List<String> steps) {
        // Overwrites the done colours and the circle, line and number sizes with demo resources
        // before the steps are set, so the following layout uses them.
        Resources res = getResources();
        doneCircleFilledColor = res.getColor(R.color.hcb_step_indicator_demo_done_step_circle_filled_color);
        doneStepNumberTextColor = res.getColor(R.color.hcb_step_indicator_demo_done_step_number_text_color);
        circleBorderWidth = res.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_circle_border_width);
        radius = res.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_radius);
        lineWidth = res.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_line_width);
        lineHeight = res.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_line_height);
        stepNumberTextSize = res.getDimensionPixelSize(R.dimen.hcb_step_indicator_demo_step_number_text_size);
        setSteps(steps);
        // Marks the last step current without animation; an empty list gives -1, which
        // setCurrentStep ignores.
        setCurrentStep(steps.size() - 1, false);
    }

    public void setDemoSteps(String... steps) {
        // Copied for the same reason as in setSteps(String...).
        List<String> newSteps = new ArrayList<>(Arrays.asList(steps));
        setDemoSteps(newSteps);
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * Use this method if you donot want to define steps manually.
     */
    public void setStepCount(int count) {
        // A count of zero or less takes the label count; a larger count pads with empty labels; a
        // smaller count permanently drops trailing labels.
        stepCount = count;
        normalizeStepCount();
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setCircleBorderWidth(int circleBorderWidth) {
        this.circleBorderWidth = circleBorderWidth;
        requestLayout();
    }

    public void setStepNumberTextSize(int stepNumberTextSize) {
        this.stepNumberTextSize = stepNumberTextSize;
        // The number size does not enter measurement, so a redraw is enough.
        invalidate();
    }

    public void setSecondaryTextSize(int secondaryTextSize) {
        this.secondaryTextSize = secondaryTextSize;
        requestLayout();
    }

    public void setCircleBorderColor(int circleBorderColor) {
        this.circleBorderColor = circleBorderColor;
        invalidate();
    }

    public void setCircleFilledColor(int circleFilledColor) {
        this.circleFilledColor = circleFilledColor;
        invalidate();
    }

    public void setDoneStepCircleFilledColor(int doneCircleFilledColor) {
        this.doneCircleFilledColor = doneCircleFilledColor;
        invalidate();
    }

    public void setStepNumberTextColor(int stepNumberTextColor) {
        this.stepNumberTextColor = stepNumberTextColor;
        invalidate();
    }

    public void setDoneStepNumberTextColor(int doneStepNumberTextColor) {
        this.doneStepNumberTextColor = doneStepNumberTextColor;
        invalidate();
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
        invalidate();
    }

    public void setDoneStepSecondaryTextColor(int doneSecondaryTextColor) {
        this.doneSecondaryTextColor = doneSecondaryTextColor;
        invalidate();
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        requestLayout();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        // Line thickness does not enter measurement, so only a redraw is requested.
        invalidate();
    }

    public void setSecondaryTextPaddingTop(int secondaryTextPaddingTop) {
        this.secondaryTextPaddingTop = secondaryTextPaddingTop;
        requestLayout();
    }
}
