/*
 * Wraps the value under proxykey131 in a one-element list and passes it with the shutdown
 * configuration to setListeners. finalizeRouter stores that key, and ApplicationImpl runs
 * finalizeRouter twenty-fifth and this task twenty-sixth; the two must stay in that order for the
 * list to hold the shutdown handler.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup task that registers the listeners of the graceful shutdown: the HTTP server's graceful
 * shutdown filter of "proxykey131".
 */
public class ShutdownListenerBuildStep$setupShutdown_1880196541 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = new ArrayList();
        ((List) results[1]).add(context.getValue("proxykey131"));
        // Config.ShutdownConfig is the same field that finalizeRouter passes to its recorder.
        results[2] = Config.ShutdownConfig;
        results[0] = new ShutdownRecorder();
        ((ShutdownRecorder) results[0]).setListeners((List) results[1], (ShutdownConfig) results[2]);
    }
}
