package ru.cyravan.r7plugin.dto.request;

/**
 * Входящий DTO для запроса на тест соединения
 */
public class TestDbConnectionRequest extends BaseRequest {
}
