/*
 * Startup task that reads the datasource runtime config, asks a new AgroalRecorder for a
 * datasource supplier and stores that supplier in the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Startup task that creates the default datasource and stores its supplier under "proxykey33",
 * the AgroalDataSource bean.
 */
public class AgroalProcessor$generateDataSourceBeans_109901991 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceBeans");
        // Slot 0 holds the recorder and slot 1 the config it is given; nothing outside deploy_0
        // reads them.
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.DataSourcesRuntimeConfig;
        results[0] = new AgroalRecorder();
        // The recorder returns a supplier, so the datasource is only built when a caller of that
        // supplier asks for it.
        context.putValue("proxykey33", ((AgroalRecorder) results[0]).agroalDataSourceSupplier("<default>", (DataSourcesRuntimeConfig) results[1]));
    }
}
