/*
 * Reads the bean container stored under proxykey107 and hands it to startAllPersistenceUnits. It
 * runs seventeenth at runtime, after the persistence provider setup and well before openSocket, so
 * units are started before the HTTP socket exists.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Startup task that starts every persistence unit through the JPAConfig bean.
 */
public class HibernateOrmProcessor$startPersistenceUnits1868654632 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.startPersistenceUnits");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new HibernateOrmRecorder();
        Object beanContainer = context.getValue("proxykey107");
        ((HibernateOrmRecorder) results[0]).startAllPersistenceUnits((BeanContainer) beanContainer);
    }
}
