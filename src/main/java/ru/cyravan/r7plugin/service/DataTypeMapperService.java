/*
 * Translates a database column type name into an R7-side type name, using a configured map from
 * each R7 type to its list of database types. Only the SQL Server code is handled.
 */
package ru.cyravan.r7plugin.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

import ru.cyravan.r7plugin.configuration.MsSqlDataTypeMapperConfiguration;

/**
 * Сервис по маппингу типов данных из БД во внутренние для R7
 */
@Service
public class DataTypeMapperService {

    private final MsSqlDataTypeMapperConfiguration msSqlMapper;

    public DataTypeMapperService(MsSqlDataTypeMapperConfiguration msSqlMapper) {
        this.msSqlMapper = msSqlMapper;
    }

    public String mapDataType(int dataBaseType, String dataType) {
        if (dataBaseType == AuthorizeDbService.MSSQL) {
            Map<String, List<String>> map = msSqlMapper.getDataTypesMappers();
            // Returns the first key whose list contains the type. For example, with
            // {Number:[int,bigint]}, int becomes Number, and an unlisted type yields Unknown.
            return map.entrySet().stream()
                    .filter(e -> e.getValue().contains(dataType))
                    .findFirst()
                    .map(Map.Entry::getKey)
                    .orElse("Unknown");
        }
        // Any other database code throws, which the controller reports as 500.
        throw new RuntimeException("Неизвестная база данных");
    }
}
