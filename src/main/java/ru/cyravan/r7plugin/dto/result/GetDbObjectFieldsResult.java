/*
 * Carries the status and the objects returned by the field lookup, each object holding its merged
 * column list.
 */
package ru.cyravan.r7plugin.dto.result;

import java.util.ArrayList;
import java.util.List;

import ru.cyravan.r7plugin.dto.DbObject;

/**
 * Исходящий DTO для возвращения метаданных объектов из БД
 */
public class GetDbObjectFieldsResult extends BaseResult {
    /**
     * Starts as an empty list, so a result whose setter is never called serializes as an empty
     * array.
     */
    private List<DbObject> results = new ArrayList<>();

    public List<DbObject> getResults() {
        return results;
    }

    public void setResults(List<DbObject> results) {
        this.results = results;
    }
}
