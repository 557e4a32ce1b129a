/*
 * Startup task that builds the datasource registry from literal values and stores two suppliers in
 * the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.agroal.runtime.AgroalRecorder;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Startup task that records the one datasource, the default H2 one, as the DataSourceSupport bean
 * ("proxykey50") and the datasources excluded from health checks ("proxykey24").
 */
public class AgroalProcessor$generateDataSourceSupportBean_1786202856 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");
        // Slots: 0 recorder, 1 entry, 2 map of entries by name, 3 the support object.
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = new DataSourceSupport.Entry("<default>", "h2", "org.h2.Driver", true);
        results[2] = new HashMap();
        ((Map) results[2]).put("<default>", results[1]);
        results[3] = new DataSourceSupport(false, false, (Map) results[2]);
        results[0] = new AgroalRecorder();
        // One recorder produces both values, so they are stored in this order under their two
        // keys.
        Object recorder = results[0];
        context.putValue("proxykey50", ((AgroalRecorder) recorder).dataSourceSupportSupplier((DataSourceSupport) results[3]));
        // Reads the build-time datasource config directly rather than through the results array.
        context.putValue("proxykey24", ((AgroalRecorder) recorder).dataSourcesExcludedFromHealthChecks(Config.DataSourcesBuildTimeConfig));
    }
}
