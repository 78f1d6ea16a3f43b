/*
 * Carries out the database operations behind the controller: a connection test, a list of tables
 * and views, the columns of chosen objects, and the selected column values of one object. Each
 * method first gets a JdbcTemplate from AuthorizeDbService, which also checks the connection. It
 * then runs one query and wraps the rows in a result with status OK. Listing and column lookup see
 * only the connecting user's default schema, through SCHEMA_NAME().
 */
package ru.cyravan.r7plugin.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import ru.cyravan.r7plugin.dto.DbColumn;
import ru.cyravan.r7plugin.dto.DbObject;
import ru.cyravan.r7plugin.dto.request.GetDbObjectDataRequest;
import ru.cyravan.r7plugin.dto.request.GetDbObjectFieldsRequest;
import ru.cyravan.r7plugin.dto.request.GetDbObjectsRequest;
import ru.cyravan.r7plugin.dto.request.TestDbConnectionRequest;
import ru.cyravan.r7plugin.dto.result.GetDbObjectDataResult;
import ru.cyravan.r7plugin.dto.result.GetDbObjectFieldsResult;
import ru.cyravan.r7plugin.dto.result.GetDbObjectsResult;
import ru.cyravan.r7plugin.dto.result.TestDbConnectionResult;

@Service
public class JdbcService {

    private final AuthorizeDbService authorizeDbService;
    private final CheckDbAndColumnNameService  checkDbAndColumnNameService;
    private final DataTypeMapperService dataTypeMapperService;

    public JdbcService(AuthorizeDbService authorizeDbService,
                       CheckDbAndColumnNameService checkDbAndColumnNameService,
                       DataTypeMapperService dataTypeMapperService) {
        this.authorizeDbService = authorizeDbService;
        this.checkDbAndColumnNameService = checkDbAndColumnNameService;
        this.dataTypeMapperService = dataTypeMapperService;
    }

    public TestDbConnectionResult testDbConnection(TestDbConnectionRequest request) {
        // The template is discarded, because the call is made only for its connection check, and a
        // failure throws before OK is set.
        authorizeDbService.getJdbcTemplate(request);
        TestDbConnectionResult result = new TestDbConnectionResult();
        result.setStatus("OK");
        return result;
    }

    public GetDbObjectsResult getDbObjects(GetDbObjectsRequest request) {
        JdbcTemplate jdbcTemplate = authorizeDbService.getJdbcTemplate(request);
        // Types BASE TABLE and TABLE are reported as table and VIEW as view; other types have no
        // CASE branch and come back null.
        List<DbObject> results = jdbcTemplate.query("select t.TABLE_SCHEMA as \"schema\",\n" +
                        "       t.TABLE_NAME as objectname,\n" +
                        "       case when t.TABLE_TYPE in ('BASE TABLE', 'TABLE') " +
                        " then 'table'\n" +
                        "            when t.TABLE_TYPE = 'VIEW' then 'view'\n" +
                        "       end as objectype\n" +
                        "  from information_schema.tables t\n" +
                        " where t.TABLE_SCHEMA = SCHEMA_NAME()\n" +
                        " order by t.TABLE_SCHEMA, t.TABLE_NAME" ,
                (rs, rowNum) -> {
                    DbObject result = new DbObject();
                    result.setObjectName(rs.getString("objectname"));
                    result.setObjectType(rs.getString("objectype"));
                    result.setSchema(rs.getString("schema"));
                    return result;
                });
        GetDbObjectsResult getDbObjectsResult = new GetDbObjectsResult();
        getDbObjectsResult.setStatus("OK");
        getDbObjectsResult.setResults(results);
        return getDbObjectsResult;
    }

