package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

import lombok.SneakyThrows;

/**
 * Extending PanacheEntity lets the proxy be used wherever the entity type is expected, while the
 * two Hibernate interfaces let Hibernate recognise it and install its interceptor.
 */
public class PanacheEntity$HibernateProxy$hEcD4YdA extends PanacheEntity implements HibernateProxy, ProxyConfiguration
{

    /**
     * Shared by every forwarding method; it changes only when $$_hibernate_set_interceptor is
     * called.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    /**
     * Tells the interceptor which method was invoked; each handle is resolved once for the whole
     * class.
     */
    private static final Method persistMethod;
    private static final Method getHibernateLazyInitializerMethod;
    private static final Method toStringMethod;
    private static final Method persistAndFlushMethod;
    private static final Method equalsMethod;
    private static final Method writeReplaceMethod;
    private static final Method cloneMethod;
    private static final Method hashCodeMethod;
    private static final Method deleteMethod;
    private static final Method isPersistentMethod;

    @SneakyThrows
    public boolean equals(Object other)
    {
        // The single argument travels in a one-element array, and false is the default result; the
        // Boolean cast is unboxed, so a null result would throw NullPointerException.
        return ((Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, equalsMethod, new Object[] { other }, false, $$_hibernate_interceptor)).booleanValue();
    }

    @SneakyThrows
    public int hashCode()
    {
        // A default of 0 matches the int return type; unboxing a null Integer would throw
        // NullPointerException.
        return ((Integer) ProxyConfiguration.InterceptorDispatcher.intercept(this, hashCodeMethod, new Object[0], 0, $$_hibernate_interceptor)).intValue();
    }

    @SneakyThrows
    protected Object clone() throws CloneNotSupportedException
    {
        return ProxyConfiguration.InterceptorDispatcher.intercept(this, cloneMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public void delete()
    {
        // The interceptor's result is discarded because the method returns nothing.
        ProxyConfiguration.InterceptorDispatcher.intercept(this, deleteMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public void persistAndFlush()
    {
        ProxyConfiguration.InterceptorDispatcher.intercept(this, persistAndFlushMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public boolean isPersistent()
    {
        return ((Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, isPersistentMethod, new Object[0], false, $$_hibernate_interceptor)).booleanValue();
    }

    @SneakyThrows
    public void persist()
    {
        ProxyConfiguration.InterceptorDispatcher.intercept(this, persistMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public String toString()
    {
        return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public Object writeReplace()
    {
        return ProxyConfiguration.InterceptorDispatcher.intercept(this, writeReplaceMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public LazyInitializer getHibernateLazyInitializer()
    {
        return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher.intercept(this, getHibernateLazyInitializerMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    public void $$_hibernate_set_interceptor(ProxyConfiguration.Interceptor interceptor)
    {
        this.$$_hibernate_interceptor = interceptor;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to type variable T is unchecked, so a checked throwable passes out without a
        // throws clause; the RuntimeException return type lets callers write throw rethrow(...) so
        // the compiler sees the branch end.
        throw (T) thrown;
    }

    static
    {
        try
        {
            // Panache operations are looked up on PanacheEntityBase, proxy operations on
            // HibernateProxy, and the object methods on Object.
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            // toString is resolved through PanacheEntity, unlike the other object methods, which
            // are resolved through Object.
            toStringMethod = PanacheEntity.class.getMethod("toString");
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            // getDeclaredMethod is needed because clone is protected, and getMethod finds only
            // public methods.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
        }
        catch (Throwable thrown)
        {
            // Any failed lookup leaves the initializer unchecked, so initializing the class fails
            // and the proxy type cannot be used.
            throw rethrow(thrown);
        }
    }
}
