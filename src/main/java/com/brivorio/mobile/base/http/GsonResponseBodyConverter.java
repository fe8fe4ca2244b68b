/*
 * Turns a JSON response body shaped as code, msg and optional data into the caller's type. The
 * data is converted first and wrapped with code and msg in a Msg; a code outside the accepted pair
 * is thrown as an HttpError carrying that Msg. A broken envelope or data that cannot be mapped to
 * the target type also ends as HttpError.
 */
package com.brivorio.mobile.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.mellera.http.HttpError;
import com.mellera.http.Msg;
import com.mellera.http.converter.BaseGsonConverter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装Gson，修改后台接口的数据格式
 */
public class GsonResponseBodyConverter<T> extends BaseGsonConverter<T> {
    private final Gson gson;

    GsonResponseBodyConverter(Gson gson, Type type) {
        super(type, $Gson$Types.getRawType(type));
        this.gson = gson;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so the text is kept for both parsing passes and for the
        // error payloads.
        String jsonString = value.string();
        try {

            JSONObject objectStr = new JSONObject(jsonString);
            // getString throws JSONException when code or msg is absent, which is reported below
            // as a parse error with the raw text.
            String code = objectStr.getString("code");
            String msg = objectStr.getString("msg");

            Object result = null;
            Object preInitResult;
            if (objectStr.has("data")) {
                result = objectStr.get("data");
                // Values that convertBaseType can map to rawType skip Gson; anything else is
                // mapped from the data's JSON text to destType.
                preInitResult = convertBaseType(result, rawType);
                if (preInitResult == null) {
                    preInitResult = gson.fromJson(result.toString(), destType);
                }
            } else {
                preInitResult = null;
            }
            Msg<Object> mySdkError = new Msg<>("", code, msg, preInitResult);

            // 200 和 1021 视为成功
            if (!(code.equals("200") || code.equals("1021"))) {
                throw new HttpError(msg, mySdkError);
            }
            // Callers that ask for Msg itself get the whole envelope, including code and msg,
            // rather than the data alone.
            if (Msg.class == rawType) {
                //noinspection unchecked
                return (T) mySdkError;
            }

            if (result != null) {
                result = objectStr.get("data");
            }
            if (preInitResult != null) {
                //noinspection unchecked
                return (T) preInitResult;
            }
            if (preInitResult == null) {
                preInitResult = convertBaseType(result, rawType);
            }
            if (preInitResult != null) {
                //noinspection unchecked
                return (T) preInitResult;
            }
            @SuppressWarnings("unchecked")
            T rspResult = result == null ? null : (T) gson.fromJson(result.toString(), destType);
            // With no data, or a data value of JSON null that Gson maps to null, the caller
            // receives an EmptyRsp instead of null.
            if (rspResult == null) {
                //noinspection unchecked
                return (T) new EmptyRsp();
            }
            return rspResult;
        } catch (JSONException e) {
            throw new HttpError("解析异常", jsonString);
        } catch (JsonSyntaxException e) {
            // Gson rejected the data's shape, even under a success code, so the envelope is parsed
            // again to raise an HttpError with code and msg but no data.
            try {
                JSONObject objectStr = new JSONObject(jsonString);
                String code = objectStr.getString("code");
                String msg = objectStr.getString("msg");
                Msg<Object> mySdkError = new Msg<>("", code, msg, null);
                throw new HttpError(msg, mySdkError);
            } catch (JSONException e1) {
                throw new HttpError("解析异常", jsonString);
            }
        }
    }
}
