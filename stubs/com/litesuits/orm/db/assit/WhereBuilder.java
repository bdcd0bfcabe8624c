/*
 * Stand-in for LiteOrm's WhereBuilder (no registry serves LiteOrm): a WHERE clause with "?"
 * placeholders and the values bound to them, for LiteOrm.delete.
 */
package com.litesuits.orm.db.assit;

public class WhereBuilder {

    final Class<?> table;
    final String where;
    final Object[] args;

    private WhereBuilder(Class<?> table, String where, Object[] args) {
        this.table = table;
        this.where = where;
        this.args = args;
    }

    public static WhereBuilder create(Class<?> table, String where, Object[] args) {
        return new WhereBuilder(table, where, args);
    }

    public Class<?> getTableClass() {
        return table;
    }

    public String getWhere() {
        return where;
    }

    public String[] getArgs() {
        return QueryBuilder.strings(args);
    }
}
