/*
 * Callback interface whose one method receives a progress value as an int.
 */
package com.braterex.sajiao.imp;

public interface OnProgressListener {
    void onProgress(int progress);
}
