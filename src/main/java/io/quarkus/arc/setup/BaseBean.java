package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.ArcContainerImpl;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.runtime.generated.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.inject.Qualifier;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Bean descriptor shared by the class, producer and supplier beans: like QuartzScheduler_Bean, it
 * hands out itself as a Supplier, gets its instance through the active context of its scope, and is
 * equal to any InjectableBean with the same identifier.
 */
public abstract class BaseBean implements InjectableBean, Supplier
{

    private final String identifier;
    private final Class beanClass;
    private final Class scope;
    private final Set types;
    private final Set qualifiers;

    protected BaseBean(String identifier, Class beanClass, Class scope, Set types, Annotation... qualifiers)
    {
        this.identifier = identifier;
        this.beanClass = beanClass;
        this.scope = scope;
        this.types = Collections.unmodifiableSet(types);
        if (qualifiers.length == 0)
        {
            this.qualifiers = Qualifiers.DEFAULT_QUALIFIERS;
        }
        else
        {
            HashSet beanQualifiers = new HashSet(Arrays.asList(qualifiers));
            beanQualifiers.add(Any.Literal.INSTANCE);
            this.qualifiers = Collections.unmodifiableSet(beanQualifiers);
        }
    }

    public String getIdentifier()
    {
        return this.identifier;
    }

    public Object get()
    {
        return this;
    }

    /**
     * A dependent bean is created for each lookup; any other comes from the active context of its
     * scope, which creates it through create() the first time; without one, the lookup fails.
     */
    public Object get(CreationalContext context)
    {
        if (this.scope == Dependent.class)
        {
            return create(context);
        }
        InjectableContext activeContext = Arc.container().getActiveContext(this.scope);
        if (activeContext == null)
        {
            throw new ContextNotActiveException("No active context for " + this.scope.getName() + " of " + this.identifier);
        }
        return activeContext.get(this, new CreationalContextImpl(this));
    }

    public Set getTypes()
    {
        return this.types;
    }

    public Set getQualifiers()
    {
        return this.qualifiers;
    }

    public Class getScope()
    {
        return this.scope;
    }

    public Class getBeanClass()
    {
        return this.beanClass;
    }

    public boolean equals(Object other)
    {
        return other instanceof InjectableBean && this.identifier.equals(((InjectableBean) other).getIdentifier());
    }

    public int hashCode()
    {
        return this.identifier.hashCode();
    }

    /**
     * The bean types of a class: itself, its superclasses and its interfaces, each with its type
     * arguments.
     */
    public static Set typesOf(Type type)
    {
        HashSet types = new HashSet();
        types.add(type);
        Class rawType = (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (rawType.getGenericSuperclass() != null)
        {
            types.addAll(typesOf(rawType.getGenericSuperclass()));
        }
        for (Type interfaceType : rawType.getGenericInterfaces())
        {
            types.addAll(typesOf(interfaceType));
        }
        types.add(Object.class);
        return types;
    }

    /**
     * The value of one injection point: a config property, an Instance, an Event, or the bean that
     * the type and qualifiers resolve to.
     */
    protected Object inject(CreationalContext context, Type type, Annotation[] annotations, Member member, int position)
    {
        HashSet qualifiers = new HashSet();
        ConfigProperty property = null;
        for (Annotation annotation : annotations)
        {
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class))
            {
                qualifiers.add(annotation);
            }
            if (annotation instanceof ConfigProperty)
            {
                property = (ConfigProperty) annotation;
            }
        }
        Class rawType = (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (property != null)
        {
            if (property.defaultValue().equals(ConfigProperty.UNCONFIGURED_VALUE))
            {
                // No default: the property must be set.
                return Config.config.getValue(property.name(), rawType);
            }
            Object value = Config.config.getOptionalValue(property.name(), rawType).orElse(null);
            return value != null ? value : Config.config.convert(property.defaultValue(), rawType);
        }
        Set ipQualifiers = qualifiers.isEmpty() ? Qualifiers.IP_DEFAULT_QUALIFIERS : qualifiers;
        if (rawType == Instance.class)
        {
            InstanceProvider provider = new InstanceProvider(type, ipQualifiers, this, new HashSet(Arrays.asList(annotations)), member, position);
            return provider.get(CreationalContextImpl.child(provider, context));
        }
        if (rawType == Event.class)
        {
            EventProvider provider = new EventProvider(type, ipQualifiers);
            return provider.get(CreationalContextImpl.child(provider, context));
        }
        return ArcContainerImpl.instance().instance(type, (Annotation[]) qualifiers.toArray(new Annotation[0])).get();
    }
}
