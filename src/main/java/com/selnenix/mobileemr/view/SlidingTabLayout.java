/*
 * Shows one tab per page of a ViewPager in a horizontally scrolling strip and keeps the selection
 * in step both ways. Clicking a tab sets the pager's current item, and the pager's page-selected
 * callback marks that tab selected and scrolls it into view. setViewPager clears the tabs and
 * rebuilds them from the adapter, so setCustomTabView and distributeEvenly must already be set
 * when it is called. The inner strip draws the indicator and dividers from the pager's current
 * item and the colorizer, and draws nothing until both are set.
 */
package com.selnenix.mobileemr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ui2.PositionResolver;

/**
 * A row of tabs over a ViewPager. Each tab is inflated from the custom tab layout; its view with the
 * given id shows the page title (TextView) and, when the adapter is a PositionResolver, the page
 * icon (image of an ImageView, top drawable of a TextView). The selected tab is underlined in the
 * colorizer's indicator colour, with the divider colour between tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours are asked per position on every draw: the indicator colour for the current item, and
     * the divider colour for each tab after the first.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * Zero means no custom layout, and each tab is then a plain TextView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabColorizer colorizer;
    /**
     * Read only while tabs are built: when true, each tab gets zero width and weight 1, so the
     * tabs split the strip's width equally.
     */
    protected boolean distributeEvenly;
    protected final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to this view's width when the tabs are narrower, which
        // gives equal-weight tabs the width to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Passing null leaves no tabs, and so does a pager whose adapter is null; the tabs are rebuilt
     * only by calling this again.
     */
    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager != null) {
            // The caller's listener is held in a field and each callback is forwarded to it, so
            // setOnPageChangeListener works whether it is called before or after this.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            });
            populateTabStrip();
        }
    }

    /**
     * Tabs are added in page order, so a child's index equals its page position; selectTab, the
     * click handlers and onDraw rely on this.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tabView;
            View content = null;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                content = tabView.findViewById(tabViewTextViewId);
            } else {
                tabView = new TextView(getContext());
            }
            // With no custom layout, or an id not found in it, the whole tab view shows the title.
            if (content == null) {
                content = tabView;
            }
            // Zero means no icon: for a TextView it clears the top drawable, and an ImageView
            // keeps whatever image its layout gave it.
            int icon = adapter instanceof PositionResolver ? ((PositionResolver) adapter).resolvePosition(i) : 0;
            if (content instanceof ImageView) {
                if (icon != 0) {
                    ((ImageView) content).setImageResource(icon);
                }
                // An image-only tab shows no text, so the title becomes its content description.
                content.setContentDescription(adapter.getPageTitle(i));
            } else if (content instanceof TextView) {
                ((TextView) content).setText(adapter.getPageTitle(i));
                ((TextView) content).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
            final int position = i;
            // The click only moves the pager; the tab's selection then follows through the pager's
            // onPageSelected callback.
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            if (distributeEvenly) {
                tabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            } else {
                tabStrip.addView(tabView);
            }
        }
        // Marks the page that is current at build time, because the pager fires no page-selected
        // event for it.
        selectTab(viewPager.getCurrentItem());
    }

    /**
     * Sets the selected state on exactly one tab, so selector drawables in the tab layout update,
     * then scrolls that tab to the left edge as far as the scroll range allows.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        // getChildAt gives null for a position outside the tabs, for example position 0 with an
        // empty adapter, and then nothing scrolls.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
        // The strip paints the indicator, so it must redraw when the selection changes.
        tabStrip.invalidate();
    }

    /**
     * Draws the indicator under the selected tab and the dividers between tabs.
     */
    protected class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            // Three density-independent pixels, truncated to whole pixels: density 1.5 gives 4.5,
            // which becomes 4.
            indicatorHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (colorizer == null || viewPager == null) {
                return;
            }
            // The indicator follows the pager's current item at draw time, not the tabs' selected
            // flags.
            int selected = viewPager.getCurrentItem();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (i == selected) {
                    paint.setColor(colorizer.getIndicatorColor(i));
                    canvas.drawRect(child.getLeft(), getHeight() - indicatorHeight, child.getRight(), getHeight(), paint);
                }
                if (i > 0) {
                    paint.setColor(colorizer.getDividerColor(i));
                    // A one-pixel line on the tab's left edge over the middle half of the height,
                    // for example from 12 to 36 in a 48-pixel strip.
                    canvas.drawRect(child.getLeft(), getHeight() / 4f, child.getLeft() + 1, getHeight() * 3 / 4f, paint);
                }
            }
        }
    }
}
