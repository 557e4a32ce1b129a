/*
 * Startup task that hands a list of blocking-thread detectors to Quarkus; here the list holds one
 * detector, taken from a new VertxCoreRecorder.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup task that tells Quarkus which threads must not block: the Vert.x IO threads.
 */
public class BlockingOperationControlBuildStep$blockingOP_1147226049 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        // Slots: 0 the blocking recorder, 1 the Vert.x recorder, 2 the detector list.
        Object[] results = new Object[3];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = new VertxCoreRecorder();
        results[2] = new ArrayList();
        ((List) results[2]).add(((VertxCoreRecorder) results[1]).detector());
        results[0] = new BlockingOperationRecorder();
        ((BlockingOperationRecorder) results[0]).control((List) results[2]);
    }
}
