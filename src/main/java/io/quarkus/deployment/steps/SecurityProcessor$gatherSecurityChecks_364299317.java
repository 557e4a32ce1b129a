/*
 * Binds security checks to the constructors and intercept methods of the four security interceptor
 * classes. It first creates eight checks, two each of roles-allowed, permit-all, authenticated and
 * deny-all, plus a method builder, and stores each under its own context key. Each check is then
 * read back by key and attached to one method through addMethod. Finally create is called on the
 * builder. The builder key "proxykey97" and every check key must be put before the addMethod call
 * that reads them, which the order of statements here guarantees.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        Object[] results = new Object[11];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Each roles-allowed check gets a one-element roles array, and a separate array instance
        // is built for the second check.
        results[1] = new String[] { "" };
        results[0] = new SecurityCheckRecorder();
        Object roles = results[1];
        Object recorder = results[0];
        context.putValue("proxykey88", ((SecurityCheckRecorder) recorder).rolesAllowed((String[]) roles));
        results[2] = new String[] { "" };
        roles = results[2];
        context.putValue("proxykey89", ((SecurityCheckRecorder) recorder).rolesAllowed((String[]) roles));
        // Each check kind is created twice, so the constructor and the intercept entry of one
        // interceptor get distinct check objects. For example, permit-all "proxykey90" goes to the
        // constructor and "proxykey91" to intercept.
        context.putValue("proxykey90", ((SecurityCheckRecorder) recorder).permitAll());
        context.putValue("proxykey91", ((SecurityCheckRecorder) recorder).permitAll());
        context.putValue("proxykey92", ((SecurityCheckRecorder) recorder).authenticated());
        context.putValue("proxykey93", ((SecurityCheckRecorder) recorder).authenticated());
        context.putValue("proxykey94", ((SecurityCheckRecorder) recorder).denyAll());
        context.putValue("proxykey95", ((SecurityCheckRecorder) recorder).denyAll());
        // The builder is kept in the context and re-read before each addMethod rather than held in
        // a local. Every call below therefore works on the single value under "proxykey97".
        context.putValue("proxykey97", ((SecurityCheckRecorder) recorder).newBuilder());
        // A method is identified by its declaring class name, its method name and its parameter
        // type names. "<init>" with an empty parameter array denotes the no-argument constructor.
        results[3] = new String[] {};
        Object builder = context.getValue("proxykey97");
        Object parameterTypes = results[3];
        // DenyAllInterceptor gets deny-all check "proxykey94" for its constructor and "proxykey95"
        // for intercept.
        Object check = context.getValue("proxykey94");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[]) parameterTypes, (SecurityCheck) check);
        // intercept is matched by its single parameter, given as the fully qualified
        // InvocationContext class name string.
        results[4] = new String[] { "javax.interceptor.InvocationContext" };
        builder = context.getValue("proxykey97");
        parameterTypes = results[4];
        check = context.getValue("proxykey95");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[]) parameterTypes, (SecurityCheck) check);
        results[5] = new String[] {};
        builder = context.getValue("proxykey97");
        parameterTypes = results[5];
        // RolesAllowedInterceptor gets the two roles-allowed checks: "proxykey88" for the
        // constructor and "proxykey89" for intercept.
        check = context.getValue("proxykey88");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[]) parameterTypes, (SecurityCheck) check);
        results[6] = new String[] { "javax.interceptor.InvocationContext" };
        builder = context.getValue("proxykey97");
        parameterTypes = results[6];
        check = context.getValue("proxykey89");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[]) parameterTypes, (SecurityCheck) check);
        results[7] = new String[] {};
        builder = context.getValue("proxykey97");
        parameterTypes = results[7];
        // AuthenticatedInterceptor gets the authenticated checks, "proxykey92" for the constructor
        // and "proxykey93" for intercept.
        check = context.getValue("proxykey92");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[]) parameterTypes, (SecurityCheck) check);
        results[8] = new String[] { "javax.interceptor.InvocationContext" };
        builder = context.getValue("proxykey97");
        parameterTypes = results[8];
        check = context.getValue("proxykey93");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[]) parameterTypes, (SecurityCheck) check);
        results[9] = new String[] {};
        builder = context.getValue("proxykey97");
        parameterTypes = results[9];
        // PermitAllInterceptor gets the permit-all checks, "proxykey90" for the constructor and
        // "proxykey91" for intercept.
        check = context.getValue("proxykey90");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[]) parameterTypes, (SecurityCheck) check);
        results[10] = new String[] { "javax.interceptor.InvocationContext" };
        builder = context.getValue("proxykey97");
        parameterTypes = results[10];
        check = context.getValue("proxykey91");
        ((SecurityCheckRecorder) recorder).addMethod((RuntimeValue) builder, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[]) parameterTypes, (SecurityCheck) check);
        // create runs only after all eight methods have been added, and its return value is not
        // stored in the context.
        builder = context.getValue("proxykey97");
        ((SecurityCheckRecorder) recorder).create((RuntimeValue) builder);
    }
}
