package com.gartanor.b2bshop.framwork.net.response;

/**
 * The envelope of every answer of the shop server.
 */
public class NetResponse<T> {
    /**
     * Callers check FObject for null before using it, as BottomProductDialog does.
     */
    public boolean FIsSuccess;
    public String FMessage;
    public T FObject;
}
