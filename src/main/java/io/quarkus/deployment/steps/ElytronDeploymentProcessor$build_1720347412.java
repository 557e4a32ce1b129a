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

    @SneakyThrows
    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[0] = new ElytronRecorder();
        // "proxykey22" is the file realm that the properties step puts into the context, so this
        // task has to run after that step.
        Object param$1 = context.getValue("proxykey22");
        Object recorder$1 = generatedParameters[0];
        // The builder starts from the "pim_file" realm. It is stored under "proxykey124" so both
        // addRealm calls and buildDomain share one builder.
        context.putValue("proxykey124",
                ((ElytronRecorder) recorder$1).configureDomainBuilder("pim_file", ((RuntimeValue) param$1)));
        Object param$2 = context.getValue("proxykey124");
        Object param$3 = context.getValue("proxykey117");
        ((ElytronRecorder) recorder$1).addRealm(((RuntimeValue) param$2), "pim_jdbc", ((RuntimeValue) param$3));
        Object param$4 = context.getValue("proxykey124");
        Object param$5 = context.getValue("proxykey120");
        ((ElytronRecorder) recorder$1).addRealm(((RuntimeValue) param$4), "pim_ldap", ((RuntimeValue) param$5));
        Object param$6 = context.getValue("proxykey124");
        // Build only after the JDBC and LDAP realms are added. The identity manager step reads the
        // domain from "proxykey127".
        context.putValue("proxykey127", ((ElytronRecorder) recorder$1).buildDomain(((RuntimeValue) param$6)));

    }

}
