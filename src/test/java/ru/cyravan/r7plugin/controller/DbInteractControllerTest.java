package ru.cyravan.r7plugin.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Тесты REST API через весь контекст приложения и заглушку SQL Server из stubs/ на локальной MariaDB
 */
@SpringBootTest
@AutoConfigureMockMvc
class DbInteractControllerTest {

    /**
     * The password is a %s slot so one test can send a wrong one. Nothing is escaped, so the
     * values must not contain quotes.
     */
    private static final String AUTHORIZATION = "\"authorization\":{\"serverAddress\":\"127.0.0.1\","
            + "\"serverPort\":3306,\"databaseName\":\"r7test\",\"user\":\"r7user\",\"password\":\"%s\"}";
    /**
     * The trailing %s follows the authorization object directly, so it must be empty or begin with
     * a comma.
     */
    private static final String REQUEST = "{\"databaseType\":%d," + AUTHORIZATION + "%s}";

    @Autowired
    private MockMvc mockMvc;

    @BeforeEach
    void createObjects() {
        // Connects straight to MariaDB with password r7pass, outside the application, only to
        // reset the test data.
        JdbcTemplate jdbcTemplate = new JdbcTemplate(
                new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3306/r7test", "r7user", "r7pass"));
        // create or replace drops the earlier table, so each test starts with exactly rows 1 and
        // 2. photo is a blob, giving a column type that maps to Unknown.
        jdbcTemplate.execute("create or replace table r7_items (id int primary key, name varchar(20), photo blob)");
        jdbcTemplate.execute("insert into r7_items values (1, 'first', null), (2, 'second', null)");
        // The view selects only id and name, so it has no blob column.
        jdbcTemplate.execute("create or replace view r7_items_view as select id, name from r7_items");
    }

    private ResultActions call(String endpoint, String body) throws Exception {
        return mockMvc.perform(post("/api/v1/" + endpoint).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private ResultActions call(String endpoint, int databaseType, String password, String fields) throws Exception {
        return call(endpoint, String.format(REQUEST, databaseType, password, fields));
    }

    @Test
    void testDbConnectionAnswersOk() throws Exception {
        call("testdbconnection", 1, "r7pass", "")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.status").value("OK"));
    }

    @Test
    void getDbObjectsListsTablesAndViews() throws Exception {
        call("getdbobjects", 1, "r7pass", "")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.results[?(@.objectName == 'r7_items')].objectType").value(contains("table")))
                .andExpect(jsonPath("$.results[?(@.objectName == 'r7_items_view')].objectType").value(contains("view")))
                .andExpect(jsonPath("$.results[0].schema").value("r7test"));
    }

    @Test
    void getDbObjectFieldsMapsColumnTypesAndUnknown() throws Exception {
        // Columns are expected in table order, with id, name and photo mapped to Number, String
        // and Unknown.
        call("getdbobjectfields", 1, "r7pass", ",\"objects\":[{\"objectName\":\"r7_items\"}]")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.results[0].objectName").value("r7_items"))
                .andExpect(jsonPath("$.results[0].objectType").value("table"))
                .andExpect(jsonPath("$.results[0].columns[*].columnName").value(contains("id", "name", "photo")))
                .andExpect(jsonPath("$.results[0].columns[*].dataType").value(contains("Number", "String", "Unknown")));
    }

    @Test
    void getDbObjectDataReturnsRowsOfChosenColumns() throws Exception {
        // Only id and name are requested; rows are expected in insertion order.
        call("getdbobjectdata", 1, "r7pass",
                ",\"objectName\":\"r7_items\",\"columns\":[{\"columnName\":\"id\"},{\"columnName\":\"name\"}]")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.objectName").value("r7_items"))
                .andExpect(jsonPath("$.data[*].columns[0].columnValue").value(contains("1", "2")))
                .andExpect(jsonPath("$.data[*].columns[1].columnName").value(contains("name", "name")))
                .andExpect(jsonPath("$.data[*].columns[1].columnValue").value(contains("first", "second")));
    }

    @Test
    void connectionErrorsAnswer500WithTheirMessage() throws Exception {
        // A wrong password is expected as HTTP 500 with the driver's access-denied text in
        // message, not as 400 or 401.
        call("testdbconnection", 1, "wrong", "")
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.status").value("Internal Server Error"))
                .andExpect(jsonPath("$.message").value(containsString("Access denied for user 'r7user'")));
        // Type 2 passes validation yet is expected to fail with 500 and this exact message.
        call("getdbobjects", 2, "r7pass", "")
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.message").value("Неизвестная база данных"));
    }

    @Test
    void requestWithoutAuthorizationAnswers400() throws Exception {
        // With no authorization, the @NotNull on that field fails, expected as 400.
        call("testdbconnection", "{\"databaseType\":1}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.status").value("Bad Request"));
    }

    @Test
    void getDbObjectDataRefusesForbiddenNames() throws Exception {
        call("getdbobjectdata", 1, "r7pass", ",\"objectName\":\"r7_items;\",\"columns\":[{\"columnName\":\"id\"}]")
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.message").value("Недопустимые символы в имени таблицы: r7_items;"));
        // The message lists the refused column names in brackets, keeping the trailing space.
        call("getdbobjectdata", 1, "r7pass", ",\"objectName\":\"r7_items\",\"columns\":[{\"columnName\":\"name \"}]")
                .andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.message").value("Недопустимые символы в именах столбцов: [name ]"));
    }
}
