/*
 * Shows the options in a ListView backed by an ArrayAdapter over the options list itself, so
 * setOptions only has to refill that list and notify the adapter. Tapping an option dismisses the
 * sheet and reports its position and text; cancel only dismisses. Options and description may be
 * set before or after the views exist: update does nothing until initViews has created the
 * adapter, and initViews calls update last.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom list of options; picking one closes the sheet and reports its position and text.
 */
public class OptionPickerDialog extends BottomDialog {

    private final OptionListener listener;
    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged, which update does.
     */
    private final List<String> options = new ArrayList<>();
    private String description;
    private ArrayAdapter<String> adapter;
    private TextView titleView;

    public OptionPickerDialog(@NonNull Context context, OptionListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_list;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // the dialog's theme writes list items in white on this white sheet
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextColor(0xFF333333);
                return item;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    // position indexes options directly because the adapter shows that list one
                    // row per item, with no header added.
                    listener.onOptionSelected(position, options.get(position));
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        update();
    }

    public void setOptions(List<String> items) {
        options.clear();
        // A null list leaves the sheet with no options instead of failing.
        if (items != null) {
            options.addAll(items);
        }
        update();
    }

    public void setOptions(@ArrayRes int arrayRes) {
        // Arrays.asList wraps the resource strings, and setOptions then copies them into options.
        setOptions(Arrays.asList(getContext().getResources().getStringArray(arrayRes)));
    }

    /**
     * Shown above the options.
     */
    public void setDescription(String description) {
        this.description = description;
        update();
    }

    private void update() {
        // adapter is null until initViews runs, and titleView is assigned there too, so checking
        // adapter covers both.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            titleView.setText(description);
            // A null or empty description hides the title row instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        }
    }

    public interface OptionListener {
        void onOptionSelected(int position, String option);
    }
}
