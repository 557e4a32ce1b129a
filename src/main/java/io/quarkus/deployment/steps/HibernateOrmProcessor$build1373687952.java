/*
 * Runs as the twelfth static-init task. It turns on the Hibernate feature, describes the default
 * persistence unit from the listed model classes, and builds a scanner that reports exactly those
 * classes as models, plus a map from each class to its proxy class. All of it goes to
 * initMetadata, whose result is stored in the context. The unit list, scanner, proxy map and empty
 * collection must all be filled before initMetadata is called, since it receives them finished.
 */
package io.quarkus.deployment.steps;

import io.quarkus.hibernate.orm.runtime.HibernateOrmRecorder;
import io.quarkus.hibernate.orm.runtime.boot.QuarkusPersistenceUnitDefinition;
import io.quarkus.hibernate.orm.runtime.boot.scan.QuarkusScanner;
import io.quarkus.hibernate.orm.runtime.proxies.PreGeneratedProxies;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.persistence.spi.PersistenceUnitTransactionType;

import org.hibernate.MultiTenancyStrategy;
import org.hibernate.boot.archive.scan.spi.ClassDescriptor;
import org.hibernate.cfg.AvailableSettings;
import org.hibernate.jpa.boot.internal.ParsedPersistenceXmlDescriptor;

/**
 * Startup task that initializes the Hibernate feature and the metadata of the default persistence
 * unit. The listener stored under "proxykey104" builds that metadata once the bean container
 * exists, with the pre-generated proxies of the model classes, so that Hibernate makes none.
 */
public class HibernateOrmProcessor$build1373687952 implements StartupTask {

    /**
     * Class names of the persistence unit. They feed both the descriptor's class list and the
     * scanner's model descriptors, so the two always agree.
     */
    private static final String[] MODEL_CLASSES = { "org.kie.processmigration.model.Plan",
            "org.kie.processmigration.model.ProcessRef", "io.quarkus.hibernate.orm.panache.PanacheEntity",
            "io.quarkus.hibernate.orm.panache.PanacheEntityBase" };

    /**
     * Parallel to MODEL_CLASSES: entry i is the proxy class for MODEL_CLASSES[i], so index 1 pairs
     * ProcessRef with the ProcessRef proxy. The loop reads this array by the model index, so it
     * must be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PROXY_CLASSES = { "org.kie.processmigration.model.Plan$HibernateProxy$D3Cwk4Ek",
            "org.kie.processmigration.model.ProcessRef$HibernateProxy$EuXntmJj",
            "io.quarkus.hibernate.orm.panache.PanacheEntity$HibernateProxy$hEcD4YdA",
            "io.quarkus.hibernate.orm.panache.PanacheEntityBase$HibernateProxy$unwQrE42" };

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("HibernateOrmProcessor.build");
        Object[] results = new Object[6];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[0] = new HibernateOrmRecorder();
        Object recorder = results[0];
        Boolean enabled = true;
        ((HibernateOrmRecorder) recorder).callHibernateFeatureInit(enabled);

        // No root URL is given, and unlisted classes are excluded next, so the unit holds only the
        // classes in MODEL_CLASSES.
        ParsedPersistenceXmlDescriptor descriptor = new ParsedPersistenceXmlDescriptor(null);
        descriptor.setName("<default>");
        descriptor.setExcludeUnlistedClasses(true);
        descriptor.addClasses(MODEL_CLASSES);
        descriptor.setTransactionType(PersistenceUnitTransactionType.JTA);
        descriptor.getProperties().setProperty(AvailableSettings.DIALECT, "io.quarkus.hibernate.orm.runtime.dialect.QuarkusH2Dialect");
        descriptor.getProperties().setProperty(AvailableSettings.HBM2DDL_IMPORT_FILES, "");
        results[1] = new ArrayList();
        ((List) results[1]).add(new QuarkusPersistenceUnitDefinition(descriptor, Optional.of("<default>"),
                MultiTenancyStrategy.NONE, Collections.emptyList(), false, false, Collections.emptyList()));

        results[2] = new QuarkusScanner();
        Set<ClassDescriptor> classDescriptors = new HashSet<>();
        results[3] = new PreGeneratedProxies();
        for (int i = 0; i < MODEL_CLASSES.length; i++) {
            classDescriptors.add(new QuarkusScanner.ClassDescriptorImpl(MODEL_CLASSES[i], ClassDescriptor.Categorization.MODEL));
            // Each model class gets a fresh interface set, so no two proxy entries share one
            // mutable set.
            Set<String> proxyInterfaces = new HashSet<>();
            proxyInterfaces.add("org.hibernate.proxy.HibernateProxy");
            ((PreGeneratedProxies) results[3]).getProxies().put(MODEL_CLASSES[i],
                    new PreGeneratedProxies.ProxyClassDetailsHolder(PROXY_CLASSES[i], proxyInterfaces));
        }
        ((QuarkusScanner) results[2]).setClassDescriptors(classDescriptors);
        ((QuarkusScanner) results[2]).setPackageDescriptors(new HashSet<>());
        results[4] = new ArrayList();
        context.putValue("proxykey104", ((HibernateOrmRecorder) recorder).initMetadata((List) results[1],
                (QuarkusScanner) results[2], (Collection) results[4], (PreGeneratedProxies) results[3]));
    }
}
