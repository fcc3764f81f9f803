/*
 * Exposes MViewPager to accessibility services as a ViewPager. It reports whether paging is
 * possible and adds scroll-forward and scroll-backward actions depending on the current item. It
 * carries out those actions by moving currentItem one page. All checks read the pager's adapter
 * and currentItem fields directly, and a null adapter disables both scroll actions.
 */
package com.baidu.tv.app.widgets;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate used by MViewPager.
 */
class MViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final MViewPager viewPager;

    MViewPagerAccessibilityDelegate(MViewPager mViewPager) {
        viewPager = mViewPager;
    }

    private boolean hasMultiplePages() {
        return viewPager.adapter != null && viewPager.adapter.getCount() > 1;
    }

    /**
     * Example: with 3 pages, currentItem 0 allows only forward, 1 allows both directions and 2
     * allows only backward.
     */
    private boolean canScrollForward() {
        return viewPager.adapter != null && viewPager.currentItem >= 0 && viewPager.currentItem < viewPager.adapter.getCount() - 1;
    }

    private boolean canScrollBackward() {
        // The upper bound keeps a currentItem at or beyond the adapter's count from being offered
        // a backward step.
        return viewPager.adapter != null && viewPager.currentItem > 0 && viewPager.currentItem < viewPager.adapter.getCount();
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
        record.setScrollable(hasMultiplePages());
        // Item count and indexes are filled in only for scroll events; from and to are both the
        // current item.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED && viewPager.adapter != null) {
            record.setItemCount(viewPager.adapter.getCount());
            record.setFromIndex(viewPager.currentItem);
            record.setToIndex(viewPager.currentItem);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        if (canScrollForward()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (canScrollBackward()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles are not processed again here.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                if (canScrollForward()) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                }
            }
                // Reached when the forward move is not possible; the action is reported as not
                // performed.
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (canScrollBackward()) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                    return true;
                }
            }
                return false;
        }

        return false;
    }
}
