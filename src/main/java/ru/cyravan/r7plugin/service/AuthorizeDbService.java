/*
 * Builds a JdbcTemplate for one request from the client's connection details and checks that they
 * work before returning it. The database type code picks a JDBC URL prefix. The server, port and
 * database travel as driver connection properties, and DriverManager is asked which registered
 * driver accepts the URL. Each failure surfaces as a RuntimeException carrying only the original
 * message.
 */
package ru.cyravan.r7plugin.service;

import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;
import org.springframework.stereotype.Service;

import ru.cyravan.r7plugin.dto.request.BaseRequest;

@Service
public class AuthorizeDbService {

    /**
     * Request code for SQL Server, which DataTypeMapperService also compares against, so both
     * places depend on it.
     */
    static final int MSSQL = 1;

    public JdbcTemplate getJdbcTemplate(BaseRequest request) {
        SimpleDriverDataSource dataSource = new SimpleDriverDataSource();
        String url = getUrl(request);

        // Создание объекта подключения к БД
        dataSource.setUrl(url);
        dataSource.setConnectionProperties(getConnectionProperties(request));
        dataSource.setUsername(request.getAuthorization().getUser());
        dataSource.setPassword(request.getAuthorization().getPassword());
        dataSource.setDriverClass(getDriver(url));

        // Тест соединения
        try {
            // Opening and closing one connection is the connection test; without it the template
            // would first connect at its first query. Each later query opens its own unpooled
            // connection.
            dataSource.getConnection().close();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return new JdbcTemplate(dataSource);
    }

    private Class<? extends Driver> getDriver(String url) {
        try {
            // DriverManager throws when no registered driver accepts the URL, and that error is
            // rethrown with its message only.
            return DriverManager.getDriver(url).getClass();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    private String getUrl(BaseRequest params) {
        switch (params.getDatabaseType()) {
            case MSSQL:
                return "jdbc:sqlserver://";
            default:
                throw new RuntimeException("Неизвестная база данных");
        }
    }

    private Properties getConnectionProperties(BaseRequest params) {
        BaseRequest.Authorization authorization = params.getAuthorization();
        Properties properties = new Properties();
        // String.valueOf turns a missing value into the text "null" instead of failing here;
        // encrypt=true asks the SQL Server driver for an encrypted connection.
        properties.setProperty("serverName", String.valueOf(authorization.getServerAddress()));
        properties.setProperty("portNumber", String.valueOf(authorization.getServerPort()));
        properties.setProperty("databaseName", String.valueOf(authorization.getDatabaseName()));
        properties.setProperty("encrypt", "true");
        return properties;
    }
}