    public GetDbObjectFieldsResult getDbObjectFields(GetDbObjectFieldsRequest request) {
        JdbcTemplate jdbcTemplate = authorizeDbService.getJdbcTemplate(request);
        // Builds one placeholder per requested object (three objects give "?,?,?"), so names are
        // bound as parameters, not written into the SQL.
        String inSql = String.join(",", Collections.nCopies(request.getObjects().size(), "?"));

        // Each row becomes a DbObject holding exactly one column, and the rows are then merged by
        // object name. The left join keeps columns that have no TABLES row, giving them a null
        // objectType; here only BASE TABLE maps to table.
        List<DbObject> results = new ArrayList<>(jdbcTemplate.query(String.format(
                "select c.TABLE_NAME as objectName, " +
                        "case when t.TABLE_TYPE = 'BASE TABLE' then 'table' " +
                        "when t.TABLE_TYPE = 'VIEW' then 'view' end as " +
                        "objectType, c.COLUMN_NAME as columnName, c.DATA_TYPE as dataType " +
                        "from INFORMATION_SCHEMA.COLUMNS c " +
                        "left join INFORMATION_SCHEMA.TABLES t on t.TABLE_NAME = c.TABLE_NAME " +
                        "and t.TABLE_SCHEMA = c.TABLE_SCHEMA " +
                        "where c.TABLE_NAME in (%s) and c.TABLE_SCHEMA = SCHEMA_NAME()", inSql),
                (rs, rowNum) -> {
                    DbObject result =  new DbObject();

                    result.setObjectName(rs.getString("objectName"));
                    result.setObjectType(rs.getString("objectType"));

                    DbColumn column = new DbColumn(rs.getString("columnName"));
                    // Uses the request's database code, and a type missing from the configuration
                    // becomes Unknown.
                    String dataType = dataTypeMapperService.mapDataType(request.getDatabaseType(), rs.getString("dataType"));
                    column.setDataType(dataType);
                    result.getColumns().add(column);

                    return result;
                },
                request.getObjects().stream().map(DbObject::getObjectName).toArray()
                )
                        .stream()
                        .collect(Collectors.toMap(DbObject::getObjectName, v->v, (a, b) -> {
                            // On a repeated name the first DbObject absorbs the other's columns:
                            // rows (orders,id), (orders,total), (users,name) end as orders
                            // [id,total] and users [name]. The values come from a HashMap, so
                            // object order does not follow the query.
                            a.getColumns().addAll(b.getColumns());
                            return a;
                        }))
                .values()
        );
        GetDbObjectFieldsResult getDbObjectFieldsResult = new GetDbObjectFieldsResult();
        getDbObjectFieldsResult.setStatus("OK");
        getDbObjectFieldsResult.setResults(results);
        return getDbObjectFieldsResult;
    }

    public GetDbObjectDataResult getDbObjectData(GetDbObjectDataRequest request) {
        JdbcTemplate jdbcTemplate = authorizeDbService.getJdbcTemplate(request);
        // The connection is tested before this check, so connection errors come ahead of name
        // errors. A name is rejected if it contains ;, /, ( or ), or if it starts or ends with
        // whitespace.
        if (checkDbAndColumnNameService.checkObjectName(request.getObjectName())){
            throw new RuntimeException("Недопустимые символы в имени таблицы: " + request.getObjectName());
        }

        // All bad column names are collected first, so the single exception lists every one, e.g.
        // [a;b, (c)].
        List<String> unsupportedColumnNames = request.getColumns()
                .stream()
                .map(DbColumn::getColumnName)
                .filter(checkDbAndColumnNameService::checkObjectName)
                .collect(Collectors.toList());
        if (!unsupportedColumnNames.isEmpty()) {
            throw new RuntimeException("Недопустимые символы в именах столбцов: " + unsupportedColumnNames);
        }

        // Имена таблицы и столбцов берутся в кавычки, внутренние кавычки удваиваются
        List<GetDbObjectDataResult.RowData> rowDataList = jdbcTemplate.query(String.format(
                "select %s from %s",
                        request.getColumns()
                        .stream()
                        .map(col -> "\"" + col.getColumnName().replace("\"", "\"\"") + "\"")
                        .collect(Collectors.joining(","))
                ,"\"" + request.getObjectName().replace("\"", "\"\"") + "\""),
                (rs, rowNum) ->  {
                    GetDbObjectDataResult.RowData rowData = new GetDbObjectDataResult.RowData();
                    // Reads columns by position from 1 to the metadata count, so the output order
                    // matches the select list, and the names come from the driver metadata.
                    for(int j = 1; j <= rs.getMetaData().getColumnCount(); j++) {
                        GetDbObjectDataResult.ColumnData columnData = new GetDbObjectDataResult.ColumnData();
                        columnData.setColumnName(rs.getMetaData().getColumnName(j));
                        columnData.setColumnValue(rs.getString(j));
                        rowData.getColumns().add(columnData);
                    }
                    return rowData;
                }
        );
        GetDbObjectDataResult result = new GetDbObjectDataResult();
        result.setStatus("OK");
        // Echoes the object name as sent, without the quoting used in the query.
        result.setObjectName(request.getObjectName());
        result.setData(rowDataList);
        return result;
    }
}
