/*
 * Startup task that stores a supplier of the start-up banner, built from the given title and the
 * banner runtime config.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * Startup task that stores the start-up banner under "proxykey68", for the logging task.
 */
public class BannerProcessor$recordBanner_1279842229 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("BannerProcessor.recordBanner");
        Object[] results = new Object[2];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.BannerRuntimeConfig;
        results[0] = new BannerRecorder();
        // The title text is passed as is, with its trailing newline.
        context.putValue("proxykey68", ((BannerRecorder) results[0]).provideBannerSupplier("Process migration service\n", (BannerRuntimeConfig) results[1]));
    }
}
