/*
 * Callback through which a fragment receives a result object.
 */
package com.briritia.uglevodovnet.ui.base;

public interface OnFragmentResultListener {

    void onFragmentResult(Object data);
}
