package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Startup task that creates the proactive authentication handler and stores it under "proxykey8",
 * where the router step installs it as a filter.
 */
public class HttpSecurityProcessor$setupAuthenticationMechanisms1519680023 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new HttpSecurityRecorder();
        Boolean proactive = true;
        context.putValue("proxykey8", ((HttpSecurityRecorder) results[0]).authenticationMechanismHandler(proactive));
    }
}
