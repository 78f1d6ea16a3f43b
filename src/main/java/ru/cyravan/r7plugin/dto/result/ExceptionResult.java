package ru.cyravan.r7plugin.dto.result;

/**
 * Исходящий DTO для ошибок
 */
public class ExceptionResult extends BaseResult {
}
