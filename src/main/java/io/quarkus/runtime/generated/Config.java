/*
 * Builds the application's SmallRye configuration once, registers it as the process-wide
 * MicroProfile config, and fills one public static object per configuration root when the class is
 * first loaded. Each root goes through root(), which works out the property prefix, and then
 * group(), which walks the type's instance fields. Nested groups recurse with a longer prefix,
 * maps go to map(), and every other field is read as text, given its default if absent, and
 * converted by converter(). key() and keys() give each field's property segment, used both for
 * reading and for map()'s filtering.
 */
package io.quarkus.runtime.generated;

import io.quarkus.agroal.runtime.DataSourcesJdbcBuildTimeConfig;
import io.quarkus.agroal.runtime.DataSourcesJdbcRuntimeConfig;
import io.quarkus.datasource.runtime.DataSourcesBuildTimeConfig;
import io.quarkus.datasource.runtime.DataSourcesRuntimeConfig;
import io.quarkus.elytron.security.jdbc.JdbcSecurityRealmRuntimeConfig;
import io.quarkus.elytron.security.ldap.config.LdapSecurityRealmRuntimeConfig;
import io.quarkus.flyway.runtime.FlywayBuildTimeConfig;
import io.quarkus.flyway.runtime.FlywayRuntimeConfig;
import io.quarkus.hibernate.orm.runtime.HibernateOrmRuntimeConfig;
import io.quarkus.quartz.runtime.QuartzBuildTimeConfig;
import io.quarkus.quartz.runtime.QuartzRuntimeConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.quarkus.scheduler.runtime.SchedulerConfig;
import io.quarkus.scheduler.runtime.SchedulerRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.common.expression.Expression;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration roots that the startup tasks and beans read. They are filled once, from
 * application.properties, system properties and the environment, by one generic reader that follows
 * the roots' {@link ConfigRoot}, {@link ConfigItem} and {@link ConfigGroup} annotations.
 */
public class Config {

    /**
     * The one configuration that every root is read from; group() and map() read this field
     * directly, so it must be assigned before the first root() call.
     */
    public static final SmallRyeConfig config;

    public static final LogConfig LogConfig;
    public static final LogBuildTimeConfig LogBuildTimeConfig;
    public static final ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static final ThreadPoolConfig ThreadPoolConfig;
    public static final HttpConfiguration HttpConfiguration;
    public static final HttpBuildTimeConfig HttpBuildTimeConfig;
    public static final VertxConfiguration VertxConfiguration;
    public static final SchedulerConfig SchedulerConfig;
    public static final SchedulerRuntimeConfig SchedulerRuntimeConfig;
    public static final QuartzRuntimeConfig QuartzRuntimeConfig;
    public static final QuartzBuildTimeConfig QuartzBuildTimeConfig;
    public static final LdapSecurityRealmRuntimeConfig LdapSecurityRealmRuntimeConfig;
    public static final JdbcSecurityRealmRuntimeConfig JdbcSecurityRealmRuntimeConfig;
    public static final DataSourcesBuildTimeConfig DataSourcesBuildTimeConfig;
    public static final DataSourcesRuntimeConfig DataSourcesRuntimeConfig;
    public static final DataSourcesJdbcBuildTimeConfig DataSourcesJdbcBuildTimeConfig;
    public static final DataSourcesJdbcRuntimeConfig DataSourcesJdbcRuntimeConfig;
    public static final FlywayRuntimeConfig FlywayRuntimeConfig;
    public static final FlywayBuildTimeConfig FlywayBuildTimeConfig;
    public static final HibernateOrmRuntimeConfig HibernateOrmRuntimeConfig;
    public static final ShutdownConfig ShutdownConfig;
    public static final LiveReloadConfig LiveReloadConfig;
    public static final BannerRuntimeConfig BannerRuntimeConfig;

