/*
 * Starts the application through TestApplication and checks the beans that the Arc container then
 * serves. Two EventLoopGroup beans are told apart only by qualifier and match suppliers kept in
 * the startup context, and a class bean is shared and has its field injected. Through its client
 * proxy, the request-scoped CurrentVertxRequest reaches the instance of whichever request context
 * is active. Each test calls start() before any lookup.
 */
package io.quarkus.arc.setup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.netty.channel.EventLoopGroup;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ManagedContext;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runner.TestApplication;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.vertx.ext.web.RoutingContext;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import javax.enterprise.util.AnnotationLiteral;

import org.junit.jupiter.api.Test;

class BeansTest {

    @Test
    void qualifiersTellSyntheticBeansOfOneTypeApart() throws Exception {
        StartupContext context = TestApplication.start();
        EventLoopGroup main = Arc.container().instance(EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE).get();
        EventLoopGroup boss = Arc.container().instance(EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE).get();
        // The startup context holds suppliers under these keys, and each must yield exactly the
        // object that the container serves for the matching qualifier.
        assertSame(((Supplier) context.getValue("proxykey65")).get(), main);
        assertSame(((Supplier) context.getValue("proxykey66")).get(), boss);
        assertNotSame(main, boss);
        // The command-line arguments bean is expected to be a zero-length String array.
        assertArrayEquals(new String[0], (String[]) Arc.container().instance(String[].class, new AnnotationLiteral<CommandLineArguments>() {}).get());
    }

    @Test
    void classBeansAreBuiltThroughTheirInjectConstructorAndFields() throws Exception {
        TestApplication.start();
        HttpAuthenticator authenticator = Arc.container().instance(HttpAuthenticator.class).get();
        // Two lookups return the same object, so the bean is not created anew for each lookup.
        assertSame(authenticator, Arc.container().instance(HttpAuthenticator.class).get());
        // The injected field is private, so it is read reflectively and must hold the container's
        // own IdentityProviderManager.
        Field manager = HttpAuthenticator.class.getDeclaredField("identityProviderManager");
        manager.setAccessible(true);
        assertSame(Arc.container().instance(IdentityProviderManager.class).get(), manager.get(authenticator));
    }

    @Test
    void theClientProxyReachesTheRequestOfTheActiveContext() throws Exception {
        TestApplication.start();
        CurrentVertxRequest proxy = Arc.container().instance(CurrentVertxRequest.class).get();
        RoutingContext routingContext = (RoutingContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { RoutingContext.class }, (instance, method, arguments) -> null);
        ManagedContext requests = Arc.container().requestContext();
        requests.activate();
        proxy.setCurrent(routingContext);
        // A fresh lookup sees the value set through the proxy, so both reach the one instance of
        // the active request.
        assertSame(routingContext, Arc.container().instance(CurrentVertxRequest.class).get().getCurrent());
        requests.terminate();
        requests.activate();
        // After terminate and a new activate, the proxy reaches a new request instance whose
        // current context is still unset.
        assertNull(proxy.getCurrent());
        // Terminated again so that no request context is left active on the test thread.
        requests.terminate();
    }
}
