package com.mellera.http.converter;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Base of the response converters: keeps the declared type and its raw class, and turns plain JSON
 * values into the base types Gson cannot read from their toString().
 */
public abstract class BaseGsonConverter<T> implements Converter<ResponseBody, T> {
    protected final Type destType;
    protected final Class rawType;

    protected BaseGsonConverter(Type destType, Class rawType) {
        this.destType = destType;
        this.rawType = rawType;
    }

    /**
     * jsonValue as rawType when rawType is String (any value, as its text), a number type (a
     * JSON number) or boolean (a JSON boolean). Otherwise, and for a missing or JSON null value,
     * null, which leaves the value to Gson.
     */
    protected Object convertBaseType(Object jsonValue, Class rawType) {
        if (jsonValue == null || jsonValue == JSONObject.NULL) {
            return null;
        }
        if (rawType == String.class) {
            return jsonValue.toString();
        }
        if (jsonValue instanceof Number) {
            Number number = (Number) jsonValue;
            if (rawType == Integer.class || rawType == int.class) {
                return number.intValue();
            }
            if (rawType == Long.class || rawType == long.class) {
                return number.longValue();
            }
            if (rawType == Double.class || rawType == double.class) {
                return number.doubleValue();
            }
            if (rawType == Float.class || rawType == float.class) {
                return number.floatValue();
            }
        }
        if (jsonValue instanceof Boolean && (rawType == Boolean.class || rawType == boolean.class)) {
            return jsonValue;
        }
        return null;
    }
}
