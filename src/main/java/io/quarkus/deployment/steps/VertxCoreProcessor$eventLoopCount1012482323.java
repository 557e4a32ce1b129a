/*
 * Asks the recorder for the event loop thread count derived from the Vert.x configuration and
 * stores it. It runs second at runtime, long before openSocket reads proxykey28 as the last task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

/**
 * Startup task that stores the number of event loops, the HTTP server's IO threads, under
 * "proxykey28".
 */
public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.VertxConfiguration;
        results[0] = new VertxCoreRecorder();
        // openSocket casts this stored value to Supplier when it starts the server.
        context.putValue("proxykey28", ((VertxCoreRecorder) results[0]).calculateEventLoopThreads((VertxConfiguration) results[1]));
    }
}
