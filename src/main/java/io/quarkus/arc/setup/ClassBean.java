/*
 * Describes a bean that is a plain class and builds its instances by reflection. create picks a
 * constructor, resolves each parameter through BaseBean.inject, fills annotated fields up the
 * superclass chain and then runs the @PostConstruct callbacks. destroy runs @PreDestroy and
 * releases the creational context. When a proxy factory is given, every lookup gets that one
 * proxy, and contextualInstance reaches the scoped object behind it.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Inject;
import javax.inject.Qualifier;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Bean descriptor of a class: built through its @Inject constructor (or its only one, or the no-arg
 * one), then its @Inject and @ConfigProperty fields, then its @PostConstruct methods; its @PreDestroy
 * methods run when its context destroys it. A normal-scoped bean that is injected once and used in
 * many contexts is handed out through its client proxy.
 */
public class ClassBean extends BaseBean
{

    /**
     * Built once in the constructor and shared by every lookup; null when no factory was given,
     * and then get falls through to the scope's context.
     */
    private final Object clientProxy;

    public ClassBean(Class beanClass, Class scope)
    {
        this(beanClass, scope, null);
    }

    public ClassBean(Class beanClass, Class scope, Function<ClassBean, Object> clientProxyFactory)
    {
        super(beanClass.getName(), beanClass, scope, typesOf(beanClass), qualifiersOf(beanClass));
        // The factory runs while clientProxy is still null, so a get call made from inside the
        // factory would reach the contextual instance, not a proxy.
        this.clientProxy = clientProxyFactory == null ? null : clientProxyFactory.apply(this);
    }

    public Object get(CreationalContext context)
    {
        return this.clientProxy != null ? this.clientProxy : super.get(context);
    }

    /** The contextual instance behind the client proxy. */
    public Object contextualInstance()
    {
        // Bypasses the proxy check above; the null context is only used when the scope is
        // Dependent, since other scopes build their own CreationalContextImpl.
        return super.get(null);
    }

    public Object create(CreationalContext context)
    {
        try
        {
            // Example: with no @Inject constructor and two declared constructors, the no-arg one
            // is used; if there is none, the NoSuchMethodException is wrapped below as
            // IllegalStateException.
            Constructor constructor = constructor(getBeanClass());
            constructor.setAccessible(true);
            Object[] arguments = new Object[constructor.getParameterCount()];
            for (int i = 0; i < arguments.length; i++)
            {
                arguments[i] = inject(context, constructor.getGenericParameterTypes()[i], constructor.getParameterAnnotations()[i], constructor, i);
            }
            Object instance = constructor.newInstance(arguments);
            // Stops before Object, so subclass fields are set before inherited ones; each field
            // gets position -1, as it has no parameter index.
            for (Class type = getBeanClass(); type != Object.class; type = type.getSuperclass())
            {
                for (Field field : type.getDeclaredFields())
                {
                    if (field.isAnnotationPresent(Inject.class) || field.isAnnotationPresent(ConfigProperty.class))
                    {
                        field.setAccessible(true);
                        field.set(instance, inject(context, field.getGenericType(), field.getAnnotations(), field, -1));
                    }
                }
            }
            // Callbacks run only after every field is set, and only methods declared on the bean
            // class itself are scanned.
            invokeAnnotated(instance, PostConstruct.class);
            return instance;
        }
        catch (InvocationTargetException e)
        {
            // Caught before its supertype, so the exception thrown by the constructor or a
            // callback is reported instead of the reflective wrapper.
            throw new IllegalStateException("Cannot create " + getBeanClass().getName(), e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create " + getBeanClass().getName(), e);
        }
    }

    public void destroy(Object instance, CreationalContext context)
    {
        try
        {
            invokeAnnotated(instance, PreDestroy.class);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot destroy " + getBeanClass().getName(), e);
        }
        finally
        {
            // In finally, so the context is released even when a @PreDestroy method throws.
            context.release();
        }
    }

    private static Annotation[] qualifiersOf(Class beanClass)
    {
        // Keeps only annotations that are themselves marked @Qualifier; an empty result gives the
        // bean the default qualifiers in BaseBean.
        return Arrays.stream(beanClass.getAnnotations()).filter(annotation -> annotation.annotationType().isAnnotationPresent(Qualifier.class)).toArray(Annotation[]::new);
    }

    private static Constructor constructor(Class beanClass) throws NoSuchMethodException
    {
        Constructor[] constructors = beanClass.getDeclaredConstructors();
        for (Constructor constructor : constructors)
        {
            if (constructor.isAnnotationPresent(Inject.class))
            {
                return constructor;
            }
        }
        return constructors.length == 1 ? constructors[0] : beanClass.getDeclaredConstructor();
    }

    private void invokeAnnotated(Object instance, Class annotation) throws ReflectiveOperationException
    {
        for (Method method : getBeanClass().getDeclaredMethods())
        {
            if (method.isAnnotationPresent(annotation))
            {
                method.setAccessible(true);
                method.invoke(instance);
            }
        }
    }
}
