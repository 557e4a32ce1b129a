/*
 * Calls executionContextHandler on a new VertxCoreRecorder and stores the result. It takes no
 * configuration and runs fourth at runtime.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task that stores the executor's context handler under "proxykey42".
 */
public class VertxCoreProcessor$createVertxContextHandlers_784870001 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxCoreRecorder();
        // The value is stored as returned, with no cast, so its type is checked only by whoever
        // reads proxykey42.
        context.putValue("proxykey42", ((VertxCoreRecorder) results[0]).executionContextHandler());
    }
}
