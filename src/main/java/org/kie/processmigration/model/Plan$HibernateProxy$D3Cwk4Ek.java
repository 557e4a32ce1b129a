/*
 * Stands in for a Plan entity. It subclasses Plan and overrides each accessor, fluent setter,
 * Panache persistence call and Object method shown here. Each override hands the call to
 * ProxyConfiguration.InterceptorDispatcher.intercept, together with a reflected Method, the call's
 * arguments, a fallback value and this instance's interceptor. The static initializer looks up
 * every Method handle once, when the class is initialized. $$_hibernate_set_interceptor installs
 * the interceptor for each instance. None of the overrides reads or writes Plan's own fields
 * directly, so the interceptor decides what each call actually does.
 */
package org.kie.processmigration.model;

import io.quarkus.hibernate.orm.panache.PanacheEntityBase;

import java.util.Map;

import org.hibernate.proxy.HibernateProxy;
import org.hibernate.proxy.LazyInitializer;
import org.hibernate.proxy.ProxyConfiguration;

import lombok.SneakyThrows;

/**
 * Extending Plan lets an instance be used wherever a Plan is expected. HibernateProxy adds
 * getHibernateLazyInitializer and writeReplace, and ProxyConfiguration adds
 * $$_hibernate_set_interceptor.
 */
