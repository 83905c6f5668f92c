/*
 * Static helpers for table cell and row lists and for integer paths, where a path is a
 * List<Integer> written as slash-separated text such as "0/3/1". The copy methods turn null or
 * empty input into an immutable empty list, and the string builders turn it into an empty string,
 * so none of them returns null. toXpathString and toIntXpath convert between the two path forms,
 * and startWith tests whether one path begins with another.
 */
package com.vallezo.engine.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Utils {
    /**
     * Shallow mode copies only the list, so both lists share the same cells; deep mode calls
     * copy(true) on each cell instead. A null or empty input returns Collections.emptyList(),
     * which throws on add, so callers must not add to the result in that case.
     */
    public static List<TableCell> copyTableCellList(List<TableCell> tableCellList, boolean deep) {
        if (tableCellList == null || tableCellList.isEmpty()) {
            return Collections.emptyList();
        } else if (!deep) {
            return new ArrayList<>(tableCellList);
        } else {
            List<TableCell> result = new ArrayList<>();
            for (TableCell tableCell : tableCellList) {
                result.add(tableCell.copy(true));
            }
            return result;
        }
    }

    /**
     * Follows the same null, empty, shallow and deep rules as copyTableCellList, applied to rows.
     */
    public static List<TableRow> copyTableRowList(List<TableRow> tableRowList, boolean deep) {
        if (tableRowList == null || tableRowList.isEmpty()) {
            return Collections.emptyList();
        } else if (!deep) {
            return new ArrayList<>(tableRowList);
        } else {
            List<TableRow> result = new ArrayList<>();
            for (TableRow tableRow : tableRowList) {
                result.add(tableRow.copy(true));
            }
            return result;
        }
    }

    /**
     * Returns a new mutable list for non-null input, but an immutable empty list for null.
     */
    public static List<Integer> copyXpath(List<Integer> xpath) {
        return xpath == null ? Collections.emptyList() : new ArrayList<>(xpath);
    }

    public static boolean equals(List<Integer> o1, List<Integer> o2) {
        return Objects.equals(o1, o2);
    }

    /**
     * Joins each cell's pin path string with commas and no trailing comma; the length check puts a
     * separator only before the second and later entries.
     */
    public static String getTableCellXpath(List<TableCell> tableCells) {
        if (tableCells == null || tableCells.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (TableCell tableCell : tableCells) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(tableCell.getPin().getXpathString());
        }
        return builder.toString();
    }

    public static String getTableRowXpath(List<TableRow> tableRows) {
        if (tableRows == null || tableRows.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (TableRow tableRow : tableRows) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(tableRow.getPin().getXpathString());
        }
        return builder.toString();
    }

    public static <T> void safelyAdd(Collection<T> c, T t) {
        if (c == null || t == null) {
            return;
        }
        c.add(t);
    }

    public static <T> void safelyAddAll(Collection<T> a, Collection<T> b) {
        if (a == null || b == null) {
            return;
        }
        a.addAll(b);
    }

    /**
     * True when ancestor is a leading part of xpath: [0,3,1] starts with [0,3] and with itself,
     * but not with [0,4]. An empty ancestor matches any non-null xpath.
     */
    public static boolean startWith(List<Integer> xpath, List<Integer> ancestor) {
        if (xpath == null || ancestor == null || xpath.size() < ancestor.size()) {
            return false;
        }
        for (int i = 0; i < ancestor.size(); i++) {
            if (!Objects.equals(xpath.get(i), ancestor.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits on '/' and parses each part, so "0/3/1" gives [0,3,1]. A non-numeric or empty part,
     * such as the one a leading slash produces, makes parseInt throw NumberFormatException.
     */
    public static List<Integer> toIntXpath(String xpath) {
        List<Integer> pin = new ArrayList<>();
        if (xpath == null || xpath.isEmpty()) {
            return pin;
        }
        String[] parts = xpath.split("/");
        for (String part : parts) {
            pin.add(Integer.parseInt(part));
        }
        return pin;
    }

    /**
     * Inverse of toIntXpath: [0,3,1] becomes "0/3/1".
     */
    public static String toXpathString(List<Integer> xpath) {
        if (xpath == null || xpath.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Integer value : xpath) {
            if (builder.length() > 0) {
                builder.append('/');
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
