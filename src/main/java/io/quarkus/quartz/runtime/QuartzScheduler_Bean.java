/*
 * Creates, scopes and destroys the singleton QuartzScheduler for the ArC container. The
 * constructor prepares one reference provider for each of QuartzScheduler's six constructor
 * parameters. The scheduler context and runtime config are wrapped as current-injection-point
 * providers, the Quartz support supplier is kept as given, and providers are built here for the
 * skipped-execution event, the Instance of Job and the Instance of UserTransaction. create()
 * resolves these in constructor order, each under a child creational context, and calls the
 * constructor. get(CreationalContext) goes through the active Singleton context, and destroy()
 * stops the scheduler and then releases its context. Equality rests only on the fixed identifier
 * string.
 */
package io.quarkus.quartz.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.Reflections;
import io.quarkus.scheduler.runtime.SchedulerContext;
import io.quarkus.scheduler.runtime.SchedulerRuntimeConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.inject.Singleton;

/**
 * Also implements Supplier, and get() returns the bean itself.
 */
public class QuartzScheduler_Bean implements InjectableBean, Supplier
{

    /**
     * The types this bean can be resolved by, fixed in the constructor and exposed read-only
     * through getTypes.
     */
    private final Set types;
    /**
     * Each of these suppliers yields an InjectableReferenceProvider, which create() casts to and
     * uses to obtain one constructor argument.
     */
    private final Supplier schedulerContextSupplier;
    private final Supplier skippedExecutionEventSupplier;
    private final Supplier jobInstanceSupplier;
    private final Supplier quartzSupportSupplier;
    private final Supplier userTransactionSupplier;
    private final Supplier runtimeConfigSupplier;

