/*
 * Sorts ItemInfo records by ascending position, using the difference of the two positions as the
 * result.
 */
package com.baidu.tv.app.widgets;

import java.util.Comparator;

/**
 * Comparator used to sort ItemInfos
 */
final class ItemOrderComparator implements Comparator<ItemInfo> {
    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
