package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronDeploymentProcessor$loadRealm_1854033922 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ElytronDeploymentProcessor.loadRealm");

        deploy_0(context, new Object[1]);

    }

    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new ElytronRecorder();
        // A value of another type under proxykey57 fails at the Runnable cast with a
        // ClassCastException.
        Object loadTask = context.getValue("proxykey57");
        ((ElytronRecorder) generatedParameters[0]).runLoadTask(((Runnable) loadTask));

    }

}
