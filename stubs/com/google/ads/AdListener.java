/*
 * Stand-in for the ad SDK's ad listener.
 */
package com.google.ads;

public interface AdListener {
	/** Called when an ad has arrived. */
	void onReceiveAd();
}
