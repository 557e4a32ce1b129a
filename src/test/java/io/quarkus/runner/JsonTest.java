/*
 * Checks that, after start, RESTEasy's JSON readers and writers use the container's ObjectMapper
 * and its settings. The test reads a Plan that carries an unknown property, writes a Date, and
 * expects writing a bare Object to fail. write() finds the writer for a value's runtime class and
 * returns its output as UTF-8 text.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.quarkus.arc.Arc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.junit.jupiter.api.Test;
import org.kie.processmigration.model.Plan;

import com.fasterxml.jackson.databind.ObjectMapper;

class JsonTest {

    private static final Annotation[] NONE = new Annotation[0];

    private static String write(ResteasyProviderFactory providers, Object value) throws Exception {
        // Looked up by the value's runtime class with no annotations, as for a response body of
        // that class.
        MessageBodyWriter writer = providers.getMessageBodyWriter(value.getClass(), value.getClass(), NONE, MediaType.APPLICATION_JSON_TYPE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.writeTo(value, value.getClass(), value.getClass(), NONE, MediaType.APPLICATION_JSON_TYPE, new MultivaluedHashMap<>(), out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void restJsonFollowsTheRecordedJacksonSettings() throws Exception {
        TestApplication.start();
        ResteasyProviderFactory providers = ResteasyProviderFactory.getInstance();
        // REST must resolve the very ObjectMapper bean, so REST bodies and injected mappers share
        // one configuration.
        ObjectMapper mapper = providers.getContextResolver(ObjectMapper.class, MediaType.APPLICATION_JSON_TYPE).getContext(Plan.class);
        assertSame(Arc.container().instance(ObjectMapper.class).get(), mapper);

        MessageBodyReader<Plan> reader = providers.getMessageBodyReader(Plan.class, Plan.class, NONE, MediaType.APPLICATION_JSON_TYPE);
        // Plan has no property named unknown, yet the read succeeds, so unknown properties are
        // ignored.
        byte[] json = "{\"name\":\"upgrade\",\"unknown\":true}".getBytes(StandardCharsets.UTF_8);
        Plan plan = reader.readFrom(Plan.class, Plan.class, NONE, MediaType.APPLICATION_JSON_TYPE, new MultivaluedHashMap<>(),
                new ByteArrayInputStream(json));
        assertEquals("upgrade", plan.getName());
        // Date(0) is the epoch; it is written as quoted ISO-8601 text with a +00:00 offset, not as
        // the number 0.
        assertEquals("\"1970-01-01T00:00:00.000+00:00\"", write(providers, new Date(0)));
        // Object has no properties; the test expects this write to throw.
        assertThrows(Exception.class, () -> write(providers, new Object()));
    }
}
