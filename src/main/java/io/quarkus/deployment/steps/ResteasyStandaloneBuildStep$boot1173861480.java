/*
 * Builds the RESTEasy Vert.x request handler and then starts standalone RESTEasy. The Vert.x
 * supplier, bean container and executor are read from the context, and the executor under
 * "proxykey52" is the one the thread-pool step puts, so those values must be present first. The
 * handler is stored under "proxykey126" before start is called with the shared shutdown context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1173861480 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.HttpConfiguration;
        results[2] = new ResteasyVertxConfig();
        Object vertxConfig = results[2];
        ((ResteasyVertxConfig) vertxConfig).responseBufferSize = 8191;
        results[3] = vertxConfig;
        results[0] = new ResteasyStandaloneRecorder();
        Object vertx = context.getValue("proxykey64");
        Object beanContainer = context.getValue("proxykey107");
        Object executor = context.getValue("proxykey52");
        Object httpConfig = results[1];
        Object resteasyConfig = results[3];
        Object recorder = results[0];
        context.putValue("proxykey126", ((ResteasyStandaloneRecorder) recorder).vertxRequestHandler((Supplier) vertx, (BeanContainer) beanContainer, (Executor) executor, (HttpConfiguration) httpConfig, (ResteasyVertxConfig) resteasyConfig));
        // The shutdown context is looked up by its class name rather than a proxy key, the same
        // key the other steps use.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // start receives false as its isVirtual argument.
        Boolean isVirtual = false;
        ((ResteasyStandaloneRecorder) recorder).start((ShutdownContext) shutdownContext, isVirtual);
    }
}
