/*
 * Observes StartupEvent for the QuartzScheduler bean. On notify it gets the scheduler instance
 * from the ArC container through the given bean and calls start with the event, at priority
 * PLATFORM_BEFORE.
 */
package io.quarkus.quartz.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.runtime.StartupEvent;

import java.lang.reflect.Type;

import javax.enterprise.inject.spi.EventContext;
import javax.interceptor.Interceptor;

/**
 * Observer of StartupEvent that starts the QuartzScheduler: the event makes ArC create the scheduler
 * through QuartzScheduler_Bean, before the observers of the application.
 */
public class QuartzScheduler_Observer_start implements InjectableObserverMethod
{

    /**
     * Bean used both to look up the scheduler instance and to report the declaring bean
     * identifier.
     */
    private final QuartzScheduler_Bean bean;

    public QuartzScheduler_Observer_start(QuartzScheduler_Bean bean)
    {
        this.bean = bean;
    }

    public Class getBeanClass()
    {
        return QuartzScheduler.class;
    }

    public Type getObservedType()
    {
        return StartupEvent.class;
    }

    public int getPriority()
    {
        return Interceptor.Priority.PLATFORM_BEFORE;
    }

    public String getDeclaringBeanIdentifier()
    {
        return this.bean.getIdentifier();
    }

    public void notify(EventContext context)
    {
        // Looked up on each notification instead of cached in a field.
        QuartzScheduler scheduler = (QuartzScheduler) Arc.container().instance(this.bean).get();
        scheduler.start((StartupEvent) context.getEvent());
    }
}
