/*
 * Collects the persistence unit names and, for each entity class name, the units that hold it,
 * wraps them in a JPAConfigSupport and stores the supplier made from it. It is the eighth
 * static-init task, ahead of the Hibernate metadata task at twelfth.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.JPAConfigSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Startup task that stores the JPAConfigSupport supplier under "proxykey82": the one persistence
 * unit, "<default>", and the entity that it holds.
 */
public class HibernateOrmProcessor$build627231927 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.build");
        Object[] results = new Object[5];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = new HashSet();
        ((Set) results[1]).add("<default>");
        results[2] = new HashSet();
        ((Set) results[2]).add("<default>");
        // Keyed by entity class name. The value is its own set, results[2], not the unit-name set
        // in results[1], so changing one leaves the other as it is.
        results[3] = new HashMap();
        ((Map) results[3]).put("org.kie.processmigration.model.Plan", results[2]);
        results[4] = new JPAConfigSupport((Set) results[1], (Map) results[3]);
        results[0] = new HibernateOrmRecorder();
        context.putValue("proxykey82", ((HibernateOrmRecorder) results[0]).jpaConfigSupportSupplier((JPAConfigSupport) results[4]));
    }
}