public class Plan$HibernateProxy$D3Cwk4Ek extends Plan implements HibernateProxy,
        ProxyConfiguration {
    /**
     * Every override passes this field to the dispatcher. It has no initial value, so it stays
     * null until $$_hibernate_set_interceptor runs, and nothing in this class clears it.
     */
    private ProxyConfiguration.Interceptor $$_hibernate_interceptor;
    /**
     * Each static handle is shared by all instances and assigned only in the static block. Passing
     * it to intercept tells the interceptor which Plan, PanacheEntityBase, HibernateProxy or
     * Object method was called.
     */
    private static final java.lang.reflect.Method setNameMethod;
    private static final java.lang.reflect.Method persistMethod;
    private static final java.lang.reflect.Method getHibernateLazyInitializerMethod;
    private static final java.lang.reflect.Method canEqualMethod;
    private static final java.lang.reflect.Method getSourceMethod;
    private static final java.lang.reflect.Method toStringMethod;
    private static final java.lang.reflect.Method setTargetMethod;
    private static final java.lang.reflect.Method setDescriptionMethod;
    private static final java.lang.reflect.Method setMappingsMethod;
    private static final java.lang.reflect.Method getIdMethod;
    private static final java.lang.reflect.Method equalsMethod;
    private static final java.lang.reflect.Method cloneMethod;
    private static final java.lang.reflect.Method hashCodeMethod;
    private static final java.lang.reflect.Method getNameMethod;
    private static final java.lang.reflect.Method isPersistentMethod;
    private static final java.lang.reflect.Method setIdMethod;
    private static final java.lang.reflect.Method persistAndFlushMethod;
    private static final java.lang.reflect.Method getTargetMethod;
    private static final java.lang.reflect.Method writeReplaceMethod;
    private static final java.lang.reflect.Method deleteMethod;
    private static final java.lang.reflect.Method copyMethod;
    private static final java.lang.reflect.Method setSourceMethod;
    private static final java.lang.reflect.Method getMappingsMethod;
    private static final java.lang.reflect.Method getDescriptionMethod;

    @Override
    @SneakyThrows
    protected Object clone() throws CloneNotSupportedException {
        return ProxyConfiguration.InterceptorDispatcher
                .intercept(this, cloneMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public void delete() {
        // The Panache persistence calls go through the same dispatcher as the accessors. For a
        // void method the dispatcher's result, including the null fallback, is discarded.
        ProxyConfiguration.InterceptorDispatcher.intercept(
                this, deleteMethod, new Object[0],
                null,
                this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public void persistAndFlush() {
        ProxyConfiguration.InterceptorDispatcher
                .intercept(this, persistAndFlushMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public boolean isPersistent() {
        // The fallback is false rather than null because the result is unboxed to boolean, and a
        // null result would throw NullPointerException here.
        return (Boolean) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, isPersistentMethod, new Object[0],
                        false,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public void persist() {
        ProxyConfiguration.InterceptorDispatcher
                .intercept(this, persistMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @Override
    @SneakyThrows
    public boolean equals(final Object o) {
        // The compared object travels as the single element of the arguments array, so the
        // interceptor receives it unchanged.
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
        // The fallback 0 is boxed to Integer and unboxed back to int. Whenever the dispatcher
        // returns the fallback, the hash code is 0.
        return (Integer) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, hashCodeMethod, new Object[0],
                        0,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public String getName() {
        return (String) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getNameMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setName(final String name) {
        // The fluent setters cast the dispatcher's result to Plan instead of returning this. A
        // chain such as setName(n).setTarget(t) therefore continues on whatever object the
        // interceptor returns, or gets null if the null fallback comes back.
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setNameMethod, new Object[]{name},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Long getId() {
        return (Long) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getIdMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan copy(final Plan plan) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, copyMethod, new Object[]{plan},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public ProcessRef getTarget() {
        return (ProcessRef) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getTargetMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setTarget(final ProcessRef target) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setTargetMethod, new Object[]{target},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setMappings(final Map<String, String> mappings) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setMappingsMethod, new Object[]{mappings},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Map<String, String> getMappings() {
        // Because generics are erased, this cast checks only that the result is a Map, not its key
        // or value types.
        return (Map<String, String>) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getMappingsMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    protected boolean canEqual(final Object other) {
        // canEqual takes part in equality like equals and is forwarded the same way, with false as
        // its unboxing-safe fallback.
        return (Boolean) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, canEqualMethod, new Object[]{other},
                        false,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public String getDescription() {
        return (String) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getDescriptionMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setDescription(final String description) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setDescriptionMethod, new Object[]{description},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public ProcessRef getSource() {
        return (ProcessRef) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getSourceMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setId(final Long id) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setIdMethod, new Object[]{id},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Plan setSource(final ProcessRef source) {
        return (Plan) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, setSourceMethod, new Object[]{source},
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public Object writeReplace() {
        // The result is returned as a plain Object, because HibernateProxy declares writeReplace
        // with an Object return type.
        return ProxyConfiguration.InterceptorDispatcher
                .intercept(this, writeReplaceMethod, new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    @SneakyThrows
    public LazyInitializer getHibernateLazyInitializer() {
        // This method is routed through the dispatcher like every other override, so the
        // interceptor also decides which LazyInitializer is returned.
        return (LazyInitializer) ProxyConfiguration.InterceptorDispatcher
                .intercept(this, getHibernateLazyInitializerMethod,
                        new Object[0],
                        null,
                        this.$$_hibernate_interceptor);
    }

    /**
     * The given interceptor is used by all later calls on this instance, and calling the method
     * again replaces it.
     */
    public void $$_hibernate_set_interceptor(
            ProxyConfiguration.Interceptor interceptor) {
        this.$$_hibernate_interceptor = interceptor;
    }

    static {
        // getMethod finds public methods, including inherited ones. For that reason the
        // persistence methods are looked up on PanacheEntityBase, the HibernateProxy methods on
        // that interface, and the rest on Plan.
        try {
            setNameMethod = Plan.class.getMethod("setName", String.class);
            persistMethod = PanacheEntityBase.class.getMethod("persist");
            getHibernateLazyInitializerMethod = HibernateProxy.class.getMethod("getHibernateLazyInitializer");
            // canEqual is protected, and getMethod returns only public members, so
            // getDeclaredMethod is used. That lookup succeeds only if Plan declares canEqual
            // itself rather than inheriting it.
            canEqualMethod = Plan.class.getDeclaredMethod("canEqual", Object.class);
            getSourceMethod = Plan.class.getMethod("getSource");
            toStringMethod = Plan.class.getMethod("toString");
            setTargetMethod = Plan.class.getMethod("setTarget", ProcessRef.class);
            setDescriptionMethod = Plan.class.getMethod("setDescription", String.class);
            setMappingsMethod = Plan.class.getMethod("setMappings", Map.class);
            getIdMethod = Plan.class.getMethod("getId");
            equalsMethod = Plan.class.getMethod("equals", Object.class);
            // clone is a protected method declared on Object itself, so it needs getDeclaredMethod
            // on Object.class.
            cloneMethod = Object.class.getDeclaredMethod("clone");
            hashCodeMethod = Plan.class.getMethod("hashCode");
            getNameMethod = Plan.class.getMethod("getName");
            isPersistentMethod = PanacheEntityBase.class.getMethod("isPersistent");
            setIdMethod = Plan.class.getMethod("setId", Long.class);
            persistAndFlushMethod = PanacheEntityBase.class.getMethod("persistAndFlush");
            getTargetMethod = Plan.class.getMethod("getTarget");
            writeReplaceMethod = HibernateProxy.class.getMethod("writeReplace");
            deleteMethod = PanacheEntityBase.class.getMethod("delete");
            copyMethod = Plan.class.getMethod("copy", Plan.class);
            setSourceMethod = Plan.class.getMethod("setSource", ProcessRef.class);
            getMappingsMethod = Plan.class.getMethod("getMappings");
            getDescriptionMethod = Plan.class.getMethod("getDescription");
        } catch (NoSuchMethodException e) {
            // The static final handles cannot be left unassigned, so a single missing method
            // aborts class initialization. After that the class cannot be used, and later attempts
            // fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }
}
