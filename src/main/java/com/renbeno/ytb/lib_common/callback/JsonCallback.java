package com.renbeno.ytb.lib_common.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Turns the JSON reply body into the type argument of the anonymous subclass, e.g.
 * {@code new JsonCallback<LzyResponse<Page<House>>>() {...}}. A body whose httpCode is not 200 is
 * still handed to onSuccess: the callers check it there.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        return body == null ? null : new Gson().<T>fromJson(body.charStream(), type);
    }
}
