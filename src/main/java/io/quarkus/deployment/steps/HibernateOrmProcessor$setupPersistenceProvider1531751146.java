/*
 * Passes the runtime Hibernate configuration and an empty map to setupPersistenceProvider. In
 * ApplicationImpl it runs seventh at runtime, before startPersistenceUnits at seventeenth, so the
 * provider is set up before any unit starts.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Startup task that registers the runtime persistence provider; no integration adds runtime
 * descriptors.
 */
public class HibernateOrmProcessor$setupPersistenceProvider1531751146 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.setupPersistenceProvider");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Config.HibernateOrmRuntimeConfig is a static field, read here while doStart runs rather
        // than at static init.
        results[1] = Config.HibernateOrmRuntimeConfig;
        results[2] = new HashMap();
        results[0] = new HibernateOrmRecorder();
        ((HibernateOrmRecorder) results[0]).setupPersistenceProvider((HibernateOrmRuntimeConfig) results[1], (Map) results[2]);
    }
}
