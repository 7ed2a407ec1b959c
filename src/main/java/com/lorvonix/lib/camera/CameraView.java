/*
 * Hosts the camera preview view supplied by a CameraController, then sizes and places it so the
 * preview keeps its aspect ratio. The requested preview size comes from setPreviewSize, or is
 * defaulted from the view's content area on the first layout. onMeasure uses that size's ratio to
 * size the view. onLayout then asks the controller for the size it actually resolved and places
 * the child so that size covers the content area, centred and cropped. The other setters forward
 * cameras, tasks, callbacks and listeners to the controller, and getPreviewSize reports the
 * resolved size only after a layout has run.
 */
package com.lorvonix.lib.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorvonix.lib.camera.common.CameraSize;
import com.lorvonix.lib.camera.common.CameraUtils;
import com.lorvonix.lib.camera.common.PreviewSize;
import com.lorvonix.lib.camera.log.Logger;

public class CameraView extends ViewGroup {

    /**
     * Requested size; once non-null, onLayout never replaces it with its default, and only
     * setPreviewSize changes it.
     */
    private PreviewSize previewSize;

    /**
     * Size the controller reports for the request; null until onLayout has run, or when the
     * controller has none.
     */
    private PreviewSize resolvedPreviewSize;

    private CameraController cameraController;

    private View previewView;

    /**
     * This and the rectangles and matrices below are allocated once in the constructors and
     * overwritten on every layout pass; viewRect is the content area inside the padding, in this
     * view's coordinates.
     */
    private Rect viewRect;

    private Rect previewRect;

    private Rect previewBounds;

    private RectF viewRectF;

    private RectF previewRectF;

    private RectF mappedRectF;

    private Matrix fitMatrix;

    /**
     * Maps preview coordinates back into view coordinates to find previewBounds.
     */
    private Matrix inverseMatrix;

    /**
     * Each constructor allocates the same working objects before calling initView, which needs
     * cameraController to exist already.
     */
    public CameraView(Context context) {
        super(context);
        cameraController = CameraController.create();
        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();
        previewBounds = new Rect();
        mappedRectF = new RectF();
        fitMatrix = new Matrix();
        inverseMatrix = new Matrix();
        initView(null, -1, -1);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraController = CameraController.create();
        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();
        previewBounds = new Rect();
        mappedRectF = new RectF();
        fitMatrix = new Matrix();
        inverseMatrix = new Matrix();
        initView(attrs, -1, -1);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraController = CameraController.create();
        viewRect = new Rect();
        previewRect = new Rect();
        viewRectF = new RectF();
        previewRectF = new RectF();
        previewBounds = new Rect();
        mappedRectF = new RectF();
        fitMatrix = new Matrix();
        inverseMatrix = new Matrix();
        initView(attrs, defStyleAttr, -1);
    }

