/*
 * Builds a map from entity class name to persistence unit name, here Plan to "<default>", and
 * gives it to setEntityToPersistenceUnit. It runs thirteenth at static init, right after the
 * Hibernate metadata task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.panache.runtime.PanacheHibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Startup task that tells Panache the persistence unit of each entity.
 */
public class PanacheHibernateResourceProcessor$build113192693 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("PanacheHibernateResourceProcessor.build");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // The unit name matches the one in the unit-name set built by the JPAConfigSupport task.
        results[1] = new HashMap();
        ((Map) results[1]).put("org.kie.processmigration.model.Plan", "<default>");
        results[0] = new PanacheHibernateOrmRecorder();
        ((PanacheHibernateOrmRecorder) results[0]).setEntityToPersistenceUnit((Map) results[1]);
    }
}
