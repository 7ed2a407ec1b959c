// Stand-in for the lorvonix picture picker library: the camera / album / cancel panel.
package com.lorvonix.lib.picker.picture;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonPickChooser extends LinearLayout {
    public static final ViewGenerator GENERATOR = new ViewGenerator() {
        @Override
        public View generate(LayoutInflater inflater, ViewGroup parent) {
            return new CommonPickChooser(inflater.getContext());
        }
    };

    private String pageName;
    private String referPageName;
    private int tipLeft;
    private int tipRight;
    private OnChooseCallback onChooseCallback;
    private OnPickListener onPickListener;

    public CommonPickChooser(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        addItem("拍照", PickerActivity.SOURCE_CAMERA);
        addItem("从相册选择", PickerActivity.SOURCE_ALBUM);
        addItem("取消", -1);
    }

    private void addItem(String text, final int source) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPickListener == null) {
                    return;
                }
                if (source < 0) {
                    onPickListener.onCancel();
                } else {
                    onPickListener.onPick(source);
                }
            }
        });
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setReferPageName(String referPageName) {
        this.referPageName = referPageName;
    }

    public void setTipImage(int left, int right) {
        tipLeft = left;
        tipRight = right;
    }

    public void setOnChooseCallback(OnChooseCallback callback) {
        onChooseCallback = callback;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    public void notifyPermissionDenied() {
        if (onChooseCallback != null) {
            onChooseCallback.onPermissionDenied();
        }
    }

    public void notifyCancel() {
        if (onChooseCallback != null) {
            onChooseCallback.onChooseCancel();
        }
    }

    public interface ViewGenerator {
        View generate(LayoutInflater inflater, ViewGroup parent);
    }

    public interface OnPickListener {
        void onPick(int source);

        void onCancel();
    }
}
