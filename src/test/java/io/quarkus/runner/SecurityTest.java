/*
 * Exercises the application's security after a shared start: HTTP Basic sign-in against the
 * running server, the JDBC and LDAP realms taken from the startup context, and the checks that the
 * security recorder stores per method. The @BeforeAll method keeps the startup context in a static
 * field so that the realm tests can look realms up by key. The JDBC test inserts its own user
 * first, while the LDAP user comes from the directory that TestApplication seeds.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.agroal.api.AgroalDataSource;
import io.quarkus.arc.Arc;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.security.ForbiddenException;
import io.quarkus.security.UnauthorizedException;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;
import io.quarkus.security.spi.runtime.SecurityCheck;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Base64;

import javax.interceptor.InvocationContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.wildfly.security.auth.principal.NamePrincipal;
import org.wildfly.security.auth.server.RealmIdentity;
import org.wildfly.security.auth.server.SecurityRealm;
import org.wildfly.security.evidence.PasswordGuessEvidence;

class SecurityTest {

    /**
     * Set once before any test runs and read by assertVerifiesWithRole.
     */
    private static StartupContext context;

    @BeforeAll
    static void start() throws Exception {
        context = TestApplication.start();
    }

    /**
     * Returns the HTTP status of a GET to /plans carrying a Basic header that holds the Base64 of
     * "user:password" in UTF-8; getResponseCode is what sends the request.
     */
    private static int status(String user, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + TestApplication.httpPort() + "/plans").openConnection();
        String credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        connection.setRequestProperty("Authorization", "Basic " + credentials);
        return connection.getResponseCode();
    }

    /** The realm stored under this key verifies the password, refuses another and maps the role. */
    private static void assertVerifiesWithRole(String realmKey, String name, String password, String role) throws Exception {
        // The context holds a RuntimeValue that wraps the realm, so the unchecked cast and
        // getValue unwrap it; an unknown key gives a null and then a NullPointerException.
        SecurityRealm realm = ((RuntimeValue<SecurityRealm>) context.getValue(realmKey)).getValue();
        RealmIdentity identity = realm.getRealmIdentity(new NamePrincipal(name));
        assertTrue(identity.verifyEvidence(new PasswordGuessEvidence(password.toCharArray())));
        assertFalse(identity.verifyEvidence(new PasswordGuessEvidence("wrong".toCharArray())));
        // The role has to appear among the values of the "groups" attribute of the authorization
        // identity, not just be stored with the user.
        assertTrue(identity.getAuthorizationIdentity().getAttributes().get("groups").contains(role));
    }

    @Test
    void basicSignInPassesOnlyTheRightPasswordOfAKnownUser() throws Exception {
        // A 404 means authentication passed and the path was then not found; a wrong password, an
        // unknown user and an empty password must each stop at 401 instead.
        assertEquals(404, status("alice", "alice"));
        assertEquals(401, status("alice", "wrong"));
        assertEquals(401, status("nobody", "alice"));
        assertEquals(401, status("alice", ""));
    }

    @Test
    void jdbcRealmVerifiesAStoredUserAndMapsItsRole() throws Exception {
        // The row fits the configured principal query, which selects password and then role, and
        // whose attribute mapping copies column 2, the role, into "groups".
        try (Connection connection = Arc.container().instance(AgroalDataSource.class).get().getConnection();
                PreparedStatement insert = connection.prepareStatement("INSERT INTO users (username, password, role) VALUES (?, ?, ?)")) {
            insert.setString(1, "jdbcuser");
            insert.setString(2, "jdbcpass");
            insert.setString(3, "manager");
            insert.executeUpdate();
        }
        assertVerifiesWithRole("proxykey117", "jdbcuser", "jdbcpass", "manager");
    }

    @Test
    void ldapRealmVerifiesAUserOfTheDirectory() throws Exception {
        // ldapuser and its membership in the manager group are entries that TestApplication adds
        // to the in-memory directory before the application starts.
        assertVerifiesWithRole("proxykey120", "ldapuser", "ldappass", "manager");
    }

    @Test
    void storedChecksAreFoundByMethodAndApplied() throws Exception {
        // One identity is signed in with only the role "user"; the other is anonymous with no
        // principal.
        QuarkusSecurityIdentity user = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("alice")).addRole("user").build();
        QuarkusSecurityIdentity anonymous = QuarkusSecurityIdentity.builder().setAnonymous(true).build();
        // The interceptors' own intercept methods serve as the lookup keys, so the test expects
        // the storage to hold a check under each of them.
        Method denyAll = DenyAllInterceptor.class.getMethod("intercept", InvocationContext.class);
        Method rolesAllowed = RolesAllowedInterceptor.class.getMethod("intercept", InvocationContext.class);
        Method permitAll = PermitAllInterceptor.class.getMethod("intercept", InvocationContext.class);
        SecurityCheck denyAllCheck = SecurityCheckRecorder.getStorage().getSecurityCheck(denyAll);
        // Deny-all refuses even a signed-in identity, with Forbidden.
        assertThrows(ForbiddenException.class, () -> denyAllCheck.apply(user, denyAll, new Object[0]));
        SecurityCheck rolesAllowedCheck = SecurityCheckRecorder.getStorage().getSecurityCheck(rolesAllowed);
        // Roles-allowed answers a signed-in caller who lacks the role with Forbidden and an
        // anonymous caller with Unauthorized, which separates a missing role from a missing
        // sign-in.
        assertThrows(ForbiddenException.class, () -> rolesAllowedCheck.apply(user, rolesAllowed, new Object[0]));
        assertThrows(UnauthorizedException.class, () -> rolesAllowedCheck.apply(anonymous, rolesAllowed, new Object[0]));
        // Permit-all lets the anonymous caller through; any exception thrown here fails the test.
        SecurityCheckRecorder.getStorage().getSecurityCheck(permitAll).apply(anonymous, permitAll, new Object[0]);
    }
}
