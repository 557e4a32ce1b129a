package io.quarkus.deployment.steps;

import io.quarkus.elytron.security.ldap.LdapRecorder;
import io.quarkus.elytron.security.ldap.config.LdapSecurityRealmRuntimeConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("ElytronSecurityLdapProcessor.configureLdapRealmAuthConfig");

        deploy_0(context, new Object[2]);

    }

    public void deploy_0(StartupContext context, Object[] generatedParameters) {

        // The config is taken from the static field on Config as it stands when this task runs and
        // is passed to createRealm as is.
        generatedParameters[1] = Config.LdapSecurityRealmRuntimeConfig;
        generatedParameters[0] = new LdapRecorder();
        Object ldapConfig = generatedParameters[1];
        context.putValue("proxykey120",
                ((LdapRecorder) generatedParameters[0]).createRealm(((LdapSecurityRealmRuntimeConfig) ldapConfig)));

    }

}
