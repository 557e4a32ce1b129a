package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HibernateOrmCdiProcessor$generateDataSourceBeans_560149093 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("HibernateOrmCdiProcessor.generateDataSourceBeans");

        deploy_0(context, new Object[1]);

    }

    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new HibernateOrmRecorder();
        // Only suppliers are stored here, both from the same recorder instance, and neither
        // supplier is invoked in this task.
        Object recorder = generatedParameters[0];
        context.putValue("proxykey84",
                ((HibernateOrmRecorder) recorder).sessionFactorySupplier("<default>"));
        context.putValue("proxykey85",
                ((HibernateOrmRecorder) recorder).sessionSupplier("<default>"));

    }

}
