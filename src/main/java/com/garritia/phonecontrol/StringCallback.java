/*
 * Callback with one method that hands a single string result back to the code that registered it.
 */
package com.garritia.phonecontrol;

public interface StringCallback {
    void onResult(String str);
}