    /**
     * The context and config suppliers are wrapped so their values know the injection point they
     * fill, while quartzSupportSupplier is stored unchanged.
     */
    public QuartzScheduler_Bean(Supplier schedulerContextProvider, Supplier quartzSupportSupplier, Supplier runtimeConfigProvider)
    {
        try
        {
            // Every class lookup below initializes the class it loads; a class that cannot be
            // loaded fails the whole constructor through the catch at the end.
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Set contextQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet contextAnnotations = new HashSet();
            // The constructor handle, together with parameter index 0, names the injection point
            // being filled; the same six-parameter signature is looked up again for each
            // dependency.
            Constructor contextConstructor = Reflections.findConstructor(QuartzScheduler.class, new Class[] { SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class });
            Class contextType = Class.forName("io.quarkus.scheduler.runtime.SchedulerContext", true, classLoader);
            CurrentInjectionPointProvider contextProvider = new CurrentInjectionPointProvider(this, schedulerContextProvider, contextType, contextQualifiers, contextAnnotations, contextConstructor, 0);
            this.schedulerContextSupplier = new FixedValueSupplier(contextProvider);
            this.quartzSupportSupplier = quartzSupportSupplier;
            Set configQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            HashSet configAnnotations = new HashSet();
            Constructor configConstructor = Reflections.findConstructor(QuartzScheduler.class, new Class[] { SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class });
            Class configType = Class.forName("io.quarkus.scheduler.runtime.SchedulerRuntimeConfig", true, classLoader);
            // Index 2 matches SchedulerRuntimeConfig's position in the QuartzScheduler
            // constructor.
            CurrentInjectionPointProvider configProvider = new CurrentInjectionPointProvider(this, runtimeConfigProvider, configType, configQualifiers, configAnnotations, configConstructor, 2);
            this.runtimeConfigSupplier = new FixedValueSupplier(configProvider);
            // The event injection point gets its own set holding only the Default literal, rather
            // than the shared IP_DEFAULT_QUALIFIERS used by the other dependencies.
            HashSet eventQualifiers = new HashSet();
            eventQualifiers.add(Default.Literal.INSTANCE);
            Type[] eventTypeArguments = new Type[1];
            eventTypeArguments[0] = Class.forName("io.quarkus.scheduler.SkippedExecution", true, Thread.currentThread().getContextClassLoader());
            Class eventRawType = Class.forName("javax.enterprise.event.Event", true, Thread.currentThread().getContextClassLoader());
            // This builds the parameterized type Event of SkippedExecution, which selects the
            // events that can be fired through the injected object.
            ParameterizedTypeImpl eventType = new ParameterizedTypeImpl(eventRawType, eventTypeArguments);
            EventProvider eventProvider = new EventProvider(eventType, eventQualifiers);
            this.skippedExecutionEventSupplier = new FixedValueSupplier(eventProvider);
            Set jobQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] jobTypeArguments = new Type[1];
            jobTypeArguments[0] = Class.forName("org.quartz.Job", true, Thread.currentThread().getContextClassLoader());
            Class jobRawType = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            // This builds Instance of Job; the provider below binds it to constructor parameter 4.
            ParameterizedTypeImpl jobInstanceType = new ParameterizedTypeImpl(jobRawType, jobTypeArguments);
            HashSet jobAnnotations = new HashSet();
            Constructor jobConstructor = Reflections.findConstructor(QuartzScheduler.class, new Class[] { SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class });
            InstanceProvider jobProvider = new InstanceProvider(jobInstanceType, jobQualifiers, this, jobAnnotations, jobConstructor, 4);
            this.jobInstanceSupplier = new FixedValueSupplier(jobProvider);
            Set transactionQualifiers = Qualifiers.IP_DEFAULT_QUALIFIERS;
            Type[] transactionTypeArguments = new Type[1];
            transactionTypeArguments[0] = Class.forName("javax.transaction.UserTransaction", true, Thread.currentThread().getContextClassLoader());
            Class transactionRawType = Class.forName("javax.enterprise.inject.Instance", true, Thread.currentThread().getContextClassLoader());
            // This builds Instance of UserTransaction for parameter 5; if the UserTransaction
            // class cannot be loaded, Class.forName throws and the bean cannot be built.
            ParameterizedTypeImpl transactionInstanceType = new ParameterizedTypeImpl(transactionRawType, transactionTypeArguments);
            HashSet transactionAnnotations = new HashSet();
            Constructor transactionConstructor = Reflections.findConstructor(QuartzScheduler.class, new Class[] { SchedulerContext.class, QuartzSupport.class, SchedulerRuntimeConfig.class, Event.class, Instance.class, Instance.class });
            InstanceProvider transactionProvider = new InstanceProvider(transactionInstanceType, transactionQualifiers, this, transactionAnnotations, transactionConstructor, 5);
            this.userTransactionSupplier = new FixedValueSupplier(transactionProvider);
            // The bean can be looked up as Object, QuartzScheduler or Scheduler.
            HashSet beanTypes = new HashSet();
            Class objectType = Class.forName("java.lang.Object", true, classLoader);
            beanTypes.add(objectType);
            Class schedulerImplType = Class.forName("io.quarkus.quartz.runtime.QuartzScheduler", true, classLoader);
            beanTypes.add(schedulerImplType);
            Class schedulerType = Class.forName("io.quarkus.scheduler.Scheduler", true, classLoader);
            beanTypes.add(schedulerType);
            this.types = Collections.unmodifiableSet(beanTypes);
        }
        catch (Throwable thrown)
        {
            // Any failure, checked or not, is rethrown unwrapped.
            throw rethrow(thrown);
        }
    }

    public String getIdentifier()
    {
        // equals compares other beans against this value, so the two literals must stay identical.
        return "a9426a1ed332ba393807c19fdbd8bbeeaab3b464";
    }

    public Object get()
    {
        return this;
    }

    public void destroy(QuartzScheduler scheduler, CreationalContext context)
    {
        // The scheduler is shut down before its creational context is released, so dependents
        // created for its injection points are freed only after it has stopped.
        scheduler.destroy();
        context.release();
    }

    public void destroy(Object instance, CreationalContext context)
    {
        // Any instance that is not a QuartzScheduler fails this cast with ClassCastException.
        this.destroy((QuartzScheduler) instance, context);
    }

    public QuartzScheduler create(CreationalContext context)
    {
        // Each provider gets a child of the given context, so releasing the parent in destroy()
        // also releases what each dependency created.
        Object contextProvider = this.schedulerContextSupplier.get();
        CreationalContextImpl contextChild = CreationalContextImpl.child((InjectableReferenceProvider) contextProvider, context);
        Object schedulerContext = ((InjectableReferenceProvider) contextProvider).get(contextChild);
        Object supportProvider = this.quartzSupportSupplier.get();
        CreationalContextImpl supportChild = CreationalContextImpl.child((InjectableReferenceProvider) supportProvider, context);
        Object quartzSupport = ((InjectableReferenceProvider) supportProvider).get(supportChild);
        Object configProvider = this.runtimeConfigSupplier.get();
        CreationalContextImpl configChild = CreationalContextImpl.child((InjectableReferenceProvider) configProvider, context);
        Object runtimeConfig = ((InjectableReferenceProvider) configProvider).get(configChild);
        Object eventProvider = this.skippedExecutionEventSupplier.get();
        CreationalContextImpl eventChild = CreationalContextImpl.child((InjectableReferenceProvider) eventProvider, context);
        Object skippedExecutionEvent = ((InjectableReferenceProvider) eventProvider).get(eventChild);
        Object jobProvider = this.jobInstanceSupplier.get();
        CreationalContextImpl jobChild = CreationalContextImpl.child((InjectableReferenceProvider) jobProvider, context);
        Object jobs = ((InjectableReferenceProvider) jobProvider).get(jobChild);
        Object transactionProvider = this.userTransactionSupplier.get();
        CreationalContextImpl transactionChild = CreationalContextImpl.child((InjectableReferenceProvider) transactionProvider, context);
        Object userTransaction = ((InjectableReferenceProvider) transactionProvider).get(transactionChild);
        // The argument order must match the constructor signature looked up in the constructor,
        // and the injection point indices 0, 2, 4 and 5 refer to that same order.
        return new QuartzScheduler((SchedulerContext) schedulerContext, (QuartzSupport) quartzSupport, (SchedulerRuntimeConfig) runtimeConfig, (Event) skippedExecutionEvent, (Instance) jobs, (Instance) userTransaction);
    }

    public QuartzScheduler get(CreationalContext context)
    {
        ArcContainer container = Arc.container();
        CreationalContextImpl creationalContext = new CreationalContextImpl(this);
        // The Singleton context returns its existing instance or has this bean create one, so
        // repeated calls yield the same scheduler.
        return (QuartzScheduler) container.getActiveContext(Singleton.class).get(this, creationalContext);
    }

    public Set getTypes()
    {
        return this.types;
    }

    public Class getScope()
    {
        // This must agree with the context used in get(), or instances would be stored under the
        // wrong scope.
        return Singleton.class;
    }

    public Class getBeanClass()
    {
        return QuartzScheduler.class;
    }

    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null)
        {
            return false;
        }
        else
        {
            // Any InjectableBean reporting the same identifier counts as equal, even if it is a
            // different object.
            return other instanceof InjectableBean ?
                    "a9426a1ed332ba393807c19fdbd8bbeeaab3b464".equals(((InjectableBean) other).getIdentifier()) : false;
        }
    }

    public int hashCode()
    {
        // Equality depends only on the fixed identifier, so a constant hash keeps equal beans'
        // hashes equal.
        return 2144368162;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast to T lets the constructor rethrow checked exceptions without
        // declaring them.
        throw (T) thrown;
    }
}
