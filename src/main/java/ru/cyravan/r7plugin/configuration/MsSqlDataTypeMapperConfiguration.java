package ru.cyravan.r7plugin.configuration;

import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Класс для работы с конфигурационным файлом в котором определены типы данных для маппинга
 */
@Component
@ConfigurationProperties(prefix = "application.mssql")
public class MsSqlDataTypeMapperConfiguration {

    /**
     * Ключ - тип данных на стороне R7 Office
     * Значение - List<String> типов данных из БД
     */
    private Map<String, List<String>> dataTypesMappers;

    public Map<String, List<String>> getDataTypesMappers() {
        return dataTypesMappers;
    }

    public void setDataTypesMappers(Map<String, List<String>> dataTypesMappers) {
        this.dataTypesMappers = dataTypesMappers;
    }
}
