/*
 * Calls registerPasswordProvider on a new ElytronCommonRecorder, with no inputs and nothing stored
 * in the context. It is the second static-init task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.common.runtime.ElytronCommonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

/**
 * Stateless StartupTask; ApplicationImpl creates one instance and calls deploy on it once.
 */
public class QuarkusSecurityCommonProcessor$registerPasswordProvider_1131508073 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("QuarkusSecurityCommonProcessor.registerPasswordProvider");
        Object[] results = new Object[1];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new ElytronCommonRecorder();
        ((ElytronCommonRecorder) results[0]).registerPasswordProvider();
    }
}
