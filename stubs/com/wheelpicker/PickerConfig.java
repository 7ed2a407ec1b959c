// Stand-in for the wheel picker library's options (not served).
package com.wheelpicker;

import android.content.Context;

/**
 * The years the picker offers (counted from this year) and its text size in pixels (0: default).
 */
public class PickerConfig {

    public final int yearsBefore;
    public final int yearsAfter;
    public final int textSize;

    PickerConfig(Builder builder) {
        this.yearsBefore = builder.yearsBefore;
        this.yearsAfter = builder.yearsAfter;
        this.textSize = builder.textSize;
    }

    public static class Builder {

        private int yearsBefore = 10;
        private int yearsAfter = 10;
        private int textSize;

        public Builder(Context context) {
        }

        public Builder setYearsBefore(int years) {
            this.yearsBefore = years;
            return this;
        }

        public Builder setYearsAfter(int years) {
            this.yearsAfter = years;
            return this;
        }

        public Builder setTextSize(int px) {
            this.textSize = px;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
