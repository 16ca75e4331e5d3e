/*
 * Stand-in for the ad SDK's banner view: there is no ad service here, so the banner stays empty.
 * Only the members that fileList and AdRefreshTask call are here.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	/**
	 * Size and publisher ID are ignored here, unlike the SDK, which uses them when requesting ads.
	 */
	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
	}

	/** Keeps the listener that hears of each ad. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Requests an ad: none can come, so the banner stays empty, and the listener hears as for one that arrived. */
	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onReceiveAd();
	}

	/** Stops loading. */
	public void stopLoading() {
		listener = null;
	}

	/** Destroys the banner. */
	public void destroy() {
		listener = null;
	}
}
