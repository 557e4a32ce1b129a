/*
 * Calls configureVertx with the Vert.x configuration, NORMAL mode, the context's shutdown context,
 * an empty list and the executor read from proxykey52, then takes the recorder's main and boss
 * suppliers. It is the twelfth runtime task, after ThreadPoolSetup at tenth, and before
 * initializeRouter, finalizeRouter and openSocket, which all read proxykey64.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Startup task that configures Vert.x on the shared executor ("proxykey52"). It stores the Vert.x
 * supplier under "proxykey64" and the main and boss event loop groups under "proxykey65" and
 * "proxykey66".
 */
public class VertxCoreProcessor$build_1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.VertxConfiguration;
        results[2] = new ArrayList();
        results[0] = new VertxCoreRecorder();
        Object recorder = results[0];
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // Cast to ExecutorService when passed on, so a value of another type fails there with
        // ClassCastException.
        Object executor = context.getValue("proxykey52");
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        context.putValue("proxykey64", ((VertxCoreRecorder) recorder).configureVertx((VertxConfiguration) results[1], mode, (ShutdownContext) shutdownContext, (List) results[2], (ExecutorService) executor));
        // mainSupplier and bossSupplier are asked for only after configureVertx has returned, on
        // the same recorder instance.
        context.putValue("proxykey65", ((VertxCoreRecorder) recorder).mainSupplier());
        context.putValue("proxykey66", ((VertxCoreRecorder) recorder).bossSupplier());
    }
}
