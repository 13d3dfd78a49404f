package com.jalnelix.android.lib.protocol.thor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * Replacement for the maker's Thor network client. getService hands back a proxy of an API interface: each call sends
 * its request object as JSON to the API named by the method's @ThorApi (here ThorServer, the server's replacement),
 * and answers on the main thread, later, as the network would: the response JSON parsed into the callback's type.
 */
public class ThorManager {

    private static final ThorManager INSTANCE = new ThorManager();

    public static ThorManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            ThorApi thorApi = method.getAnnotation(ThorApi.class);
            Object request = args != null && args.length > 0 ? args[0] : null;
            ThorCallback<Object> callback = null;
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof ThorCallback) {
                    callback = (ThorCallback<Object>) arg;
                }
            }
            send(thorApi, JSON.toJSONString(request), callback);
            return null;
        });
    }

    private void send(ThorApi api, String json, ThorCallback<Object> callback) {
        String response = null;
        ThorException failure = null;
        try {
            response = ThorServer.get().handle(api.scope(), api.name(), api.version(), json);
        } catch (ThorException e) {
            failure = e;
        }
        if (callback == null) {
            return;
        }
        final String answer = response;
        final ThorException error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(new ThorStatus(api.name()), JSON.parseObject(answer, modelType(callback)));
            }
        });
    }

    /** The type argument the callback was written with, e.g. NewUserShopBean for ThorCallback<NewUserShopBean>. */
    private static Type modelType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            Type[] types = c.getGenericInterfaces();
            for (Type type : types) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ThorCallback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
