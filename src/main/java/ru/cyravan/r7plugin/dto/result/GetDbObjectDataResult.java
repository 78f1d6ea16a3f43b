/*
 * Response for a data read: the object name plus a list of rows, each row a list of column name
 * and value pairs. Every value is a string, so numbers arrive as text; in the tests, id 1 comes
 * back as "1". Both lists start empty, so rows and cells can be appended without setup.
 */
package ru.cyravan.r7plugin.dto.result;

import java.util.ArrayList;
import java.util.List;

/**
 * Исходящий DTO для возвращения данных выбранных столбцов объекта из БД
 */
public class GetDbObjectDataResult extends BaseResult {
    private String objectName;
    private List<RowData> data = new ArrayList<>();

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public List<RowData> getData() {
        return data;
    }

    public void setData(List<RowData> data) {
        this.data = data;
    }

    /**
     * Строка данных
     */
    public static class RowData {
        /**
         * The tests expect cells in the order the columns were requested: id at index 0 and name
         * at index 1.
         */
        private List<ColumnData> columns = new ArrayList<>();

        public List<ColumnData> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnData> columns) {
            this.columns = columns;
        }
    }

    /**
     * Значение столбца в строке
     */
    public static class ColumnData {
        private String columnName;
        private String columnValue;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getColumnValue() {
            return columnValue;
        }

        public void setColumnValue(String columnValue) {
            this.columnValue = columnValue;
        }
    }
}
