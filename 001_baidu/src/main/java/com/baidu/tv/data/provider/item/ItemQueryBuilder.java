package com.baidu.tv.data.provider.item;

import java.util.ArrayList;

/**
 * Builds the selection, its arguments and the sort order of a provider query from columns.
 */
public class ItemQueryBuilder {

    private final StringBuilder where = new StringBuilder();

    private final ArrayList<String> whereParams = new ArrayList<String>();

    private final StringBuilder order = new StringBuilder();

    /**
     * Adds "column = ?" to the selection, joined to earlier conditions with AND.
     */
    public void addEq(ProviderItem column, int value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column.getName()).append(" = ?");
        whereParams.add(String.valueOf(value));
    }

    public void addSortOrder(ProviderItem column, boolean ascending) {
        if (order.length() > 0) {
            order.append(", ");
        }
        order.append(column.getName()).append(ascending ? " ASC" : " DESC");
    }

    /**
     * The selection, or null when no condition was added.
     */
    public String getWhereClause() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereParams() {
        return whereParams.isEmpty() ? null : whereParams.toArray(new String[whereParams.size()]);
    }

    public String getOrderClause() {
        return order.length() > 0 ? order.toString() : null;
    }
}
