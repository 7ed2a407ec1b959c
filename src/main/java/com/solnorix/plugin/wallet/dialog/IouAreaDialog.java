/*
 * Three cascading wheels hold province, city and county. levels keeps each wheel's Area list, and
 * a wheel's value is the index into that list. Moving a wheel reloads every level below it from
 * the area database; on setup, loading starts from the root areas. Confirm builds one Region per
 * level from the picked area's code and name, and does nothing while any level is empty.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.NumberPicker;

import com.solnorix.host.region.Region;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.Area;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.AreaDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and county wheels over the area database; confirm reports the three.
 */
public class IouAreaDialog extends BottomDialog {

    private final AreaSelectListener listener;
    /**
     * Holds one list per wheel at indexes 0 to 2. initViews adds all three before any load,
     * because load replaces entries with set rather than adding them.
     */
    private final List<List<Area>> levels = new ArrayList<>();
    private final NumberPicker[] pickers = new NumberPicker[3];

    public IouAreaDialog(@NonNull Context context, AreaSelectListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_area;
    }

    @Override
    protected void initViews() {
        pickers[0] = (NumberPicker) findViewById(R.id.picker_province);
        pickers[1] = (NumberPicker) findViewById(R.id.picker_city);
        pickers[2] = (NumberPicker) findViewById(R.id.picker_county);
        for (int i = 0; i < 3; i++) {
            // Copied to a final local so each listener refers to its own wheel's level.
            final int level = i;
            levels.add(new ArrayList<Area>());
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Reloads only the levels below. For the county wheel, level + 1 is 3 and load
                    // returns at once.
                    load(level + 1);
                }
            });
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Region[] picked = new Region[3];
                for (int i = 0; i < 3; i++) {
                    Area area = selected(i);
                    // An empty level has no area to report, so the sheet stays open and nothing is
                    // sent.
                    if (area == null) {
                        return;
                    }
                    picked[i] = new Region(String.valueOf(area.getCode()), area.getName());
                }
                dismiss();
                if (listener != null) {
                    listener.onAreaSelected(picked[0], picked[1], picked[2]);
                }
            }
        });
        load(0);
    }

    private Area selected(int level) {
        List<Area> areas = levels.get(level);
        // Valid because load always sets a wheel's max value to its list size minus one at the
        // same time as it stores the list.
        return areas.isEmpty() ? null : areas.get(pickers[level].getValue());
    }

    /**
     * Fills the wheel of this level from the area picked one level up, then the levels below.
     */
    private void load(int level) {
        if (level > 2) {
            return;
        }
        AreaDatabase db = AreaDatabase.getInstance();
        // If the parent is missing, this level gets an empty list, and that in turn empties every
        // level below it.
        Area parent = level == 0 ? null : selected(level - 1);
        List<Area> areas = level == 0 ? db.getRootAreas(getContext())
                : parent == null ? new ArrayList<Area>() : db.getChildAreas(getContext(), parent.getCode());
        levels.set(level, areas);
        // NumberPicker needs at least one shown value, so an empty level shows a single blank
        // entry. selected still returns null for that level because its list is empty.
        String[] names = new String[Math.max(1, areas.size())];
        names[0] = "";
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
        }
        NumberPicker picker = pickers[level];
        // Cleared before the range changes, because the old names array may be shorter than the
        // new range and the picker reads it while updating.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Resets to the first area so the level below loads the children of a known parent.
        picker.setValue(0);
        // Recurses downward, so load(0) fills all three wheels.
        load(level + 1);
    }

    public interface AreaSelectListener {
        void onAreaSelected(Region province, Region city, Region county);
    }
}
