/*
 * Confirms that a full start leaves behind every value and side effect of its start-up tasks, and
 * that the managed executor runs work on the worker pool. It also checks that a separate JVM
 * launched with the main class shuts down cleanly on a termination signal. The first two tests
 * share the in-process application through TestApplication. The third starts a child process with
 * the same class path and reads its merged output, both to decide when to signal it and to check
 * what the shutdown logged.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.elytron.security.runtime.ElytronSecurityDomainManager;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.security.runtime.SecurityCheckRecorder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.jupiter.api.Test;
import org.wildfly.security.auth.principal.NamePrincipal;
import org.wildfly.security.auth.server.SecurityRealm;

class StartTest {

    @Test
    void everyFirstCommitTaskRuns() throws Exception {
        StartupContext context = TestApplication.start();
        // Every value that a first-commit task reads or puts.
        for (int key : new int[] { 22, 24, 26, 33, 42, 44, 50, 52, 57, 59, 62, 64, 65, 66, 68, 74, 77, 82, 84, 85, 88, 89,
                90, 91, 92, 93, 94, 95, 97, 100, 107, 117, 120, 124, 126, 127 }) {
            // The key doubles as the assertion message, so a failure names the missing value.
            assertNotNull(context.getValue("proxykey" + key), "proxykey" + key);
        }
        // The tasks that put nothing: logging, both synthetic bean maps, the security checks, the
        // file realm's load task and the identity manager.
        assertTrue(InitialConfigurator.DELAYED_HANDLER.isActivated());
        // The presence of each key shows that the supplier for that synthetic bean was registered
        // in the map.
        assertTrue(ArcRecorder.supplierMap.containsKey("org_hibernate_Session_3cb728d15a0a04006cc75d03f784feb2bba9a5fb"));
        assertTrue(ArcRecorder.supplierMap.containsKey("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c"));
        assertNotNull(SecurityCheckRecorder.getStorage());
        // The file realm has to know alice, the user whose password the sign-in test in
        // SecurityTest accepts over HTTP.
        SecurityRealm fileRealm = ((RuntimeValue<SecurityRealm>) context.getValue("proxykey22")).getValue();
        assertTrue(fileRealm.getRealmIdentity(new NamePrincipal("alice")).exists());
        assertNotNull(Arc.container().instance(ElytronSecurityDomainManager.class).get().getDomain());

        // A 404 on the root path shows that the server answers on the port it took, although
        // nothing is served there.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + TestApplication.httpPort() + "/").openConnection();
        assertEquals(404, connection.getResponseCode());
    }

    @Test
    void managedExecutorRunsATaskOnTheWorkerPool() throws Exception {
        TestApplication.start();
        ManagedExecutor executor = Arc.container().instance(ManagedExecutor.class).get();
        // supplyAsync runs the lambda on the executor; get waits at most ten seconds and throws a
        // TimeoutException after that.
        String thread = executor.supplyAsync(() -> Thread.currentThread().getName()).get(10, TimeUnit.SECONDS);
        assertTrue(thread.startsWith("executor-thread"), thread);
    }

    @Test
    void sigtermRunsTheShutdownTasksAndExitsZero() throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Port 0 lets the child take its own free port so it does not clash with the in-process
        // server; merging stderr into stdout lets one reader see every log line.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "-Dquarkus.http.port=0",
                GeneratedMain.class.getName()).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                output.append(line).append('\n');
                // Once the start-up line appears, destroy asks the child to terminate, which is
                // SIGTERM on POSIX systems; the loop keeps reading until the child closes its
                // output, so the shutdown log lines are collected too.
                if (line.contains("started in")) {
                    process.toHandle().destroy();
                }
            }
        }
        // waitFor returns false if the child is still alive after sixty seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), output.toString());
        // The collected output doubles as the failure message, so a missing scheduler or security
        // shutdown line shows the full log.
        assertTrue(output.toString().contains("Scheduler QuarkusQuartzScheduler_$_NON_CLUSTERED shutdown complete"), output.toString());
        assertTrue(output.toString().contains("security stopped in"), output.toString());
    }
}
