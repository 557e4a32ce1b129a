/*
 * Checks the values that the config holder's static fields hold once the application has started,
 * reading the fields of the nested Config classes directly. The tests cover set values, defaults
 * for unset items, empty optionals, expansion inside defaults, nested groups, maps of groups and
 * list conversion. The @BeforeAll start runs first so the fields are filled before any assertion
 * reads them.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.elytron.security.jdbc.PrincipalQueryConfig;
import io.quarkus.quartz.runtime.QuartzStartMode;
import io.quarkus.quartz.runtime.StoreType;
import io.quarkus.runner.TestApplication;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {

    @BeforeAll
    static void start() throws Exception {
        TestApplication.start();
    }

    @Test
    void rootPrefixDropsTheConfigAndPhaseSuffixes() {
        assertEquals(StoreType.JDBC_TX, Config.QuartzBuildTimeConfig.storeType);
        assertEquals(QuartzStartMode.FORCED, Config.QuartzRuntimeConfig.startMode);
        assertTrue(Config.FlywayRuntimeConfig.defaultDataSource.migrateAtStart);
        // 0 is the value TestApplication puts into the quarkus.http.port system property before
        // start.
        assertEquals(0, Config.HttpConfiguration.port);
    }

    @Test
    void itemsWithoutASettingTakeTheirDefaultOrAreEmpty() {
        assertEquals(25, Config.QuartzRuntimeConfig.threadCount);
        assertEquals("uid", Config.LdapSecurityRealmRuntimeConfig.identityMapping.rdnIdentifier);
        // An unset item with no default is empty rather than null, both for this optional and for
        // maxThreads below.
        assertFalse(Config.QuartzBuildTimeConfig.dataSourceName.isPresent());
        assertTrue(Config.ThreadPoolConfig.maxThreads.isEmpty());
        // An expression in a default is expanded like one in a setting.
        assertEquals(System.getProperty("java.io.tmpdir") + "/uploads", Config.HttpConfiguration.body.uploadsDirectory);
    }

    @Test
    void parentItemsAndMapsOfGroupsReadTheirKeysAtTheRightPrefix() {
        // The default query is a group nested under principalQueries, with its keys read directly
        // under that prefix.
        PrincipalQueryConfig query = Config.JdbcSecurityRealmRuntimeConfig.principalQueries.defaultPrincipalQuery;
        assertEquals("SELECT u.password, u.role FROM users u WHERE u.username = ?", query.sql.get());
        assertTrue(query.clearPasswordMapperConfig.enabled);
        // Mapping "0" sends column 2 of the select, the role, to the "groups" attribute that
        // SecurityTest looks for.
        assertEquals("groups", query.attributeMappings.get("0").to);
        assertEquals(2, query.attributeMappings.get("0").index);
        // The default query's own keys are not taken for the names of other queries.
        assertTrue(Config.JdbcSecurityRealmRuntimeConfig.principalQueries.namedPrincipalQueries.isEmpty());
        // The LDAP map entry "roles" is read from the cn attribute of the role entries.
        assertEquals("cn", Config.LdapSecurityRealmRuntimeConfig.identityMapping.attributeMappings.get("roles").from);
    }

    @Test
    void anItemsConverterAppliesToEachElementOfItsList() {
        // The configured value turns into a list whose single element is the one location.
        assertEquals(List.of("db/migration"), Config.FlywayBuildTimeConfig.defaultDataSource.locations);
    }
}
