/*
 * Runs fifth at runtime and calls setupBasicAuth with the build-time HTTP configuration, storing
 * what it returns in the shared context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

/**
 * Startup task that stores the supplier of the Basic authentication mechanism under "proxykey44".
 */
public class HttpSecurityProcessor$initBasicAuth583370107 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Build-time HTTP settings come from the generated Config holder, the same field that
        // openSocket passes to startServer.
        results[1] = Config.HttpBuildTimeConfig;
        results[0] = new HttpSecurityRecorder();
        context.putValue("proxykey44", ((HttpSecurityRecorder) results[0]).setupBasicAuth((HttpBuildTimeConfig) results[1]));
    }
}
