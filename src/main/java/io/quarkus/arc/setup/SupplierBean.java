package io.quarkus.arc.setup;

import io.quarkus.arc.runtime.ArcRecorder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

/**
 * Singleton bean whose instance comes from a Supplier: a synthetic bean, whose supplier a startup
 * task recorded in ArcRecorder.supplierMap under the bean's identifier, or a configuration root.
 */
public class SupplierBean extends BaseBean
{

    private final Supplier supplier;

    public SupplierBean(String identifier, Class beanClass, Supplier supplier, Type[] types, Annotation... qualifiers)
    {
        super(identifier, beanClass, Singleton.class, new HashSet(Arrays.asList(types)), qualifiers);
        this.supplier = supplier;
    }

    /** The synthetic bean that a startup task recorded under this identifier. */
    public static SupplierBean synthetic(String identifier, Class beanClass, Type[] types, Annotation... qualifiers)
    {
        return new SupplierBean(identifier, beanClass, () -> ((Supplier) ArcRecorder.supplierMap.get(identifier)).get(), types, qualifiers);
    }

    /** The bean of one configuration root, as read by the generated Config. */
    public static SupplierBean config(Object root)
    {
        return new SupplierBean(root.getClass().getName(), root.getClass(), () -> root, new Type[] { root.getClass(), Object.class });
    }

    public Kind getKind()
    {
        return Kind.SYNTHETIC;
    }

    public Object create(CreationalContext context)
    {
        return this.supplier.get();
    }
}
