/*
 * Runs JSON bodies through the converter that GsonConverterFactory builds and checks the outcomes.
 * Success codes unwrap the data field into the declared type, or keep the whole Msg envelope when
 * Msg itself is asked for. Other codes, data of the wrong shape and a missing code each end in an
 * HttpError. convert and convertError are the only way into the converter: each test feeds a
 * literal body and inspects the returned object or the caught error.
 */
package com.brivorio.mobile.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.mellera.http.HttpError;
import com.mellera.http.Msg;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The {code, msg, data} envelope as read through GsonConverterFactory (org.json comes from
 * android-all, hence Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class GsonResponseBodyConverterTest {

    /**
     * Minimal target type with one field; the envelope's data object maps onto it by field name,
     * so {"name":"a"} yields name "a".
     */
    static class Bean {
        String name;
    }

    /**
     * Builds a fresh converter on each call with no annotations and a null last argument, so only
     * the type decides how the body is read; the body is labelled application/json.
     */
    private static Object convert(Type type, String json) throws Exception {
        return GsonConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    /**
     * Returns the HttpError that the conversion throws; a conversion that returns normally fails
     * the test, and the closing return null only satisfies the compiler, since fail throws.
     */
    private static HttpError convertError(Type type, String json) throws Exception {
        try {
            convert(type, json);
        } catch (HttpError e) {
            return e;
        }
        fail("no HttpError for " + json);
        return null;
    }

    @Test
    public void successCodesGiveData() throws Exception {
        assertEquals("a", ((Bean) convert(Bean.class, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"name\":\"a\"}}")).name);
        // 1021 counts as success; a plain string and a number are read as the declared base type.
        assertEquals("two words", convert(String.class, "{\"code\":\"1021\",\"msg\":\"bind\",\"data\":\"two words\"}"));
        assertEquals(7L, convert(Long.class, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":7}"));
        assertTrue(convert(EmptyRsp.class, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}") instanceof EmptyRsp);

        // Asking for Msg<Bean> itself returns the envelope rather than its data, so code and msg
        // stay readable.
        Msg<?> envelope = (Msg<?>) convert(new TypeToken<Msg<Bean>>() {}.getType(),
                "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"name\":\"a\"}}");
        assertEquals("200", envelope.getCode());
        assertEquals("ok", envelope.getMsg());
    }

    @Test
    public void failuresThrowHttpError() throws Exception {
        // Code 400 is a failure even though data fits Bean: error.msg carries the server's msg,
        // and error.body keeps the parsed envelope with its data.
        HttpError error = convertError(Bean.class, "{\"code\":\"400\",\"msg\":\"bad\",\"data\":{\"name\":\"a\"}}");
        Msg<?> msg = (Msg<?>) error.body;
        assertEquals("bad", error.msg);
        assertEquals("400", msg.getCode());
        assertEquals("a", ((Bean) msg.getData()).name);

        // data that does not fit the type keeps the server's code and text, without data
        error = convertError(Bean.class, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[1]}");
        assertEquals("200", ((Msg<?>) error.body).getCode());
        assertNull(((Msg<?>) error.body).getData());

        // With no code field, the error's msg is the fixed text below and body is the raw JSON
        // string rather than a Msg.
        String noCode = "{\"msg\":\"ok\",\"data\":{}}";
        error = convertError(Bean.class, noCode);
        assertEquals("解析异常", error.msg);
        assertEquals(noCode, error.body);
    }
}
