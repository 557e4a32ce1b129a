/*
 * Sets up logging during runtime init. It passes the log, build-time and console configs from
 * Config, three empty handler and formatter lists, a banner supplier read from "proxykey68" and
 * NORMAL launch mode to LoggingSetupRecorder.initializeLogging. Nothing is stored back in the
 * context, so the only effect is that call. The "proxykey68" value must already be in the context
 * before this step runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;

public class LoggingResourceProcessor$setupLoggingRuntimeInit_133753238 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] results = new Object[10];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.LogConfig;
        results[2] = Config.LogBuildTimeConfig;
        results[3] = Config.ConsoleRuntimeConfig;
        // Each list is stored twice (slots 4/5, 6/7 and 8/9), so both slots of a pair hold one
        // instance. All three lists stay empty, so no extra handlers, named handlers or formatters
        // are added.
        results[4] = new ArrayList();
        results[5] = results[4];
        results[6] = new ArrayList();
        results[7] = results[6];
        results[8] = new ArrayList();
        results[9] = results[8];
        results[0] = new LoggingSetupRecorder();
        Object logConfig = results[1];
        Object buildTimeConfig = results[2];
        Object consoleConfig = results[3];
        // The web stream is disabled, and the argument that follows it in the initializeLogging
        // call is passed as null.
        Boolean enableWebStream = false;
        Object additionalHandlers = results[5];
        Object additionalNamedHandlers = results[7];
        Object possibleFormatters = results[9];
        Object bannerSupplier = context.getValue("proxykey68");
        // valueOf resolves "NORMAL" to the enum constant, and a name with no matching constant
        // would throw IllegalArgumentException.
        LaunchMode mode = LaunchMode.valueOf("NORMAL");
        ((LoggingSetupRecorder) results[0]).initializeLogging((LogConfig) logConfig, (LogBuildTimeConfig) buildTimeConfig, (ConsoleRuntimeConfig) consoleConfig, enableWebStream, null, (List) additionalHandlers, (List) additionalNamedHandlers, (List) possibleFormatters, (RuntimeValue) bannerSupplier, mode);
    }
}
