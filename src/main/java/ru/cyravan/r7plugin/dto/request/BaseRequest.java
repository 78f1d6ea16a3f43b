/*
 * Carries the fields every request shares: a numeric database type and the connection settings.
 * Its Bean Validation annotations take effect only where a caller validates the object. Subclasses
 * add the fields of each endpoint.
 */
package ru.cyravan.r7plugin.dto.request;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Базовый входящий DTO: тип БД и параметры подключения к ней
 */
public class BaseRequest {
    @NotNull
    private Integer databaseType;

    @NotNull
    @Valid
    private Authorization authorization;

    public Integer getDatabaseType() {
        return databaseType;
    }

    public void setDatabaseType(Integer databaseType) {
        this.databaseType = databaseType;
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    /**
     * Параметры подключения к БД
     */
    public static class Authorization {
        @NotBlank
        private String serverAddress;

        /**
         * Only presence is checked; no range limits the port.
         */
        @NotNull
        private Integer serverPort;

        @NotBlank
        private String databaseName;

        /**
         * Neither user nor password has a constraint, so either may be null or empty.
         */
        private String user;

        private String password;

        public String getServerAddress() {
            return serverAddress;
        }

        public void setServerAddress(String serverAddress) {
            this.serverAddress = serverAddress;
        }

        public Integer getServerPort() {
            return serverPort;
        }

        public void setServerPort(Integer serverPort) {
            this.serverPort = serverPort;
        }

        public String getDatabaseName() {
            return databaseName;
        }

        public void setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
