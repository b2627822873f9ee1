/*
 * Callback interface with one method, called when some work starts.
 */
package com.braterex.sajiao.imp;

public interface OnStartListener {
    void onStart();
}
