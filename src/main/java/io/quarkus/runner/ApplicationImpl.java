/*
 * Runs startup in two phases over one StartupContext. Class initialization runs fifteen
 * static-init tasks, and doStart runs twenty-eight runtime tasks on that same context, so a value
 * stored at static init is read at runtime; proxykey8 from the fourth static task, for instance,
 * is read by finalizeRouter. Tasks run strictly in list order, each seeing what earlier ones
 * stored. On failure in either phase, failed logs the error, makes sure held-back log output
 * reaches the console and closes the context before the error is rethrown.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.AgroalProcessor$generateDataSourceBeans_109901991;
import io.quarkus.deployment.steps.AgroalProcessor$generateDataSourceSupportBean_1786202856;
import io.quarkus.deployment.steps.ArcProcessor$generateResources_1025303321;
import io.quarkus.deployment.steps.BannerProcessor$recordBanner_1279842229;
import io.quarkus.deployment.steps.BlockingOperationControlBuildStep$blockingOP_1147226049;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$build_1720347412;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$identityManager_1083663394;
import io.quarkus.deployment.steps.ElytronDeploymentProcessor$loadRealm_1854033922;
import io.quarkus.deployment.steps.ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268;
import io.quarkus.deployment.steps.ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586;
import io.quarkus.deployment.steps.ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507;
import io.quarkus.deployment.steps.FlywayProcessor$build373386523;
import io.quarkus.deployment.steps.FlywayProcessor$createBeansAndStartActions_1520831253;
import io.quarkus.deployment.steps.HibernateOrmCdiProcessor$generateDataSourceBeans_560149093;
import io.quarkus.deployment.steps.HibernateOrmProcessor$build1373687952;
import io.quarkus.deployment.steps.HibernateOrmProcessor$build627231927;
import io.quarkus.deployment.steps.HibernateOrmProcessor$setupPersistenceProvider1531751146;
import io.quarkus.deployment.steps.HibernateOrmProcessor$startPersistenceUnits1868654632;
import io.quarkus.deployment.steps.HttpSecurityProcessor$initBasicAuth583370107;
import io.quarkus.deployment.steps.HttpSecurityProcessor$setupAuthenticationMechanisms1519680023;
import io.quarkus.deployment.steps.JacksonProcessor$pushConfigurationBean290634148;
import io.quarkus.deployment.steps.LifecycleEventsBuildStep$startupEvent1144526294;
import io.quarkus.deployment.steps.LoggingResourceProcessor$setupLoggingRuntimeInit_133753238;
import io.quarkus.deployment.steps.PanacheHibernateResourceProcessor$build113192693;
import io.quarkus.deployment.steps.QuartzProcessor$quartzSupportBean_2083641442;
import io.quarkus.deployment.steps.QuarkusSecurityCommonProcessor$registerPasswordProvider_1131508073;
import io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$boot1173861480;
import io.quarkus.deployment.steps.ResteasyStandaloneBuildStep$staticInit_210558872;
import io.quarkus.deployment.steps.SchedulerProcessor$build_265248617;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.ShutdownListenerBuildStep$setupShutdown_1880196541;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1300494616;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$buildStatic_850855720;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime_975230615;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic1190120725;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor_1937095500;
import io.quarkus.deployment.steps.VertxCoreProcessor$build_1776260624;
import io.quarkus.deployment.steps.VertxCoreProcessor$createVertxContextHandlers_784870001;
import io.quarkus.deployment.steps.VertxCoreProcessor$createVertxThreadFactory1036986175;
import io.quarkus.deployment.steps.VertxCoreProcessor$eventLoopCount1012482323;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter_617594651;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter_2005395277;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket_2064782366;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ProfileManager;

import java.util.logging.Handler;

import org.jboss.logging.Logger;
import org.jboss.logmanager.handlers.ConsoleHandler;

/**
 * The application: its static init runs the static-init startup tasks on one StartupContext,
 * doStart runs the runtime tasks on the same context, and doStop closes it, which runs the
 * shutdown tasks that the tasks registered, in reverse order.
 */
public class ApplicationImpl extends Application {

    /**
     * Logger used by failed. It is assigned in the static block before any task runs, so a failing
     * static task can still be logged.
     */
    static Logger LOG;
    /**
     * The one context shared by both phases and by doStop; it is set before the first static task
     * runs.
     */
    static StartupContext STARTUP_CONTEXT;

