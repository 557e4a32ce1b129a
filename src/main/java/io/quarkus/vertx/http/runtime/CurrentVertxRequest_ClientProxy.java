package io.quarkus.vertx.http.runtime;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.setup.ClassBean;
import io.vertx.ext.web.RoutingContext;

/**
 * Client proxy of the request-scoped CurrentVertxRequest: the REST handler looks it up once, and
 * each call reaches the instance of the request that is active on the calling thread.
 */
public class CurrentVertxRequest_ClientProxy extends CurrentVertxRequest implements ClientProxy
{

    private final ClassBean bean;

    public CurrentVertxRequest_ClientProxy(ClassBean bean)
    {
        this.bean = bean;
    }

    public Object arc_contextualInstance()
    {
        return this.bean.contextualInstance();
    }

    public InjectableBean arc_bean()
    {
        return this.bean;
    }

    private CurrentVertxRequest delegate()
    {
        return (CurrentVertxRequest) arc_contextualInstance();
    }

    public RoutingContext getCurrent()
    {
        return delegate().getCurrent();
    }

    public CurrentVertxRequest setCurrent(RoutingContext current)
    {
        return delegate().setCurrent(current);
    }

    public CurrentVertxRequest setCurrent(RoutingContext current, Object otherHttpContextObject)
    {
        return delegate().setCurrent(current, otherHttpContextObject);
    }

    public Object getOtherHttpContextObject()
    {
        return delegate().getOtherHttpContextObject();
    }

    public void setOtherHttpContextObject(Object otherHttpContextObject)
    {
        delegate().setOtherHttpContextObject(otherHttpContextObject);
    }
}