    private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        previewView = cameraController.createPreviewView(getContext());
        // Placeholder params only; onLayout positions the child directly by calling layout() with
        // computed bounds.
        previewView.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        addView(previewView);
        Logger.log("camera view ## init ## " + previewView);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers calls that arrive before initView has created the child.
        if (previewView != null) {
            previewView.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.log("camera view ## on measure ## " + previewSize);
        // Without a requested size there is no ratio to keep, so measure as a plain view.
        if (previewSize == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }
        int currentOrientation = CameraUtils.getDisplayOrientation(getContext());
        int layoutWidth = previewSize.getWidth(currentOrientation);
        int layoutHeight = previewSize.getHeight(currentOrientation);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int preferredWidth, preferredHeight;
        // A preview side of zero makes these divisions throw. The catch then shows a toast and
        // measures like a plain view.
        try {
            // Width that keeps the preview ratio for the given height: padding is removed, the
            // ratio applied, then padding added back. For example, a 480x640 preview and a 1280
            // height with no padding gives 1280*480/640 = 960. Multiplying before dividing keeps
            // integer precision.
            preferredWidth = ((heightSpecSize - getPaddingTop() - getPaddingBottom()) * layoutWidth / layoutHeight
                    + getPaddingLeft() + getPaddingRight());
            preferredHeight = ((widthSpecSize - getPaddingLeft() - getPaddingRight()) * layoutHeight / layoutWidth
                    + getPaddingBottom() + getPaddingTop());
            // -1 marks an unbounded side so the branches below can fill it from the ratio.
            widthSpecSize = widthSpecMode == MeasureSpec.UNSPECIFIED ? -1 : widthSpecSize;
            heightSpecSize = heightSpecMode == MeasureSpec.UNSPECIFIED ? -1 : heightSpecSize;

            if (widthSpecSize < 0 && heightSpecSize < 0) {
                // 两个方向都不受限制时直接使用预览尺寸
                widthSpecSize = layoutWidth;
                heightSpecSize = layoutHeight;
            } else if (widthSpecSize < 0) {
                widthSpecSize = preferredWidth;
            } else if (heightSpecSize < 0) {
                heightSpecSize = preferredHeight;
            } else {
                // Both sides bounded: AT_MOST shrinks to the ratio-derived size when that is
                // smaller, while EXACTLY keeps the parent's size even if it breaks the ratio.
                widthSpecSize = widthSpecMode == MeasureSpec.AT_MOST ? Math.min(widthSpecSize, preferredWidth) : widthSpecSize;
                heightSpecSize = heightSpecMode == MeasureSpec.AT_MOST ? Math.min(heightSpecSize, preferredHeight) : heightSpecSize;
            }
            Logger.log("camera view ## on measure ## " + widthSpecSize + "x" + heightSpecSize);
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } catch (ArithmeticException e) {
            // 除数为零
            Toast.makeText(getContext(), "获取layout size失败，请重试", Toast.LENGTH_SHORT).show();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.log("camera view ## on layout ## " + changed + " # " + left + "-" + right + "*" + top + "-" + bottom);
        int currentOrientation = CameraUtils.getDisplayOrientation(getContext());
        // The controller gets the current rotation before its resolved size is read below.
        cameraController.setDisplayRotation(currentOrientation);
        viewRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        viewRectF.set(viewRect);

        // On the first layout without a request, ask for a preview matching the content area.
        if (previewSize == null) {
            previewSize = new PreviewSize(viewRect.width(), viewRect.height(), currentOrientation);
            cameraController.setPreviewSize(previewSize);
        }
        resolvedPreviewSize = cameraController.getPreviewSize();
        Logger.log("camera view ## preview size ## " + previewSize + " -> " + resolvedPreviewSize);

        if (resolvedPreviewSize != null) {
            previewRect.set(0, 0,
                    resolvedPreviewSize.getWidth(currentOrientation),
                    resolvedPreviewSize.getHeight(currentOrientation));
            previewRectF.set(previewRect);
            // Scales the content area to fit inside the preview rectangle, centred; inverting that
            // and mapping the preview back gives a rectangle that covers the content area. For
            // example, a 1000x1000 area and a 400x300 preview give a fit scale of 0.3 and an
            // inverse of about 3.33. The preview then maps to about 1333x1000 and rounds to bounds
            // -167,0 to 1167,1000, cropping both sides equally.
            fitMatrix.setRectToRect(viewRectF, previewRectF, Matrix.ScaleToFit.CENTER);
            fitMatrix.invert(inverseMatrix);
            inverseMatrix.mapRect(mappedRectF, previewRectF);
            mappedRectF.round(previewBounds);
        } else {
            // With no resolved size, the child simply fills the content area.
            previewRect.set(0, 0, 0, 0);
            previewBounds.set(viewRect);
        }
        Logger.log("camera view ## layout preview ## " + previewRect + "->" + viewRect + " = " + previewBounds);
        // Bounds may extend past this view's edges, so the preview is cropped rather than
        // letterboxed.
        previewView.layout(previewBounds.left, previewBounds.top, previewBounds.right, previewBounds.bottom);
    }

    public void setCamera(CameraProxy camera) {
        cameraController.setCamera(camera);
    }

    public void setRecordTask(RecordTask recordTask) {
        cameraController.setRecordTask(recordTask);
    }

    public void setPhotoTask(PhotoTask photoTask) {
        cameraController.setPhotoTask(photoTask);
    }

    /**
     * previewOrientation is compared with Configuration.orientation, so callers pass a
     * Configuration orientation constant; when it differs from the current one the size is
     * rotated. The stored size drives the next onMeasure and is kept by onLayout.
     */
    public void setPreviewSize(int previewWidth, int previewHeight, int previewOrientation) {
        int deviceOrientation = CameraUtils.getDisplayOrientation(getContext());
        previewSize = new PreviewSize(previewWidth, previewHeight, deviceOrientation);
        if (previewOrientation != getResources().getConfiguration().orientation) {
            previewSize = previewSize.rotate();
        }
        cameraController.setPreviewSize(previewSize);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        // A null callback clears the controller's frame callback. Otherwise each frame gets
        // previewSize's orientation, read at delivery time, so it follows later setPreviewSize
        // calls.
        cameraController.setPreviewFrameCallback(callback == null ? null : new PreviewFrameCallback() {
            @Override
            public void onFrame(byte[] frameData, PreviewSize size) {
                callback.onFrame(frameData, size, previewSize.orientation);
            }
        });
    }

    public void setOopsListener(OopsListener errorCallback) {
        // Controllers without listener support drop the listener without error.
        if (cameraController instanceof ListenableCameraController) {
            ((ListenableCameraController) cameraController).setOopsListener(errorCallback);
        }
    }

    public CameraSize getPreviewSize() {
        // Null until a layout has stored the resolved size; the conversion uses the requested
        // size's orientation.
        if (resolvedPreviewSize != null && previewSize != null) {
            return resolvedPreviewSize.toCameraSize(previewSize.orientation);
        } else {
            return null;
        }
    }

    /**
     * Receives raw frame bytes, their size and the requested preview's orientation value.
     */
    public interface PreviewCallback {
        void onFrame(byte[] frameData, PreviewSize size, int orientation);
    }
}
