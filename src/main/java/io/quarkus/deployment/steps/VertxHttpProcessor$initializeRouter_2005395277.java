/*
 * Calls initializeRouter with the Vert.x supplier and stores the router. It runs nineteenth at
 * runtime, after Vert.x is configured at twelfth and before finalizeRouter at twenty-fifth reads
 * proxykey112.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

/**
 * Startup task that creates the HTTP router on Vert.x ("proxykey64") and stores it under
 * "proxykey112".
 */
public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxHttpRecorder();
        // Cast to Supplier, the type that the value stored by configureVertx must have.
        Object vertx = context.getValue("proxykey64");
        context.putValue("proxykey112", ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) vertx));
    }
}
