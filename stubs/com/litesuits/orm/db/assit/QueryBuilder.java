/*
 * Stand-in for LiteOrm's QueryBuilder (no registry serves LiteOrm): the WHERE clauses of a query,
 * joined with AND, and the values bound to their "?" placeholders.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder<T> {

    private final Class<T> table;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public QueryBuilder(Class<T> table) {
        this.table = table;
    }

    public QueryBuilder<T> where(String clause, Object... values) {
        where.setLength(0);
        args.clear();
        return whereAnd(clause, values);
    }

    public QueryBuilder<T> whereAnd(String clause, Object... values) {
        where.append(where.length() == 0 ? "" : " AND ").append('(').append(clause).append(')');
        if (values != null) {
            Collections.addAll(args, values);
        }
        return this;
    }

    public Class<T> getQueryClass() {
        return table;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return strings(args.toArray());
    }

    static String[] strings(Object[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return out;
    }
}
