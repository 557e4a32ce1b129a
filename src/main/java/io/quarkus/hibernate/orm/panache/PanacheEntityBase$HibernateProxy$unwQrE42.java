package io.quarkus.hibernate.orm.panache;

import java.lang.reflect.Method;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

import lombok.SneakyThrows;

/**
 * Subclassing PanacheEntityBase keeps the proxy type-compatible with the entity, and
 * HibernateProxy plus ProxyConfiguration mark it as a Hibernate proxy that accepts an interceptor.
 */
public class PanacheEntityBase$HibernateProxy$unwQrE42 extends PanacheEntityBase implements HibernateProxy, ProxyConfiguration
{

    /**
     * Read by every forwarding method and written only by $$_hibernate_set_interceptor.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    /**
     * Cached handles spare a reflective lookup on each call and identify the invoked method to the
     * interceptor.
     */
    private static final Method toStringMethod;
    private static final Method persistMethod;
    private static final Method getHibernateLazyInitializerMethod;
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
        // The argument is wrapped in a one-element array with false as the default; the result is
        // unboxed, so a null would throw NullPointerException.
        return ((Boolean) ProxyConfiguration.InterceptorDispatcher.intercept(this, equalsMethod, new Object[] { other }, false, $$_hibernate_interceptor)).booleanValue();
    }

    @SneakyThrows
    public String toString()
    {
        return (String) ProxyConfiguration.InterceptorDispatcher.intercept(this, toStringMethod, new Object[0], null, $$_hibernate_interceptor);
    }

    @SneakyThrows
    public int hashCode()
    {
        // Zero is the int default here; a null Integer result would fail when unboxed.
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
        // No result is needed, so the dispatcher's return value is ignored.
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
        // The unchecked cast to T lets a checked throwable escape undeclared; returning
        // RuntimeException lets call sites write throw rethrow(...) as a terminating statement.
        throw (T) thrown;
    }

    static
    {
        try
        {
            // Unlike the PanacheEntity proxy, toString is resolved on Object itself.
            toStringMethod = Object.class.getMethod("toString");
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            equalsMethod = Object.class.getMethod("equals", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            // clone is protected, so only getDeclaredMethod can find it.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Object.class.getMethod("hashCode");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
        }
        catch (Throwable thrown)
        {
            // A failed lookup escapes unchecked and aborts class initialization.
            throw rethrow(thrown);
        }
    }
}
