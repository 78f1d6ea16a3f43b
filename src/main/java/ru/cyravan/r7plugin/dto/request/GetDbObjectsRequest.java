package ru.cyravan.r7plugin.dto.request;

/**
 * Входящий DTO для запроса на получение списка объектов из БД
 */
public class GetDbObjectsRequest extends BaseRequest {
}
