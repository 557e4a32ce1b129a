/*
 * Fills a RESTEasy deployment with an injector factory and two Jackson provider classes, all named
 * by string, and passes it with root path "/" to staticInit. It is the fifteenth and last
 * static-init task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.resteasy.server.common.runtime.QuarkusResteasyDeployment;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyDeployment;

/**
 * Startup task that starts the RESTEasy deployment on the root path, its resources and providers
 * created through ArC.
 */
public class ResteasyStandaloneBuildStep$staticInit_210558872 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.staticInit");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Providers are listed as class names: the object mapper context resolver first, then the
        // serializer. setProviderClasses receives the list in this order.
        results[1] = new ArrayList();
        ((List) results[1]).add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
        ((List) results[1]).add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
        results[2] = new QuarkusResteasyDeployment();
        Object deployment = results[2];
        ((QuarkusResteasyDeployment) deployment).setInjectorFactoryClass("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        ((QuarkusResteasyDeployment) deployment).setProviderClasses((List) results[1]);
        results[0] = new ResteasyStandaloneRecorder();
        ((ResteasyStandaloneRecorder) results[0]).staticInit((ResteasyDeployment) deployment, "/");
    }
}
