/*
 * Calls createThreadFactory with NORMAL mode and stores the result. It is the first runtime task,
 * so the factory is in the context before ThreadPoolSetup runs tenth.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task that stores the Vert.x-aware thread factory of the executor under "proxykey26".
 */
public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxCoreRecorder();
        // Resolves the enum constant by name; an unknown name would throw
        // IllegalArgumentException.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        context.putValue("proxykey26", ((VertxCoreRecorder) results[0]).createThreadFactory(mode));
    }
}
