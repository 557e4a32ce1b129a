/*
 * Builds the full list of bean descriptors that the ArC container starts with, plus the one
 * observer. Synthetic beans defer to suppliers that startup tasks record under matching
 * identifiers, config beans wrap already-read configuration objects, and class beans are built by
 * reflection. Producer beans are registered next to the class bean that declares their method and
 * call into it. The descriptors are linked only through the objects passed between them here, so a
 * bean that others are built from has to be created first and kept in a variable.
 */
package io.quarkus.arc.setup;

import io.agroal.api.AgroalDataSource;
import io.netty.channel.EventLoopGroup;
import io.quarkus.agroal.runtime.DataSourceSupport;
import io.quarkus.agroal.runtime.DataSources;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.datasource.runtime.DataSourcesExcludedFromHealthChecks;
import io.quarkus.elytron.security.runtime.DefaultRoleDecoder;
import io.quarkus.elytron.security.runtime.ElytronPasswordIdentityProvider;
import io.quarkus.elytron.security.runtime.ElytronSecurityDomainManager;
import io.quarkus.flyway.runtime.FlywayContainerProducer;
import io.quarkus.hibernate.orm.runtime.JPAConfig;
import io.quarkus.hibernate.orm.runtime.JPAConfigSupport;
import io.quarkus.hibernate.orm.runtime.RequestScopedSessionHolder;
import io.quarkus.hibernate.orm.runtime.TransactionSessions;
import io.quarkus.jackson.runtime.JacksonConfigSupport;
import io.quarkus.jdbc.h2.runtime.H2AgroalConnectionConfigurer;
import io.quarkus.jackson.runtime.ObjectMapperProducer;
import io.quarkus.narayana.jta.runtime.CDIDelegatingTransactionManager;
import io.quarkus.narayana.jta.runtime.NarayanaJtaProducers;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.quartz.runtime.QuartzScheduler_Bean;
import io.quarkus.quartz.runtime.QuartzScheduler_Observer_start;
import io.quarkus.quartz.runtime.QuartzSupport;
import io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.runtime.SchedulerContext;
import io.quarkus.security.runtime.IdentityProviderManagerCreator;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest_ClientProxy;
import io.quarkus.vertx.http.runtime.RouterProducer;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.vertx.core.Vertx;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.flywaydb.core.Flyway;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * The beans of this application: the synthetic beans of both SyntheticBeansProcessor maps, by their
 * identifiers; the configuration roots that beans inject; the runtime classes that the startup
 * tasks, recorders and beans look up, with their producers; and the Quartz scheduler.
 */
public class Default_ComponentsProvider implements ComponentsProvider
{

