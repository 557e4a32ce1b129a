package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class FlywayProcessor$createBeansAndStartActions_1520831253 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("FlywayProcessor.createBeansAndStartActions");

        deploy_0(context, new Object[1]);

    }

    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new FlywayRecorder();
        // All three calls go to the same recorder instance, in the order reset, supplier, then
        // start actions.
        Object recorder = generatedParameters[0];
        ((FlywayRecorder) recorder).resetFlywayContainers();
        // The supplier is stored before doStartActions runs.
        context.putValue("proxykey74",
                ((FlywayRecorder) recorder).flywaySupplier("<default>"));
        ((FlywayRecorder) recorder).doStartActions();

    }

}
