package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ElytronDeploymentProcessor$identityManager_1083663394 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ElytronDeploymentProcessor.identityManager");

        deploy_0(context, new Object[1]);

    }

    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new ElytronRecorder();
        Object beanContainer = context.getValue("proxykey107");
        // Both context values are cast without checks, so a value of another type fails here with
        // a ClassCastException.
        Object domain = context.getValue("proxykey127");
        ((ElytronRecorder) generatedParameters[0]).setDomainForIdentityProvider(((BeanContainer) beanContainer),
                ((RuntimeValue) domain));

    }

}
