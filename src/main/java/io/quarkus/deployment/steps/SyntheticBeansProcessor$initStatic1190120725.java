/*
 * Gathers six static-init values from the startup context into a map keyed by bean identifier and
 * hands the map to ArcRecorder.initStaticSupplierBeans. The Jackson config support entry reads
 * "proxykey77", which the Jackson step puts, so that step must run before this one. The remaining
 * five entries are read from their keys the same way.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = new HashMap();
        Object beans = results[1];
        ((Map) beans).put("io_quarkus_datasource_runtime_DataSourcesExcludedFromHealthChecks_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey24"));
        ((Map) beans).put("org_hibernate_SessionFactory_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", context.getValue("proxykey84"));
        ((Map) beans).put("io_quarkus_hibernate_orm_runtime_JPAConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey82"));
        ((Map) beans).put("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey77"));
        ((Map) beans).put("org_hibernate_Session_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", context.getValue("proxykey85"));
        ((Map) beans).put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey50"));
        results[2] = beans;
        results[0] = new ArcRecorder();
        // Slots 1 and 2 hold the same map, and it is handed over only after all six entries are in
        // place.
        beans = results[2];
        ((ArcRecorder) results[0]).initStaticSupplierBeans((Map) beans);
    }
}
