/*
 * Configures context propagation at runtime using the shared executor from "proxykey52" and the
 * shutdown context. It then builds a managed executor over the same executor and stores it under
 * "proxykey62", which the runtime synthetic-bean step registers as the SmallRyeManagedExecutor
 * bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new SmallRyeContextPropagationRecorder();
        Object executor = context.getValue("proxykey52");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object recorder = results[0];
        ((SmallRyeContextPropagationRecorder) recorder).configureRuntime((ExecutorService) executor, (ShutdownContext) shutdownContext);
        // The executor is read from the context a second time under the same key. configureRuntime
        // always completes before the managed executor is initialized.
        executor = context.getValue("proxykey52");
        context.putValue("proxykey62", ((SmallRyeContextPropagationRecorder) recorder).initializeManagedExecutor((ExecutorService) executor));
    }
}
