/*
 * Holds a column name and a data type as two mutable strings. Both start null, and the
 * one-argument constructor sets only the name.
 */
package ru.cyravan.r7plugin.dto;

/**
 * Столбец объекта БД и его тип данных на стороне R7
 */
public class DbColumn {
    private String columnName;
    /**
     * No check limits this text. The controller tests expect values such as Number, String or
     * Unknown.
     */
    private String dataType;

    public DbColumn() {
    }

    public DbColumn(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
