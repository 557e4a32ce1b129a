/*
 * Tests the Plan entity against the started application: the schema migration, persisting,
 * loading, copying and deleting under a user transaction, reading in an activated request context
 * without a transaction, and the Hibernate proxy class handing calls to an interceptor. plan(name)
 * builds a fresh unsaved plan with a fixed source, target and two mappings, so that loaded plans
 * can be compared against it. Each transactional block begins and commits on the same
 * UserTransaction. The entity manager needs either a transaction or an active request context, as
 * the third test shows.
 */
package org.kie.processmigration.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runner.TestApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.ContextNotActiveException;
import javax.persistence.EntityManager;
import javax.persistence.TransactionRequiredException;
import javax.transaction.UserTransaction;

import org.flywaydb.core.Flyway;
import org.hibernate.internal.SessionImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlanTest {

    @BeforeAll
    static void start() throws Exception {
        TestApplication.start();
    }

    private static Plan plan(String name) {
        // Two entries make the map comparisons check more than a single pair.
        Map<String, String> mappings = new HashMap<>();
        mappings.put("start", "begin");
        mappings.put("end", "finish");
        return new Plan().setName(name).setDescription(name + " plan")
                .setSource(new ProcessRef().setContainerId("orders_1.0").setProcessId("order"))
                .setTarget(new ProcessRef().setContainerId("orders_2.0").setProcessId("order")).setMappings(mappings);
    }

    @Test
    void migrationIsAppliedAtStart() {
        Flyway flyway = Arc.container().instance(Flyway.class).get();
        // Version 1.0.0 has to be current, which means the migration ran during start-up.
        assertEquals("1.0.0", flyway.info().current().getVersion().getVersion());
    }

    @Test
    void planIsPersistedLoadedLazilyThroughItsProxyAndDeleted() throws Exception {
        UserTransaction transaction = Arc.container().instance(UserTransaction.class).get();
        EntityManager entityManager = Arc.container().instance(EntityManager.class).get();
        Plan plan = plan("upgrade");
        transaction.begin();
        plan.persist();
        assertTrue(plan.isPersistent());
        transaction.commit();

        transaction.begin();
        // getReference returns a proxy of this exact class without loading the row; the getters
        // below load it through the proxy.
        Plan reference = entityManager.getReference(Plan.class, plan.getId());
        assertSame(Plan$HibernateProxy$D3Cwk4Ek.class, reference.getClass());
        assertEquals("upgrade", reference.getName());
        assertEquals("upgrade plan", reference.getDescription());
        assertEquals(plan.getSource(), reference.getSource());
        assertEquals(plan.getTarget(), reference.getTarget());
        // Copying into a HashMap keeps the comparison from depending on the collection type that
        // Hibernate hands back.
        assertEquals(plan.getMappings(), new HashMap<>(reference.getMappings()));
        // copy reads the proxy's content through its getters, and persistAndFlush inserts the copy
        // at once; changing the copy's source afterwards must leave the reference's source as it
        // was, so the two never share a ProcessRef.
        Plan copy = new Plan().copy(reference);
        copy.persistAndFlush();
        copy.getSource().setProcessId("changed");
        assertEquals("order", reference.getSource().getProcessId());
        // The delete and the insert of the copy commit together; isPersistent turns false as soon
        // as delete returns.
        reference.delete();
        assertFalse(reference.isPersistent());
        transaction.commit();

        transaction.begin();
        // In a new transaction the deleted plan is gone, while the copy keeps mappings equal to
        // the original's.
        assertNull(entityManager.find(Plan.class, plan.getId()));
        assertEquals(plan.getMappings(), new HashMap<>(entityManager.find(Plan.class, copy.getId()).getMappings()));
        transaction.commit();
    }

    @Test
    void planIsReadInARequestWithoutTransactionWhereWritesAreRefused() throws Exception {
        UserTransaction transaction = Arc.container().instance(UserTransaction.class).get();
        EntityManager entityManager = Arc.container().instance(EntityManager.class).get();
        Plan plan = plan("read");
        transaction.begin();
        plan.persist();
        transaction.commit();
        // With neither a transaction nor an active request context, the entity manager throws
        // ContextNotActiveException.
        assertThrows(ContextNotActiveException.class, () -> entityManager.find(Plan.class, plan.getId()));

        // Activating the request context allows reads, but persist still requires a transaction;
        // terminating it in finally keeps the context from leaking into other tests.
        Arc.container().requestContext().activate();
        SessionImpl session;
        try {
            assertEquals("read plan", entityManager.find(Plan.class, plan.getId()).getDescription());
            assertThrows(TransactionRequiredException.class, () -> entityManager.persist(plan("refused")));
            session = entityManager.unwrap(SessionImpl.class);
        } finally {
            Arc.container().requestContext().terminate();
        }
        // The session captured inside the request is closed once the context ends, so its lifetime
        // follows the request context.
        assertFalse(session.isOpen());
    }

    @Test
    void proxyForwardsEachCallToItsInterceptor() throws Exception {
        Plan$HibernateProxy$D3Cwk4Ek proxy = new Plan$HibernateProxy$D3Cwk4Ek();
        List<Method> calls = new ArrayList<>();
        // The interceptor records each method; for getName it returns a marker built from the
        // proxy's class name, and for any other call it returns the first argument, so copy gives
        // back the plan passed in.
        proxy.$$_hibernate_set_interceptor((instance, method, arguments) -> {
            calls.add(method);
            return method.getName().equals("getName") ? "forwarded " + instance.getClass().getSimpleName() : arguments[0];
        });
        assertEquals("forwarded Plan$HibernateProxy$D3Cwk4Ek", proxy.getName());
        assertEquals("x", proxy.copy(new Plan().setName("x")).getName());
        // Only the first two recorded calls are checked, in order, and they must be the Plan
        // methods, not the proxy's own.
        assertEquals(List.of(Plan.class.getMethod("getName"), Plan.class.getMethod("copy", Plan.class)), calls.subList(0, 2));
    }

    @Test
    void copyTakesTheOtherPlansContentThroughItsGettersAndKeepsItsId() {
        Plan source = plan("source").setId(7L);
        Plan$HibernateProxy$D3Cwk4Ek proxy = new Plan$HibernateProxy$D3Cwk4Ek();
        // The interceptor hands every call to source through reflection, so the proxy's getters
        // return source's values.
        proxy.$$_hibernate_set_interceptor((instance, method, arguments) -> method.invoke(source, arguments));
        Plan plan = new Plan().setId(1L);
        // copy returns the instance it was called on and keeps that instance's id of 1.
        assertSame(plan, plan.copy(proxy));
        assertEquals(1L, plan.getId());
        // setId returns source itself, so after giving it the same id the equality shows that all
        // other content was copied.
        assertEquals(source.setId(1L), plan);
    }
}
