/*
 * Describes a bean produced by calling a method on another bean's instance. The method is found by
 * name when the descriptor is built; at create time the declaring bean's instance is fetched
 * through its own get, each parameter is injected, and the method is invoked with them. Its types
 * come from the method's generic return type.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.enterprise.context.spi.CreationalContext;

/**
 * Bean descriptor of a producer method: its instance is what the method returns, called on the
 * declaring bean's instance with its parameters injected.
 */
public class ProducerBean extends BaseBean
{

    private final InjectableBean declaringBean;
    private final Method method;

    public ProducerBean(InjectableBean declaringBean, String methodName, Class scope)
    {
        // The method is looked up before delegating, since the private constructor needs it to
        // compute the identifier and types.
        this(declaringBean, method(declaringBean.getBeanClass(), methodName), scope);
    }

    private ProducerBean(InjectableBean declaringBean, Method method, Class scope)
    {
        // Example: declaring identifier "a.B" and method "make" give "a.B#make"; the raw return
        // type becomes the bean class.
        super(declaringBean.getIdentifier() + "#" + method.getName(), method.getReturnType(), scope, typesOf(method.getGenericReturnType()));
        this.declaringBean = declaringBean;
        this.method = method;
    }

    public Kind getKind()
    {
        return Kind.PRODUCER_METHOD;
    }

    public InjectableBean getDeclaringBean()
    {
        return this.declaringBean;
    }

    public Object create(CreationalContext context)
    {
        // Fetched on each create through the declaring bean's own get, so its scope decides
        // whether the owner is shared or new.
        Object owner = this.declaringBean.get(new CreationalContextImpl(this.declaringBean));
        Object[] arguments = new Object[this.method.getParameterCount()];
        for (int i = 0; i < arguments.length; i++)
        {
            // Arguments are resolved with this producer's context before the call; a failure here
            // is not wrapped by the catch blocks below.
            arguments[i] = inject(context, this.method.getGenericParameterTypes()[i], this.method.getParameterAnnotations()[i], this.method, i);
        }
        try
        {
            return this.method.invoke(owner, arguments);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException("Cannot produce " + getIdentifier(), e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException("Cannot produce " + getIdentifier(), e);
        }
    }

    private static Method method(Class beanClass, String methodName)
    {
        for (Method method : beanClass.getDeclaredMethods())
        {
            // The first declared method with this name is taken, so overloads are told apart only
            // by getDeclaredMethods order.
            if (method.getName().equals(methodName))
            {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalArgumentException(beanClass.getName() + " has no producer " + methodName);
    }
}
