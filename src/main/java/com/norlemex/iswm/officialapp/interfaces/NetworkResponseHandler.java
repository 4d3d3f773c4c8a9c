/*
 * Generic success or error callback carrying an untyped object that the receiver must cast.
 */
package com.norlemex.iswm.officialapp.interfaces;

public interface NetworkResponseHandler {
    public  void onSuccess(Object object);
    public  void onError(Object object);
}
