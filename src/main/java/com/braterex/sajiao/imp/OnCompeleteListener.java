/*
 * Callback interface with one method, called to signal that some work has completed.
 */
package com.braterex.sajiao.imp;

public interface OnCompeleteListener {
    void onCompelete();
}
