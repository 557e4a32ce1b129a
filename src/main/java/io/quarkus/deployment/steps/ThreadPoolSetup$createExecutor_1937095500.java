/*
 * Creates the shared runtime executor and stores it under "proxykey52". It is built from
 * ThreadPoolConfig, the shutdown context, NORMAL launch mode, a thread factory read from
 * "proxykey26" and a context handler read from "proxykey42". The scheduler, RESTEasy and
 * context-propagation steps all read "proxykey52", so this step has to run before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor_1937095500 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.ThreadPoolConfig;
        results[0] = new ExecutorRecorder();
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object threadPoolConfig = results[1];
        // The launch mode is resolved from the literal "NORMAL", and an unmatched name would make
        // valueOf throw IllegalArgumentException.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Object threadFactory = context.getValue("proxykey26");
        Object contextHandler = context.getValue("proxykey42");
        context.putValue("proxykey52", ((ExecutorRecorder) results[0]).setupRunTime((ShutdownContext) shutdownContext, (ThreadPoolConfig) threadPoolConfig, mode, (ThreadFactory) threadFactory, (ContextHandler) contextHandler));
    }
}
