/*
 * Stand-in for the ad SDK's banner view: there is no ad service here, so the banner stays empty.
 * Only the members that fileList and AdRefreshTask call are here.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private c_2 listener;

	public AdView(Activity activity, g size, String publisherId) {
		super(activity);
	}

	/** Keeps the listener that hears of each ad. */
	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** Requests an ad: none can come, so the banner stays empty, and the listener hears as for one that arrived. */
	public void a(d request) {
		if (listener != null)
			listener.a();
	}

	/** Stops loading. */
	public void b() {
		listener = null;
	}

	/** Destroys the banner. */
	public void a() {
		listener = null;
	}
}
