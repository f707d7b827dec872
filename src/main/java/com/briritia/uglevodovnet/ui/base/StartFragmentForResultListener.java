/*
 * Starts a screen by key with input data and returns a result object.
 */
package com.briritia.uglevodovnet.ui.base;

public interface StartFragmentForResultListener {

    void startFragmentForResult(String screenKey, Object data);

    void returnWithResult(Object data);
}
