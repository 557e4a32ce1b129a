package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

import sun.misc.Signal;

/**
 * The start: JBoss LogManager takes over java.util.logging before anything logs, then Quarkus runs
 * ApplicationImpl until the process is told to stop. SIGTERM is the normal way to stop the service:
 * it asks Quarkus to exit with 0, which stops the application first.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Signal.handle(new Signal("TERM"), signal -> Quarkus.asyncExit(0));
        Quarkus.run(args);
    }
}
