package ru.cyravan.r7plugin.dto.result;

/**
 * Исходящий DTO для результата проверки соединения с БД
 */
public class TestDbConnectionResult extends BaseResult {
}