    static {
        // Built and published first: the root() calls below reach this field through group() and
        // would fail on a null config if these steps moved after them.
        config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        // Registered for the context class loader, so MicroProfile config lookups made through
        // that loader get this same object.
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());
        // Each root reads only the shared config and its own annotations, so the order of these
        // calls does not change any result.
        LogConfig = root(LogConfig.class);
        LogBuildTimeConfig = root(LogBuildTimeConfig.class);
        ConsoleRuntimeConfig = root(ConsoleRuntimeConfig.class);
        ThreadPoolConfig = root(ThreadPoolConfig.class);
        HttpConfiguration = root(HttpConfiguration.class);
        HttpBuildTimeConfig = root(HttpBuildTimeConfig.class);
        VertxConfiguration = root(VertxConfiguration.class);
        SchedulerConfig = root(SchedulerConfig.class);
        SchedulerRuntimeConfig = root(SchedulerRuntimeConfig.class);
        QuartzRuntimeConfig = root(QuartzRuntimeConfig.class);
        QuartzBuildTimeConfig = root(QuartzBuildTimeConfig.class);
        LdapSecurityRealmRuntimeConfig = root(LdapSecurityRealmRuntimeConfig.class);
        JdbcSecurityRealmRuntimeConfig = root(JdbcSecurityRealmRuntimeConfig.class);
        DataSourcesBuildTimeConfig = root(DataSourcesBuildTimeConfig.class);
        DataSourcesRuntimeConfig = root(DataSourcesRuntimeConfig.class);
        DataSourcesJdbcBuildTimeConfig = root(DataSourcesJdbcBuildTimeConfig.class);
        DataSourcesJdbcRuntimeConfig = root(DataSourcesJdbcRuntimeConfig.class);
        FlywayRuntimeConfig = root(FlywayRuntimeConfig.class);
        FlywayBuildTimeConfig = root(FlywayBuildTimeConfig.class);
        HibernateOrmRuntimeConfig = root(HibernateOrmRuntimeConfig.class);
        ShutdownConfig = root(ShutdownConfig.class);
        LiveReloadConfig = root(LiveReloadConfig.class);
        BannerRuntimeConfig = root(BannerRuntimeConfig.class);
    }

    /**
     * Reads one root: its prefix is "quarkus." and the root's name, or its hyphenated simple name less
     * "Config"/"Configuration" and then less "Runtime"/"BuildTime".
     */
    public static <T> T root(Class<T> type) {
        // An explicit root name is used as it is: a name "log" gives the prefix quarkus.log; only
        // the hyphenated-name marker is derived from the class name.
        String name = type.getAnnotation(ConfigRoot.class).name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            // Example: ThreadPoolConfig splits into Thread, Pool, Config, loses Config, and joins
            // lowercased as thread-pool, giving quarkus.thread-pool; LogBuildTimeConfig and
            // LogConfig both end as quarkus.log.
            List<String> segments = StringUtil.toList(StringUtil.withoutSuffix(
                    StringUtil.camelHumpsIterator(type.getSimpleName()), "Config", "Configuration"));
            segments = StringUtil.withoutSuffix(StringUtil.withoutSuffix(segments, "Runtime"), "Build", "Time");
            name = StringUtil.join("-", StringUtil.lowerCase(segments.iterator()));
        }
        // group() returns Object because it also builds nested groups; the cast restores the
        // root's own type.
        return type.cast(group(type, "quarkus." + name));
    }

    /**
     * Builds one group object through its no-argument constructor, then sets each settable field
     * from the properties under prefix, recursing for nested groups; only fields declared on this
     * class itself are visited, not inherited ones.
     */
    private static Object group(Class<?> type, String prefix) {
        try {
            Object instance = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                // Static, final and synthetic fields are not read from configuration and keep the
                // value they already hold.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Without opening access, set() on a private field throws IllegalAccessException,
                // which surfaces below as IllegalStateException.
                field.setAccessible(true);
                // May be null: an unannotated field is still read, under its hyphenated name, but
                // has no default.
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                String key = key(field);
                // A PARENT key adds no segment, so the field's items sit directly under the
                // owner's prefix; otherwise a field maxThreads under quarkus.thread-pool reads
                // quarkus.thread-pool.max-threads.
                String path = key.equals(ConfigItem.PARENT) ? prefix : prefix + "." + key;
                Type genericType = field.getGenericType();
                // Only the field's declared class is checked for @ConfigGroup, so an Optional or
                // List of groups takes the plain-value branch.
                if (field.getType().isAnnotationPresent(ConfigGroup.class)) {
                    field.set(instance, group(field.getType(), path));
                } else if (field.getType() == Map.class) {
                    // The owning class goes along so map() can leave out properties that belong to
                    // the owner's other fields.
                    field.set(instance, map(type, field, path));
                } else {
                    // Read as raw text first, so a missing key can be told apart from a set one
                    // before any conversion.
                    Optional<String> value = config.getOptionalValue(path, String.class);
                    // The default applies only when no source sets the key; a default of
                    // ${quarkus.http.port:8080} yields the port setting if one exists, else 8080.
                    if (!value.isPresent() && item != null && !item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                        // Expanded as SmallRye expands a setting: "${key}" takes that key's value.
                        value = Optional.of(Expression.compile(item.defaultValue(), Expression.Flag.LENIENT_SYNTAX, Expression.Flag.NO_TRIM)
                                .evaluate((context, builder) -> builder.append(config.getOptionalValue(context.getKey(), String.class)
                                        .orElseGet(context::getExpandedDefault))));
                    }
                    // Conversion follows the generic type: for Optional<Integer>, "5" becomes
                    // Optional.of(5), and for List<String>, "a,b" becomes a two-element list.
                    if (value.isPresent()) {
                        field.set(instance, converter(field, genericType).convert(value.get()));
                    } else if (!field.getType().isPrimitive()) {
                        field.set(instance, empty(field.getType()));
                    }
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            // Raised from the static block, this stops Config from initializing, so every later
            // use of the class fails too; a group class without a no-argument constructor ends
            // here.
            throw new IllegalStateException("Cannot read configuration " + prefix, e);
        }
    }

    /**
     * A map's keys are the segments found under its prefix; a map of groups takes only the
     * segments followed by one of the group's own keys, so the keys of sibling items stay out.
     */
    private static Map<String, Object> map(Class<?> owner, Field field, String prefix) {
        // Index 1 is V in Map<K, V>; the map's keys are always the string segments. The field must
        // be declared with type arguments for this cast to succeed.
        Type valueType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
        Class<?> valueClass = raw(valueType);
        boolean isGroup = valueClass.isAnnotationPresent(ConfigGroup.class);
        // groupKeys decides which properties belong to map entries; siblingKeys keeps out the
        // owner's other items when they share this prefix, as with a PARENT map.
        Set<String> groupKeys = isGroup ? keys(valueClass) : Set.of();
        Set<String> siblingKeys = keys(owner);
        Map<String, Object> map = new HashMap<>();
        // Every property name from every source is scanned, so the cost grows with the total
        // number of settings, not only with those under this prefix.
        for (String name : config.getPropertyNames()) {
            if (!name.startsWith(prefix + ".")) {
                continue;
            }
            String rest = name.substring(prefix.length() + 1);
            // Example: for prefix quarkus.datasource and property
            // quarkus.datasource."my.db".jdbc.url, rest is "my.db".jdbc.url, and end is 7, just
            // past the closing quote. The segment keeps its quotes, the remainder is jdbc.url and
            // the map key is my.db; an unquoted segment ends at the first dot.
            int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
            // end <= 0 covers both a name with no further dot and a quoted segment with no closing
            // quote: the whole rest becomes the segment and the remainder is empty.
            String segment = end <= 0 ? rest : rest.substring(0, end);
            String remainder = end <= 0 || end >= rest.length() ? "" : rest.substring(end + 1);
            String mapKey = segment.replace("\"", "");
            // With an owner item jdbc, quarkus.x.jdbc.url adds no entry named jdbc. Each property
            // of one entry rebuilds the same group, and the last build is kept.
            if (isGroup && !remainder.isEmpty() && groupKeys.contains(remainder.split("\\.")[0])
                    && !siblingKeys.contains(segment)) {
                // The group is read under the segment with its quotes, the form in which the
                // property names spell it.
                map.put(mapKey, group(valueClass, prefix + "." + segment));
            } else if (!isGroup && remainder.isEmpty()) {
                // Only direct children become plain entries, and no field is passed, so a
                // @ConvertWith on the map field does not reach its values; a value that fails to
                // convert makes getValue throw.
                map.put(mapKey, config.getValue(name, converter(null, valueType)));
            }
        }
        return map;
    }

    /**
     * Collects the property segment of each declared field of type, following PARENT fields into
     * their own type so that flattened items count as the owner's keys.
     */
    private static Set<String> keys(Class<?> type) {
        Set<String> keys = new HashSet<>();
        for (Field field : type.getDeclaredFields()) {
            String key = key(field);
            if (key.equals(ConfigItem.PARENT)) {
                keys.addAll(keys(field.getType()));
            } else {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * An unannotated field or the hyphenated marker gives the hyphenated field name (maxThreads
     * gives max-threads), and ELEMENT_NAME gives the name as written. Any other value, PARENT
     * included, is returned unchanged for the caller to test.
     */
    private static String key(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            return StringUtil.hyphenate(field.getName());
        }
        return name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name;
    }

    /** The converter of an item: its own (or its elements') @ConvertWith, else the one for its type. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Field field, Type type) {
        // Optional and List unwrap recursively around their element's converter, so
        // Optional<List<Integer>> becomes an optional, comma-split list of integers.
        Class<?> rawType = raw(type);
        if (rawType == Optional.class) {
            return Converters.newOptionalConverter(converter(field, argument(type)));
        } else if (rawType == List.class) {
            return Converters.newCollectionConverter(converter(field, argument(type)), ArrayList::new);
        }
        // The same field is passed down through the wrappers, so a @ConvertWith on an Optional or
        // List field converts each element, not the whole text.
        ConvertWith convertWith = field == null ? null : field.getAnnotation(ConvertWith.class);
        if (convertWith != null) {
            try {
                // A new converter is made on each call, through the converter class's no-argument
                // constructor.
                return convertWith.value().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // SmallRye's requireConverter throws when no converter is registered for the type.
        return rawType.isEnum() ? new HyphenateEnumConverter(rawType) : config.requireConverter(rawType);
    }

    /** The value of an item with neither a setting nor a default. */
    private static Object empty(Class<?> type) {
        if (type == Optional.class) {
            return Optional.empty();
        } else if (type == List.class) {
            return new ArrayList<>();
        }
        try {
            // Other types are asked for a public static empty() method, so OptionalInt gets
            // OptionalInt.empty(); String has none, getMethod throws, and the item is left null.
            return type.getMethod("empty").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * The first type argument, the element of a List or Optional; the type must be parameterized,
     * or the cast fails.
     */
    private static Type argument(Type type) {
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * Only a Class or a ParameterizedType is accepted; a parameterized type is reduced to its raw
     * class.
     */
    private static Class<?> raw(Type type) {
        return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }
}
