package com.brivorio.videologic;

import com.brivorio.videologic.data.VLogger;
import com.mellera.http.HttpError;
import com.mellera.http.Msg;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the player's requests. accept logs the failure and keeps it as apiException,
 * whose code is the server's when the failure carries a server Msg and 63963143 otherwise;
 * subclasses call super.accept first and then read apiException.
 */
public class PlayerErrorConsumer<T extends Throwable> implements Consumer<T> {
    private static final String TAG = "PlayerErrorConsumer";
    protected ApiException apiException;

    @Override
    public void accept(T throwable) throws Exception {
        VLogger.e(TAG, "request failed: " + throwable);
        if (throwable instanceof HttpError && ((HttpError) throwable).body instanceof Msg) {
            Msg msg = (Msg) ((HttpError) throwable).body;
            apiException = new ApiException(parseCode(msg.getCode()), msg.getMsg());
        } else {
            apiException = new ApiException(63963143, throwable.getMessage());
        }
    }

    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A failed request's code and message.
     */
    public static class ApiException {
        private final int errorCode;
        private final String errorMsg;

        ApiException(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
