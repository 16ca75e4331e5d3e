/*
 * Stand-in for the ad SDK's banner sizes.
 */
package com.google.ads;

public final class g {
	/** The standard banner. */
	public static final g b = new g();
}
