// Stand-in for the lorvonix advert library's request parameters (position codes and filters).
package com.lorvonix.lib.advert.data;

import com.lorvonix.lib.advert.data.frequency.AdvertFrequencyFilter;

import java.util.ArrayList;
import java.util.List;

public class AdvertParams {
    final int[] positionCodes;
    final List<AdvertFrequencyFilter> filters;

    AdvertParams(Builder builder) {
        positionCodes = builder.positionCodes;
        filters = builder.filters;
    }

    public static class Builder {
        private final int[] positionCodes;
        private final List<AdvertFrequencyFilter> filters = new ArrayList<>();

        public Builder(int[] positionCodes) {
            this.positionCodes = positionCodes;
        }

        public Builder addFilter(AdvertFrequencyFilter filter) {
            filters.add(filter);
            return this;
        }

        public AdvertParams builder() {
            return new AdvertParams(this);
        }
    }
}
