package ru.cyravan.r7plugin.stubs;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Заглушка драйвера SQL Server, только для проверки и тестов там, где SQL Server недоступен:
 * принимает адреса jdbc:sqlserver: и передаёт соединение в MariaDB (serverName:portNumber/databaseName)
 * с режимом ANSI_QUOTES, чтобы имена в двойных кавычках были идентификаторами.
 */
public class SqlServerStandInDriver implements Driver {

    private static final String PREFIX = "jdbc:sqlserver:";

    static {
        try {
            DriverManager.registerDriver(new SqlServerStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Unlike the SQL Server JDBC driver, which takes host, port and database from the URL,
        // this stub ignores everything after jdbc:sqlserver: and builds a MariaDB URL from the
        // serverName, portNumber and databaseName properties. A missing property becomes the text
        // null.
        String mariaDbUrl = "jdbc:mariadb://" + info.getProperty("serverName") + ":"
                + info.getProperty("portNumber") + "/" + info.getProperty("databaseName");
        Properties credentials = new Properties();
        if (info.getProperty("user") != null) {
            credentials.setProperty("user", info.getProperty("user"));
        }
        if (info.getProperty("password") != null) {
            credentials.setProperty("password", info.getProperty("password"));
        }
        Connection connection = new org.mariadb.jdbc.Driver().connect(mariaDbUrl, credentials);
        try (Statement statement = connection.createStatement()) {
            statement.execute("SET SESSION sql_mode = CONCAT(@@sql_mode, ',ANSI_QUOTES')");
        }
        return connection;
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
