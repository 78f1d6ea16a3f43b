/*
 * Boots the Spring application serving the database endpoints; DataSource auto-configuration is
 * excluded because connections are built per request instead.
 */
package ru.cyravan.r7plugin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

@SpringBootApplication(exclude= {DataSourceAutoConfiguration.class})
public class R7PluginApplication {
    public static void main(String[] args) {
        SpringApplication.run(R7PluginApplication.class, args);
    }
}
