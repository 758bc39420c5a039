package com.selnenix.mobileemr.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The schedule screen's tabs: a fixed number of tabs sharing the width evenly.
 */
public class ScheduleSlidingTabLayout extends SlidingTabLayout {

    public ScheduleSlidingTabLayout(Context context) {
        super(context);
    }

    public ScheduleSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabCount(int tabCount) {
        distributeEvenly = true;
        tabStrip.setWeightSum(tabCount);
    }
}
