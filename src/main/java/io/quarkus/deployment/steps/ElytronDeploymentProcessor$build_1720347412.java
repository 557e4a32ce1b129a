/*
 * Builds a security domain from three realms held in the shared startup context, then stores the
 * domain under proxykey127 for later tasks. The realm under proxykey22 seeds the builder as
 * pim_file. The realms under proxykey117 and proxykey120 are added as pim_jdbc and pim_ldap, so
 * the tasks that store those keys must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import lombok.SneakyThrows;

public class ElytronDeploymentProcessor$build_1720347412 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ElytronDeploymentProcessor.build");

        deploy_0(context, new Object[1]);

    }

    /**
     * SneakyThrows lets checked exceptions from the recorder calls leave deploy_0 without a throws
     * clause.
     */
    @SneakyThrows
    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new ElytronRecorder();
        Object fileRealm = context.getValue("proxykey22");
        Object recorder = generatedParameters[0];
        context.putValue("proxykey124",
                ((ElytronRecorder) recorder).configureDomainBuilder("pim_file", ((RuntimeValue) fileRealm)));
        // Each addRealm call reads the builder back from proxykey124, so both calls change the
        // same builder.
        Object builder = context.getValue("proxykey124");
        Object jdbcRealm = context.getValue("proxykey117");
        ((ElytronRecorder) recorder).addRealm(((RuntimeValue) builder), "pim_jdbc", ((RuntimeValue) jdbcRealm));
        builder = context.getValue("proxykey124");
        Object ldapRealm = context.getValue("proxykey120");
        ((ElytronRecorder) recorder).addRealm(((RuntimeValue) builder), "pim_ldap", ((RuntimeValue) ldapRealm));
        builder = context.getValue("proxykey124");
        // The domain is built only after both addRealm calls, so it holds all three realms.
        context.putValue("proxykey127", ((ElytronRecorder) recorder).buildDomain(((RuntimeValue) builder)));

    }

}
