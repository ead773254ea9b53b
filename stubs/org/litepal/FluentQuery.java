/*
 * Stand-in for LitePal's FluentQuery (org.litepal.guolindev:core, not served): the records of a class kept in memory
 * (see LitePalSupport) whose fields equal the arguments of "column = ?" clauses joined by "and". A condition it can't
 * read matches no record.
 */
package org.litepal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sorts what find returns by a column, "column" or "column desc"; a column it can't read keeps the saved order. */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> find(Class<T> modelClass) {
        List<T> found = new ArrayList<>();
        if (conditions == null || conditions.length == 0) return found;
        String[] clauses = conditions[0].split("(?i)\\s+and\\s+");
        if (clauses.length != conditions.length - 1) return found;
        for (LitePalSupport record : LitePalSupport.records(modelClass)) {
            boolean all = true;
            for (int i = 0; i < clauses.length && all; i++) {
                String[] parts = clauses[i].split("=");
                if (parts.length != 2 || !parts[1].trim().equals("?")) return new ArrayList<>();
                Object value = field(record, parts[0].trim());
                all = value != null && Objects.equals(String.valueOf(value), conditions[i + 1]);
            }
            if (all) found.add((T) record);
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] order = orderBy.trim().split("\\s+");
            boolean descending = order.length > 1 && order[1].equalsIgnoreCase("desc");
            found.sort((a, b) -> {
                int c = compare(field(a, order[0]), field(b, order[0]));
                return descending ? -c : c;
            });
        }
        return found;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object field(Object record, String column) {
        for (Class<?> c = record.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(column)) {
                    try {
                        f.setAccessible(true);
                        return f.get(record);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
