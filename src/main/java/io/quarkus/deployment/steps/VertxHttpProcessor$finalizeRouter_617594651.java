/*
 * Wires the finished HTTP router. It wraps the REST handler in a route consumer and builds a
 * one-filter list. It creates the body handler and graceful shutdown handler and stores them under
 * proxykey130 and proxykey131. It then passes all of these, with the bean container, Vert.x,
 * router and executor, to finalizeRouter. It is the twenty-fifth runtime task, after
 * initializeRouter at nineteenth and the Vert.x task at twelfth; setupShutdown at twenty-sixth
 * reads proxykey131 after it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;
import io.vertx.ext.web.Route;
import io.vertx.ext.web.RoutingContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Startup task that finishes the router of "proxykey112": the authentication handler of
 * "proxykey8" as a filter, and the REST handler of "proxykey126" as the default route.
 */
public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new VertxHttpRecorder();
        Object recorder = results[0];
        Object restHandler = context.getValue("proxykey126");
        // restHandler is read once, outside the lambda. The cast to Handler runs only when the
        // consumer is applied to a route, so a wrong type surfaces then, not here.
        results[1] = (Consumer<Route>) route -> route.handler((Handler<RoutingContext>) restHandler);
        results[2] = new ArrayList();
        // Priority 200 is the authentication filter's, ahead of authorization.
        ((List) results[2]).add(new Filters.SimpleFilter((Handler<RoutingContext>) context.getValue("proxykey8"), 200));
        Object beanContainer = context.getValue("proxykey107");
        Object vertx = context.getValue("proxykey64");
        Object router = context.getValue("proxykey112");
        Object executor = context.getValue("proxykey52");
        HttpConfiguration httpConfig = Config.HttpConfiguration;
        // Both handlers are stored first and read back from the context in the finalizeRouter call
        // below, so these putValue calls must come before that call.
        context.putValue("proxykey130", ((VertxHttpRecorder) recorder).createBodyHandler(httpConfig));
        context.putValue("proxykey131", ((VertxHttpRecorder) recorder).createGracefulShutdownHandler());
        // An empty Optional is passed as the sixth argument, next to the live reload config.
        results[3] = Optional.empty();
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Boolean requireBodyHandler = false;
        ((VertxHttpRecorder) recorder).finalizeRouter((BeanContainer) beanContainer, (Consumer) results[1], (List) results[2],
                (Supplier) vertx, Config.LiveReloadConfig, (Optional) results[3], (RuntimeValue) router, "/",
                mode, requireBodyHandler, (Handler) context.getValue("proxykey130"), httpConfig,
                (GracefulShutdownFilter) context.getValue("proxykey131"), Config.ShutdownConfig, (Executor) executor);
    }
}
