/*
 * Calls handleLifecycleEvents with the context's shutdown context, NORMAL mode and observers left
 * enabled. ApplicationImpl runs it twenty-seventh at runtime, after finalizeRouter and before
 * openSocket, so this call returns before the socket is opened.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Startup task that fires StartupEvent, and ShutdownEvent when the context closes.
 */
public class LifecycleEventsBuildStep$startupEvent1144526294 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LifecycleEventsBuildStep.startupEvent");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new ArcRecorder();
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        // NORMAL matches the launch mode that ApplicationImpl sets at static init.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        Boolean disableObservers = false;
        ((ArcRecorder) results[0]).handleLifecycleEvents((ShutdownContext) shutdownContext, mode, disableObservers);
    }
}
