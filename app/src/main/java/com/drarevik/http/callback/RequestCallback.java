package com.drarevik.http.callback;

import okhttp3.Response;

/**
 * Result of a request made through EasyHttp, called on the main thread.
 */
public interface RequestCallback<T> {

    /**
     * The server answered with a 2xx status.
     *
     * @param response           the answer, its body already read and closed
     * @param convertedResponse  the body as converted, null when the converter gave nothing
     */
    void onSuccess(Response response, T convertedResponse);

    /**
     * The request failed, the status was not 2xx, or the body could not be converted.
     */
    void onError(Throwable t);
}
