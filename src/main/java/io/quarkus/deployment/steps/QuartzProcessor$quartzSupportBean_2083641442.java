/*
 * Creates the Quartz support supplier from the runtime and build-time Quartz configs plus a fixed
 * JDBC driver delegate class name. It stores the supplier under "proxykey59", and the runtime
 * synthetic-bean step registers that value as the QuartzSupport bean.
 */
package io.quarkus.deployment.steps;

import io.quarkus.quartz.runtime.QuartzBuildTimeConfig;
import io.quarkus.quartz.runtime.QuartzRecorder;
import io.quarkus.quartz.runtime.QuartzRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.Optional;

public class QuartzProcessor$quartzSupportBean_2083641442 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("QuartzProcessor.quartzSupportBean");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.QuartzRuntimeConfig;
        results[2] = Config.QuartzBuildTimeConfig;
        // The delegate name is a non-null literal, so this Optional is always present and the
        // recorder always receives the HSQLDB delegate class name.
        results[3] = Optional.ofNullable("org.quartz.impl.jdbcjobstore.HSQLDBDelegate");
        results[0] = new QuartzRecorder();
        Object runtimeConfig = results[1];
        Object buildTimeConfig = results[2];
        Object driverDelegate = results[3];
        context.putValue("proxykey59", ((QuartzRecorder) results[0]).quartzSupportSupplier((QuartzRuntimeConfig) runtimeConfig, (QuartzBuildTimeConfig) buildTimeConfig, (Optional) driverDelegate));
    }
}
