/*
 * Builds three collections (one migration script path, an empty list and an empty map) and hands
 * them to a new FlywayRecorder through three setters. It runs as the seventh static-init task and
 * stores nothing in the context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.flyway.runtime.FlywayRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Startup task that records the migration files found under db/migration; no Java migration or
 * callback class exists.
 */
public class FlywayProcessor$build373386523 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("FlywayProcessor.build");
        Object[] results = new Object[4];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Slot 1 holds the script paths, slot 2 the migration class list and slot 3 the callback
        // map. Slot 0 holds the recorder, as in every task here.
        results[1] = new ArrayList();
        ((Collection) results[1]).add("db/migration/V1.0.0__schema.sql");
        results[2] = new ArrayList();
        results[3] = new HashMap();
        results[0] = new FlywayRecorder();
        Object recorder = results[0];
        ((FlywayRecorder) recorder).setApplicationMigrationFiles((Collection) results[1]);
        ((FlywayRecorder) recorder).setApplicationMigrationClasses((Collection) results[2]);
        ((FlywayRecorder) recorder).setApplicationCallbackClasses((Map) results[3]);
    }
}
