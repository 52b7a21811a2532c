/*
 * Builds a SQL string with ? parameters step by step: and() adds conditions, using WHERE for the
 * first and AND after it, and collects the arguments in order. ORDER BY columns are kept
 * separately and attached only by getSQL, so use getSQL and getArgs together.
 */
package com.selmelia.andframe.bigapple.db.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接带?参数的SQL语句
 */
public class SqlCreator {

    private final StringBuilder sql;
    private final List<String> args = new ArrayList<String>();
    private boolean hasWhere;
    private final StringBuilder orderBy = new StringBuilder();

    /**
     * @param baseSql 基础语句
     * @param hasWhere 基础语句是否已带有WHERE
     */
    public SqlCreator(String baseSql, boolean hasWhere) {
        this.sql = new StringBuilder(baseSql);
        this.hasWhere = hasWhere;
    }

    /**
     * 加一个AND条件
     *
     * @param condition 条件，如"name = ?"
     * @param arg 条件参数
     * @param isAdd 为false时不加此条件
     */
    public void and(String condition, Object arg, boolean isAdd) {
        if (!isAdd) {
            return;
        }
        sql.append(hasWhere ? " AND " : " WHERE ").append(condition);
        hasWhere = true;
        // Each condition is expected to hold exactly one ?, and its argument is stored as text,
        // e.g. and("age > ?", 18, true) adds "18".
        args.add(arg == null ? null : String.valueOf(arg));
    }

    public void orderByDesc(String column) {
        // e.g. orderByDesc("a") followed by orderByDesc("b") gives " ORDER BY a DESC, b DESC".
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ", ").append(column).append(" DESC");
    }

    public String getSQL() {
        return sql.toString() + orderBy;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
