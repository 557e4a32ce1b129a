package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.runtime.ElytronPropertiesFileRecorder;
import io.quarkus.elytron.security.runtime.PropertiesRealmConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import lombok.SneakyThrows;

public class ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ElytronPropertiesProcessor.configureFileRealmAuthConfig");

        deploy_0(context, new Object[3]);

    }

    @SneakyThrows
    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        generatedParameters[1] = new PropertiesRealmConfig();
        Object realmConfig = generatedParameters[1];
        ((PropertiesRealmConfig) realmConfig).realmName = "pim_file";
        ((PropertiesRealmConfig) realmConfig).enabled = true;
        ((PropertiesRealmConfig) realmConfig).plainText = true;
        ((PropertiesRealmConfig) realmConfig).users = "users.properties";
        ((PropertiesRealmConfig) realmConfig).roles = "roles.properties";
        // Slots 1 and 2 of generatedParameters now refer to the same config object, and later
        // steps read it from slot 2.
        generatedParameters[2] = realmConfig;

        generatedParameters[0] = new ElytronPropertiesFileRecorder();
        realmConfig = generatedParameters[2];
        Object recorder = generatedParameters[0];
        context.putValue("proxykey22",
                ((ElytronPropertiesFileRecorder) recorder).createRealm(((PropertiesRealmConfig) realmConfig)));
        // The realm is read back from the context, so loadRealm receives the exact value stored
        // under proxykey22.
        Object realm = context.getValue("proxykey22");
        context.putValue("proxykey57", ((ElytronPropertiesFileRecorder) recorder).loadRealm(((RuntimeValue) realm),
                ((PropertiesRealmConfig) realmConfig)));

    }

}