    static {
        // The launch mode is set before any task runs; the tasks also pass NORMAL to their
        // recorders.
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        Timing.staticInitStarted(false);
        LOG = Logger.getLogger("io.quarkus.application");
        StartupContext context = new StartupContext();
        // Assigned before run so that doStart and doStop later reach the same context the static
        // tasks filled.
        STARTUP_CONTEXT = context;
        try {
            // Static-init order: the authentication handler task is fourth and stores proxykey8
            // for runtime. HibernateOrmProcessor's JPAConfigSupport task (eighth) precedes its
            // metadata task (twelfth), which precedes the Panache mapping (thirteenth). RESTEasy
            // static init is last.
            run(context, new BlockingOperationControlBuildStep$blockingOP_1147226049(),
                    new QuarkusSecurityCommonProcessor$registerPasswordProvider_1131508073(),
                    new AgroalProcessor$generateDataSourceSupportBean_1786202856(),
                    new HttpSecurityProcessor$setupAuthenticationMechanisms1519680023(),
                    new SmallRyeContextPropagationProcessor$buildStatic_850855720(),
                    new JacksonProcessor$pushConfigurationBean290634148(),
                    new FlywayProcessor$build373386523(),
                    new HibernateOrmProcessor$build627231927(),
                    new HibernateOrmCdiProcessor$generateDataSourceBeans_560149093(),
                    new SecurityProcessor$gatherSecurityChecks_364299317(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new HibernateOrmProcessor$build1373687952(),
                    new PanacheHibernateResourceProcessor$build113192693(),
                    new ArcProcessor$generateResources_1025303321(),
                    new ResteasyStandaloneBuildStep$staticInit_210558872());
        } catch (Throwable t) {
            // Runs before rethrowing, so the error is logged and the context closed even though
            // class initialization then fails.
            failed(context, t);
            // The try block throws only unchecked exceptions, so this rethrow of a Throwable
            // compiles. The JVM then fails class initialization, wrapping an exception in
            // ExceptionInInitializerError while an Error passes through as is.
            throw t;
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    /**
     * Calls deploy on each task in argument order with the same context. An exception stops the
     * loop, so later tasks never run; an empty list does nothing.
     */
    private static void run(StartupContext context, StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(context);
        }
    }

    @Override
    protected void doStart(String[] args) {
        Timing.mainStarted();
        StartupContext context = STARTUP_CONTEXT;
        // Arguments are placed on the context before the first runtime task runs.
        context.setCommandLineArguments(args);
        try {
            // Runtime order carries data between tasks. eventLoopCount (2nd) stores proxykey28 for
            // openSocket (28th). The Vert.x task (12th) stores proxykey64 for initializeRouter
            // (19th), finalizeRouter (25th) and openSocket. initializeRouter's proxykey112 feeds
            // finalizeRouter, whose proxykey131 feeds setupShutdown (26th). The startup event task
            // (27th) returns before the socket opens last.
            run(context, new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                    new VertxCoreProcessor$eventLoopCount1012482323(),
                    new AgroalProcessor$generateDataSourceBeans_109901991(),
                    new VertxCoreProcessor$createVertxContextHandlers_784870001(),
                    new HttpSecurityProcessor$initBasicAuth583370107(),
                    new ElytronPropertiesProcessor$configureFileRealmAuthConfig1255023268(),
                    new HibernateOrmProcessor$setupPersistenceProvider1531751146(),
                    new BannerProcessor$recordBanner_1279842229(),
                    new QuartzProcessor$quartzSupportBean_2083641442(),
                    new ThreadPoolSetup$createExecutor_1937095500(),
                    new SmallRyeContextPropagationProcessor$build1300494616(),
                    new VertxCoreProcessor$build_1776260624(),
                    new LoggingResourceProcessor$setupLoggingRuntimeInit_133753238(),
                    new FlywayProcessor$createBeansAndStartActions_1520831253(),
                    new SchedulerProcessor$build_265248617(),
                    new SyntheticBeansProcessor$initRuntime_975230615(),
                    new HibernateOrmProcessor$startPersistenceUnits1868654632(),
                    new ElytronSecurityLdapProcessor$configureLdapRealmAuthConfig1882363507(),
                    new VertxHttpProcessor$initializeRouter_2005395277(),
                    new ElytronSecurityJdbcProcessor$configureJdbcRealmAuthConfig_173765586(),
                    new ElytronDeploymentProcessor$build_1720347412(),
                    new ElytronDeploymentProcessor$loadRealm_1854033922(),
                    new ElytronDeploymentProcessor$identityManager_1083663394(),
                    new ResteasyStandaloneBuildStep$boot1173861480(),
                    new VertxHttpProcessor$finalizeRouter_617594651(),
                    new ShutdownListenerBuildStep$setupShutdown_1880196541(),
                    new LifecycleEventsBuildStep$startupEvent1144526294(),
                    new VertxHttpProcessor$openSocket_2064782366());
            // Reached only if every runtime task returned. It reports startup time under the name
            // "security" with the feature list and the active profile.
            Timing.printStartupTime("security", "1.0.0-SNAPSHOT", "2.2.3.Final",
                    "agroal, cdi, flyway, hibernate-orm, hibernate-orm-panache, jdbc-h2, narayana-jta, quartz, resteasy, "
                            + "resteasy-jackson, scheduler, security, security-jdbc, security-ldap, security-properties-file, "
                            + "smallrye-context-propagation",
                    ProfileManager.getActiveProfile(), false, false);
        } catch (Throwable t) {
            // Same failure path as static init: log, console fallback, close.
            failed(context, t);
            // Unlike static init, the cause is wrapped in a RuntimeException with a fixed message,
            // so callers see one unchecked type.
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    /**
     * Shared failure path; each caller rethrows right after it returns.
     */
    private static void failed(StartupContext context, Throwable t) {
        // The message names the active profile, so a failure under a non-default profile can be
        // told apart in the log.
        LOG.error("Failed to start application (with profile " + ProfileManager.getActiveProfile() + ")", t);
        // Logging may not be set up yet: whatever it holds back goes to the console.
        if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
            InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { new ConsoleHandler() });
        }
        // Closes the context just as doStop would, though only the tasks that ran before the
        // failure had a chance to use it.
        context.close();
    }

    @Override
    protected void doStop() {
        // Closes the context that both phases filled; doStart and doStop share it through the
        // static field.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Same name that doStart passes to printStartupTime.
        return "security";
    }
}
