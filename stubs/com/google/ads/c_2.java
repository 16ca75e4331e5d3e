/*
 * Stand-in for the ad SDK's ad listener.
 */
package com.google.ads;

public interface c_2 {
	/** Called when an ad has arrived. */
	void a();
}
