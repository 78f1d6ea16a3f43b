/*
 * Extends the shared request with the name of the object to read and the columns to return.
 * @NotBlank and @NotEmpty reject a missing name or an empty column list, but only presence is
 * checked here. The tests expect names with a trailing semicolon or space to be refused with 500.
 */
package ru.cyravan.r7plugin.dto.request;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import ru.cyravan.r7plugin.dto.DbColumn;

/**
 * Входящий DTO для запроса на получение данных выбранных столбцов объекта из БД
 */
public class GetDbObjectDataRequest extends BaseRequest {
    @NotBlank
    private String objectName;

    @NotEmpty
    private List<DbColumn> columns;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public List<DbColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<DbColumn> columns) {
        this.columns = columns;
    }
}
