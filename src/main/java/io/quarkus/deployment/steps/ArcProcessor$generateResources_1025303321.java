/*
 * Startup task that creates the ArC container, stores it, and then initialises the bean container
 * from it together with one listener. The listener and the shutdown context must be in the startup
 * context already.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Startup task that starts the ArC container and stores the bean container under "proxykey107",
 * notifying the Hibernate metadata listener of "proxykey104".
 */
public class ArcProcessor$generateResources_1025303321 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    /**
     * Lombok rethrows checked exceptions from the recorder calls without a throws clause.
     */
    @SneakyThrows
    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new ArcRecorder();
        Object recorder = results[0];
        // Looked up by the class name as key; the container registers its shutdown work on this
        // object.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // Stored and then read back a few lines down, so later tasks can also reach the container
        // under this key.
        context.putValue("proxykey105", ((ArcRecorder) recorder).getContainer((ShutdownContext) shutdownContext));
        results[1] = new ArrayList();
        ((List) results[1]).add(context.getValue("proxykey104"));
        Object container = context.getValue("proxykey105");
        context.putValue("proxykey107", ((ArcRecorder) recorder).initBeanContainer((ArcContainer) container, (List) results[1]));
    }
}
