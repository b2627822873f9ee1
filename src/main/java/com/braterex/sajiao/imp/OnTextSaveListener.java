/*
 * Callback interface whose one method receives the path of saved text.
 */
package com.braterex.sajiao.imp;

public interface OnTextSaveListener {
    void onTextSave(String path);
}
