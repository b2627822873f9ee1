/*
 * Device-specific handler contract: setup, a test for the current device, and release.
 */
package com.braterex.sajiao.receiver;

import android.content.Context;

public interface Model {
	public void init(Context context);
	public boolean currentIsTheModel();
	public void release(Context context);
}
