package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.jdbc.JdbcRecorder;
import io.quarkus.elytron.security.jdbc.JdbcSecurityRealmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Startup task that creates the JDBC realm from its runtime config and stores it under
 * "proxykey117", where the domain build step adds it as "pim_jdbc".
 */
public class ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ElytronSecurityJdbcProcessor.configureJdbcRealmAuthConfig");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.JdbcSecurityRealmRuntimeConfig;
        results[0] = new JdbcRecorder();
        context.putValue("proxykey117", ((JdbcRecorder) results[0]).createRealm((JdbcSecurityRealmRuntimeConfig) results[1]));
    }
}
