package com.gartanor.b2bshop.framwork.net;

import com.gartanor.b2bshop.framwork.utils.ToastUtils;

/**
 * Answer of a request, on the main thread; T is the type the answer is read into.
 */
public abstract class CallBack<T> {
    public abstract void onSuccess(T t);

    /**
     * Shows the message as a short toast by default; override to handle failures another way.
     */
    public void onFailure(String message) {
        ToastUtils.showShort(message);
    }
}
