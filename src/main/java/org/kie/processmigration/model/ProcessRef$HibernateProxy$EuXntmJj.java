/*
 * Stands in for a ProcessRef entity. Each overridden accessor, fluent setter and Object method
 * forwards to ProxyConfiguration.InterceptorDispatcher.intercept with its reflected Method, its
 * arguments, a fallback value and this instance's interceptor. The static initializer resolves the
 * handles once, and $$_hibernate_set_interceptor supplies the interceptor, which is null until
 * then. Unlike the Plan counterpart, it forwards no persistence calls. It forwards only the
 * container and process identifiers, equality, hashing, toString, clone and the two HibernateProxy
 * methods.
 */
package org.kie.processmigration.model;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

import lombok.SneakyThrows;

public class ProcessRef$HibernateProxy$EuXntmJj extends ProcessRef implements HibernateProxy,
        ProxyConfiguration {
    /**
     * This field is read by every override and written only by $$_hibernate_set_interceptor, so it
     * is null until that setter has run.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    /**
     * Each handle is shared by all instances and assigned once in the static block, and it
     * identifies the called method to the interceptor.
     */
    private static final java.lang.reflect.Method equalsMethod;
    private static final java.lang.reflect.Method getHibernateLazyInitializerMethod;
    private static final java.lang.reflect.Method setContainerIdMethod;
    private static final java.lang.reflect.Method getContainerIdMethod;
    private static final java.lang.reflect.Method toStringMethod;
    private static final java.lang.reflect.Method canEqualMethod;
    private static final java.lang.reflect.Method writeReplaceMethod;
    private static final java.lang.reflect.Method setProcessIdMethod;
    private static final java.lang.reflect.Method cloneMethod;
    private static final java.lang.reflect.Method getProcessIdMethod;
    private static final java.lang.reflect.Method hashCodeMethod;

    @Override
    @SneakyThrows
    protected Object clone() throws CloneNotSupportedException {
        // clone stays protected to match Object.clone. @SneakyThrows lets any Throwable from
        // intercept escape even though only CloneNotSupportedException is declared.
        return ProxyConfiguration.InterceptorDispatcher
                .intercept(this, cloneMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @Override
    @SneakyThrows
    public boolean equals(final Object o) {
        // The fallback is false because the result is unboxed to boolean, and a null would throw
        // NullPointerException.
        return (Boolean) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, equalsMethod, new Object[]{o},
                        false,
                        this.$$_hibernate_interceptor);
    }

    @Override
    @SneakyThrows
    public String toString() {
        return (String) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, toStringMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @Override
    @SneakyThrows
    public int hashCode() {
        // Whenever the dispatcher returns the fallback 0, the hash code is 0.
        return (Integer) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, hashCodeMethod, new Object[0],
                        0,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public String getContainerId() {
        return (String) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getContainerIdMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public ProcessRef setContainerId(final String containerId) {
        // The result is cast to ProcessRef rather than being this, so a fluent chain continues on
        // the interceptor's returned object, or on null if the fallback comes back.
        return (ProcessRef) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setContainerIdMethod, new Object[]{containerId},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public String getProcessId() {
        return (String) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getProcessIdMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public ProcessRef setProcessId(final String processId) {
        return (ProcessRef) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setProcessIdMethod, new Object[]{processId},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    protected boolean canEqual(final Object other) {
        // canEqual forwards its argument in a one-element array, with false as the fallback for
        // the boolean unboxing.
        return (Boolean) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, canEqualMethod, new Object[]{other},
                        false,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Object writeReplace() {
        // The result is an uncast Object, matching the return type that HibernateProxy declares
        // for writeReplace.
        return ProxyConfiguration.InterceptorDispatcher
                .intercept(this, writeReplaceMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public LazyInitializer getHibernateLazyInitializer() {
        return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getHibernateLazyInitializerMethod,
                        new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    /**
     * Each call replaces the interceptor used by all later method calls on this instance.
     */
    public void $$_hibernate_set_interceptor(
            ProxyConfiguration.Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    static {
        try {
            // equals, toString and hashCode are looked up on ProcessRef, so the handles refer to
            // ProcessRef's public overrides.
            equalsMethod = ProcessRef.class.getMethod("equals", Object.class);
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            setContainerIdMethod = ProcessRef.class.getMethod("setContainerId", String.class);
            getContainerIdMethod = ProcessRef.class.getMethod("getContainerId");
            toStringMethod = ProcessRef.class.getMethod("toString");
            // getMethod sees only public members, so the protected canEqual needs
            // getDeclaredMethod. That lookup succeeds only if ProcessRef declares canEqual itself.
            canEqualMethod = ProcessRef.class.getDeclaredMethod("canEqual", Object.class);
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            setProcessIdMethod = ProcessRef.class.getMethod("setProcessId", String.class);
            // clone is protected and declared on Object, so it is looked up there with
            // getDeclaredMethod.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            getProcessIdMethod = ProcessRef.class.getMethod("getProcessId");
            hashCodeMethod = ProcessRef.class.getMethod("hashCode");
        } catch (NoSuchMethodException e) {
            // A missing method leaves a static final handle unassigned, so initialization fails.
            // The class is then unusable, and later uses fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
