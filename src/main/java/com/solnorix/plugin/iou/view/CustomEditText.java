/*
 * Provides a titled text input row that works as a form field. The view's tag carries the field
 * key, content is read back trimmed, and the caller sets the title and hint. The constructor
 * inflates the row layout and caches its title and input views for the accessors.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;

public class CustomEditText extends LinearLayout implements FormField {

    private TextView titleView;
    private EditText contentView;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_edit_text, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (EditText) findViewById(R.id.et_content);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dp45));
    }

    @Override
    public String getContent() {
        // Leading and trailing spaces are dropped, so input of "  12 " reads as "12" and an
        // all-space entry reads as empty.
        return contentView.getText().toString().trim();
    }
    
    public void setFiled(String filed) {
        // The key lives in the view tag and getFiled casts it back, so only a String may be stored
        // as this view's tag.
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

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    @Override
    public String getHint() {
        // Calls toString on the hint, so a hint must have been set, in the layout or through
        // setHint.
        return contentView.getHint().toString();
    }
}
