package ru.cyravan.r7plugin.service;

import org.springframework.stereotype.Service;

/**
 * Сервис для валидации входящих названий таблиц и столбцов
 */
@Service
public class CheckDbAndColumnNameService {

    /**
     * Проверка наименования объекта/столбца на недопустимые символы
     * @param objectName - название объекта/столбца
     * @return true - недопустимые символы имеются, иначе false
     */
    public boolean checkObjectName(String objectName) {
        return objectName.matches(".*[;/()].*|^\\s.*|.*\\s$");
    }
}
