/*
 * Collects runtime values published by earlier steps into a map from bean identifier to value,
 * then passes the map to ArcRecorder.initRuntimeSupplierBeans. Each entry reads a context key that
 * another step fills, for example "proxykey59" from the Quartz step, "proxykey62" from the
 * context-propagation step and "proxykey100" from the scheduler step, so those steps must run
 * first. The map is complete before the single recorder call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime_975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // The map is keyed by bean identifier strings, so a repeated key would keep only its later
        // value. All ten keys put here are distinct.
        results[1] = new HashMap();
        Object beans = results[1];
        ((Map) beans).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", context.getValue("proxykey66"));
        ((Map) beans).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey64"));
        ((Map) beans).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey62"));
        ((Map) beans).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey44"));
        ((Map) beans).put("org_flywaydb_core_Flyway_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", context.getValue("proxykey74"));
        ((Map) beans).put("io_quarkus_scheduler_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey100"));
        ((Map) beans).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map) beans).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", context.getValue("proxykey65"));
        ((Map) beans).put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", context.getValue("proxykey33"));
        ((Map) beans).put("io_quarkus_quartz_runtime_QuartzSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey59"));
        results[2] = beans;
        results[0] = new ArcRecorder();
        beans = results[2];
        ((ArcRecorder) results[0]).initRuntimeSupplierBeans((Map) beans);
    }
}
