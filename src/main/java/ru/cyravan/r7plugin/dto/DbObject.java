/*
 * Describes a table or view by schema, name and type strings, plus its columns. The column list
 * starts empty rather than null, so entries can be appended through getColumns straight away.
 * setColumns can still replace it with any list, null included.
 */
package ru.cyravan.r7plugin.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Объект БД (таблица или представление) и его столбцы
 */
public class DbObject {
    private String schema;
    private String objectName;
    /**
     * Free text; the controller tests expect table or view here.
     */
    private String objectType;
    private List<DbColumn> columns = new ArrayList<>();

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public List<DbColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<DbColumn> columns) {
        this.columns = columns;
    }
}
