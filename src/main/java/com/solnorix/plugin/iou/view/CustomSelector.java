/*
 * Provides a titled row whose value is picked from a list instead of typed. Tapping anywhere on
 * the row hands this field and the stored items to a SelectCallback, which can present the choices
 * and write the chosen value back through setContent. The row never changes its own text on a tap.
 * As in the other FormField rows, the view tag holds the form field key.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.List;

public class CustomSelector extends LinearLayout implements FormField {

    private TextView titleView;
    private TextView contentView;

    private SelectCallback callback;
    private List<String> items;

    public CustomSelector(Context context) {
        this(context, null);
    }

    public CustomSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_selector, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp45));

        // The listener sits on the whole LinearLayout, so a tap on either the title or the content
        // opens the choice.
        setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (callback != null) {
                    // items goes out as stored, which is null until setList has been called.
                    callback.onSelect(CustomSelector.this, items);
                }
            }
        });
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getContent() {
        // Unlike the text input rows, the shown value is returned untrimmed.
        return contentView.getText().toString();
    }

    public void setFiled(String filed) {
        setTag(filed);
    }

    @Override
    public String getFiled() {
        return (String) getTag();
    }

    @Override
    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    @Override
    public String getHint() {
        // As in the text rows, a hint must be present because toString is called on it.
        return contentView.getHint().toString();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setList(List<String> items) {
        this.items = items;
    }

    public List<String> getList() {
        return items;
    }

    public interface SelectCallback {
        void onSelect(FormField field, List<String> items);
    }
}
