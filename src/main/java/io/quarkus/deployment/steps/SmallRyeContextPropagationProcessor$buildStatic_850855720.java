/*
 * Creates one instance each of the RESTEasy, ArC and JTA context providers, in that order, and
 * passes them with an empty list to configureStaticInit. It is the fifth static-init task, ahead
 * of the Hibernate and RESTEasy tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.resteasy.common.runtime.ResteasyContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.context.jta.context.propagation.JtaContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup task that builds the context manager at static init from the discovered thread context
 * providers; no context manager extension is discovered.
 */
public class SmallRyeContextPropagationProcessor$buildStatic_850855720 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Providers are created here with new, one fresh set per call of deploy_0, not looked up.
        results[1] = new ArrayList();
        ((List) results[1]).add(new ResteasyContextProvider());
        ((List) results[1]).add(new ArcContextProvider());
        ((List) results[1]).add(new JtaContextProvider());
        results[2] = new ArrayList();
        results[0] = new SmallRyeContextPropagationRecorder();
        ((SmallRyeContextPropagationRecorder) results[0]).configureStaticInit((List) results[1], (List) results[2]);
    }
}
