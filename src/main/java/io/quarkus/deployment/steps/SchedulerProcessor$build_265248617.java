/*
 * Creates the scheduler context and stores it under "proxykey100", where the runtime
 * synthetic-bean step registers it as the SchedulerContext bean. It is built from SchedulerConfig,
 * the shared executor at "proxykey52" and a list of scheduled methods. The thread-pool step must
 * have put the executor before this runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.scheduler.runtime.SchedulerRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SchedulerProcessor$build_265248617 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SchedulerProcessor.build");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.SchedulerConfig;
        // The scheduled-method list is empty, so createContext receives no methods. Slots 2 and 3
        // hold the same list.
        results[2] = new ArrayList();
        results[3] = results[2];
        results[0] = new SchedulerRecorder();
        Object schedulerConfig = results[1];
        Object executor = context.getValue("proxykey52");
        Object scheduledMethods = results[3];
        context.putValue("proxykey100", ((SchedulerRecorder) results[0]).createContext((SchedulerConfig) schedulerConfig, (ExecutorService) executor, (List) scheduledMethods));
    }
}
