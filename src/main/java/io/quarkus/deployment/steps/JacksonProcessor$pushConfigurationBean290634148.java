/*
 * Builds a Jackson build-time config with fixed values, passes it to a JacksonRecorder and stores
 * the result in the startup context under "proxykey77", which the static synthetic-bean step
 * reads. deploy records the step name and allocates a six-slot results array, and deploy_0 fills
 * the slots so that later slots read earlier ones.
 */
package io.quarkus.deployment.steps;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.jackson.runtime.JacksonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.recording.substitutions.ZoneIdSubstitution;

import java.util.Optional;

public class JacksonProcessor$pushConfigurationBean290634148 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("JacksonProcessor.pushConfigurationBean");
        Object[] results = new Object[6];
        deploy_0(context, results);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[4] = new JacksonBuildTimeConfig();
        // The time zone comes from parsing the literal "UTC" and is wrapped with ofNullable, so a
        // null parse result gives an empty Optional instead of failing.
        results[1] = new ZoneIdSubstitution().deserialize("UTC");
        results[2] = Optional.ofNullable(results[1]);
        // No serialization inclusion is configured, so that field receives an empty Optional.
        results[3] = Optional.empty();
        Object config = results[4];
        ((JacksonBuildTimeConfig) config).failOnUnknownProperties = false;
        ((JacksonBuildTimeConfig) config).failOnEmptyBeans = true;
        ((JacksonBuildTimeConfig) config).writeDatesAsTimestamps = false;
        ((JacksonBuildTimeConfig) config).acceptCaseInsensitiveEnums = false;
        Object timezone = results[2];
        ((JacksonBuildTimeConfig) config).timezone = (Optional) timezone;
        Object serializationInclusion = results[3];
        ((JacksonBuildTimeConfig) config).serializationInclusion = (Optional) serializationInclusion;
        results[5] = config;
        results[0] = new JacksonRecorder();
        config = results[5];
        context.putValue("proxykey77", ((JacksonRecorder) results[0]).jacksonConfigSupport((JacksonBuildTimeConfig) config));
    }
}
