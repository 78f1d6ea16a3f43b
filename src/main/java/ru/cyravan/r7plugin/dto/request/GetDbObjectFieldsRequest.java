package ru.cyravan.r7plugin.dto.request;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import ru.cyravan.r7plugin.dto.DbObject;

/**
 * Входящий DTO для запроса на получение метаданных объектов из БД
 */
public class GetDbObjectFieldsRequest extends BaseRequest {
    @NotEmpty
    private List<DbObject> objects;

    public List<DbObject> getObjects() {
        return objects;
    }

    public void setObjects(List<DbObject> objects) {
        this.objects = objects;
    }
}
