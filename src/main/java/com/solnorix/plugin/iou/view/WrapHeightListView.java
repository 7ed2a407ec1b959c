/*
 * Makes a ListView size itself to the combined height of its rows instead of scrolling within a
 * limited height.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapHeightListView extends ListView {
  public WrapHeightListView(Context context) {
    super(context);
  }

  public WrapHeightListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WrapHeightListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The largest size that fits the 30-bit MeasureSpec size field, combined with AT_MOST, makes
    // ListView measure all rows and report their total height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
