/*
 * Starts everything at most once behind a synchronized static method. The first call brings up the
 * directory, sets the system properties that the application's configuration reads, and starts the
 * application. Every later call only returns the same startup context.
 */
package io.quarkus.runner;

import io.quarkus.runtime.StartupContext;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Starts, once for all tests, a test LDAP directory on a free localhost port and then the real
 * application, its HTTP server on a free port and its LDAP realm pointed at that directory.
 */
public final class TestApplication {

    /**
     * Null until the first start and never reset, so the application stays up for the rest of the
     * JVM.
     */
    private static ApplicationImpl application;

    private TestApplication() {
    }

    public static synchronized StartupContext start() throws Exception {
        if (application == null) {
            InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=pim,dc=org");
            config.addAdditionalBindCredentials("cn=admin,dc=pim,dc=org", "admin");
            // Port 0 makes the listener bind a free port, which getListenPort reads back below.
            config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("localhost"), 0, null));
            InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
            // Entries are added parent first: the domain, then the two units, then the user and
            // the role group whose member attribute names that user.
            directory.add("dn: dc=pim,dc=org", "objectClass: domain", "dc: pim");
            directory.add("dn: ou=users,dc=pim,dc=org", "objectClass: organizationalUnit", "ou: users");
            directory.add("dn: ou=roles,dc=pim,dc=org", "objectClass: organizationalUnit", "ou: roles");
            directory.add("dn: uid=ldapuser,ou=users,dc=pim,dc=org", "objectClass: inetOrgPerson", "uid: ldapuser",
                    "cn: LDAP User", "sn: User", "userPassword: ldappass");
            directory.add("dn: cn=manager,ou=roles,dc=pim,dc=org", "objectClass: groupOfNames", "cn: manager",
                    "member: uid=ldapuser,ou=users,dc=pim,dc=org");
            directory.startListening();
            // Both properties have to be set before the application starts, because its
            // configuration reads them during start-up.
            System.setProperty("quarkus.security.ldap.dir-context.url", "ldap://localhost:" + directory.getListenPort());
            System.setProperty("quarkus.http.port", "0");
            application = new ApplicationImpl();
            application.start(new String[0]);
        }
        // The context comes from a static field of ApplicationImpl, so every caller gets the one
        // instance.
        return ApplicationImpl.STARTUP_CONTEXT;
    }

    /** The port that the HTTP server took. */
    public static int httpPort() {
        // Integer.getInteger returns null when the property is unset or not a number, and unboxing
        // that null throws a NullPointerException.
        return Integer.getInteger("quarkus.http.port");
    }
}
