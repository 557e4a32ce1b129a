/*
 * Starts the HTTP server through startServer with Vert.x, the shutdown context, both HTTP
 * configurations, NORMAL mode, the IO thread supplier and an empty list. It is the last of the
 * twenty-eight runtime tasks, so the socket opens only after every other runtime task has
 * returned.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import lombok.SneakyThrows;

/**
 * Startup task that opens the HTTP socket on the configured host and port, with as many IO threads
 * as "proxykey28" says; closing the context closes it.
 */
public class VertxHttpProcessor$openSocket_2064782366 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from startServer leave without a throws
     * clause. doStart catches them as Throwable and wraps them in a RuntimeException.
     */
    @SneakyThrows
    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.HttpBuildTimeConfig;
        results[2] = Config.HttpConfiguration;
        results[3] = new ArrayList();
        results[0] = new VertxHttpRecorder();
        Object vertx = context.getValue("proxykey64");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object ioThreads = context.getValue("proxykey28");
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        // These three flags are fixed: only startSocket is true.
        Boolean startVirtual = false;
        Boolean startSocket = true;
        Boolean auxiliaryApplication = false;
        ((VertxHttpRecorder) results[0]).startServer((Supplier) vertx, (ShutdownContext) shutdownContext, (HttpBuildTimeConfig) results[1],
                (HttpConfiguration) results[2], mode, startVirtual, startSocket, (Supplier) ioThreads, (List) results[3],
                auxiliaryApplication);
    }
}