    public Components getComponents()
    {
        // Raw list: it mixes SupplierBean, ClassBean, ProducerBean and QuartzScheduler_Bean
        // descriptors.
        List beans = new ArrayList();
        // The identifier must equal the key the startup task stores its supplier under; the map is
        // only read when the bean is first created, so the task only has to run before the first
        // lookup, not before this line.
        beans.add(SupplierBean.synthetic("io_quarkus_datasource_runtime_DataSourcesExcludedFromHealthChecks_97d170e1550eee4afc0af065b78cda302a97674c", DataSourcesExcludedFromHealthChecks.class, new Type[] { DataSourcesExcludedFromHealthChecks.class, Object.class }));
        // The type array is the exact set of types this bean answers to, so it can be injected as
        // SessionFactory or as EntityManagerFactory.
        beans.add(SupplierBean.synthetic("org_hibernate_SessionFactory_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", SessionFactory.class, new Type[] { SessionFactory.class, EntityManagerFactory.class, Object.class }));
        beans.add(SupplierBean.synthetic("io_quarkus_hibernate_orm_runtime_JPAConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", JPAConfigSupport.class, new Type[] { JPAConfigSupport.class, Object.class }));
        beans.add(SupplierBean.synthetic("io_quarkus_jackson_runtime_JacksonConfigSupport_97d170e1550eee4afc0af065b78cda302a97674c", JacksonConfigSupport.class, new Type[] { JacksonConfigSupport.class, Object.class }));
        beans.add(SupplierBean.synthetic("org_hibernate_Session_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", Session.class, new Type[] { Session.class, EntityManager.class, Object.class }));
        beans.add(SupplierBean.synthetic("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", DataSourceSupport.class, new Type[] { DataSourceSupport.class, Object.class }));
        // This bean and the one built three lines below share the type EventLoopGroup and differ
        // only by qualifier; because a qualifier is given, BaseBean gives each one that qualifier
        // plus @Any instead of the default qualifiers.
        beans.add(SupplierBean.synthetic("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", EventLoopGroup.class, new Type[] { EventLoopGroup.class, Object.class }, BossEventLoopGroup.Literal.INSTANCE));
        beans.add(SupplierBean.synthetic("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", Vertx.class, new Type[] { Vertx.class, Object.class }));
        beans.add(SupplierBean.synthetic("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", SmallRyeManagedExecutor.class, new Type[] { SmallRyeManagedExecutor.class, ManagedExecutor.class, Object.class }));
        beans.add(SupplierBean.synthetic("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", BasicAuthenticationMechanism.class, new Type[] { BasicAuthenticationMechanism.class, HttpAuthenticationMechanism.class, Object.class }));
        beans.add(SupplierBean.synthetic("org_flywaydb_core_Flyway_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", Flyway.class, new Type[] { Flyway.class, Object.class }));
        // Kept in a variable, as are quartzSupport and schedulerRuntimeConfig, because the Quartz
        // scheduler bean below is built from these three descriptors.
        SupplierBean schedulerContext = SupplierBean.synthetic("io_quarkus_scheduler_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c", SchedulerContext.class, new Type[] { SchedulerContext.class, Object.class });
        beans.add(schedulerContext);
        // The anonymous AnnotationLiteral subclass supplies the @CommandLineArguments qualifier,
        // so this String[] bean is found only through that qualifier.
        beans.add(SupplierBean.synthetic("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", String[].class, new Type[] { String[].class, Object.class }, new AnnotationLiteral<CommandLineArguments>() {}));
        beans.add(SupplierBean.synthetic("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", EventLoopGroup.class, new Type[] { EventLoopGroup.class, Object.class }, MainEventLoopGroup.Literal.INSTANCE));
        beans.add(SupplierBean.synthetic("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", AgroalDataSource.class, new Type[] { AgroalDataSource.class, DataSource.class, Object.class }));
        SupplierBean quartzSupport = SupplierBean.synthetic("io_quarkus_quartz_runtime_QuartzSupport_97d170e1550eee4afc0af065b78cda302a97674c", QuartzSupport.class, new Type[] { QuartzSupport.class, Object.class });
        beans.add(quartzSupport);

        // Each config bean takes the root's class name as identifier and always returns the same
        // root object.
        beans.add(SupplierBean.config(Config.DataSourcesBuildTimeConfig));
        beans.add(SupplierBean.config(Config.DataSourcesRuntimeConfig));
        beans.add(SupplierBean.config(Config.DataSourcesJdbcBuildTimeConfig));
        beans.add(SupplierBean.config(Config.DataSourcesJdbcRuntimeConfig));
        beans.add(SupplierBean.config(Config.FlywayRuntimeConfig));
        beans.add(SupplierBean.config(Config.FlywayBuildTimeConfig));
        SupplierBean schedulerRuntimeConfig = SupplierBean.config(Config.SchedulerRuntimeConfig);
        beans.add(schedulerRuntimeConfig);

        // The class bean is kept so the ProducerBean below can call getDomain on its instance.
        ClassBean domainManager = new ClassBean(ElytronSecurityDomainManager.class, ApplicationScoped.class);
        beans.add(domainManager);
        // The producer is Dependent, so each injection calls getDomain again on the one
        // application-scoped ElytronSecurityDomainManager; its identifier is the declaring
        // identifier plus "#getDomain".
        beans.add(new ProducerBean(domainManager, "getDomain", Dependent.class));
        beans.add(new ClassBean(DefaultRoleDecoder.class, ApplicationScoped.class));
        beans.add(new ClassBean(ElytronPasswordIdentityProvider.class, ApplicationScoped.class));
        ClassBean identityProviderManagerCreator = new ClassBean(IdentityProviderManagerCreator.class, ApplicationScoped.class);
        beans.add(identityProviderManagerCreator);
        beans.add(new ProducerBean(identityProviderManagerCreator, "ipm", ApplicationScoped.class));
        beans.add(new ClassBean(HttpAuthenticator.class, ApplicationScoped.class));
        // The constructor reference serves as the proxy factory; since this bean is request
        // scoped, injecting it returns the proxy, which reaches the current request's instance
        // through contextualInstance.
        beans.add(new ClassBean(CurrentVertxRequest.class, RequestScoped.class, CurrentVertxRequest_ClientProxy::new));
        beans.add(new ClassBean(RouterProducer.class, Singleton.class));
        beans.add(new ClassBean(DataSources.class, Singleton.class));
        beans.add(new ClassBean(H2AgroalConnectionConfigurer.class, ApplicationScoped.class));
        beans.add(new ClassBean(FlywayContainerProducer.class, Singleton.class));
        beans.add(new ClassBean(JPAConfig.class, Singleton.class));
        beans.add(new ClassBean(TransactionSessions.class, ApplicationScoped.class));
        beans.add(new ClassBean(RequestScopedSessionHolder.class, RequestScoped.class));
        beans.add(new ClassBean(CDIDelegatingTransactionManager.class, Singleton.class));
        // The declaring bean is Dependent, so each time one of its two producers creates a value a
        // new NarayanaJtaProducers is built first; the producers are ApplicationScoped, so that
        // happens once per context.
        ClassBean jtaProducers = new ClassBean(NarayanaJtaProducers.class, Dependent.class);
        beans.add(jtaProducers);
        beans.add(new ProducerBean(jtaProducers, "userTransaction", ApplicationScoped.class));
        beans.add(new ProducerBean(jtaProducers, "transactionSynchronizationRegistry", ApplicationScoped.class));
        ClassBean objectMapperProducer = new ClassBean(ObjectMapperProducer.class, ApplicationScoped.class);
        beans.add(objectMapperProducer);
        // Producer scope and declaring scope are independent: the ObjectMapper is a Singleton even
        // though its producer class is ApplicationScoped.
        beans.add(new ProducerBean(objectMapperProducer, "objectMapper", Singleton.class));
        beans.add(new ClassBean(QuarkusObjectMapperContextResolver.class, ApplicationScoped.class));
        // Dependent like jtaProducers, so a new provider is built when its Singleton producer
        // below first creates its value.
        ClassBean contextPropagationProvider = new ClassBean(SmallRyeContextPropagationProvider.class, Dependent.class);
        beans.add(contextPropagationProvider);
        beans.add(new ProducerBean(contextPropagationProvider, "getAllThreadContext", Singleton.class));

        // The three descriptors are passed in rather than looked up, so they must all be in the
        // list above for the container to resolve them as well.
        QuartzScheduler_Bean quartzScheduler = new QuartzScheduler_Bean(schedulerContext, quartzSupport, schedulerRuntimeConfig);
        beans.add(quartzScheduler);
        // Resolved by method name on QuartzScheduler_Bean's bean class, so that class must declare
        // produceQuartzScheduler or ProducerBean throws IllegalArgumentException here.
        beans.add(new ProducerBean(quartzScheduler, "produceQuartzScheduler", Singleton.class));
        // The only observer, bound to the same scheduler descriptor that is in the bean list.
        List observers = Collections.singletonList(new QuartzScheduler_Observer_start(quartzScheduler));
        return new Components(beans, observers, Collections.emptyList(), Collections.emptyMap());
    }
}
