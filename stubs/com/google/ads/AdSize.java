/*
 * Stand-in for the ad SDK's banner sizes.
 */
package com.google.ads;

/**
 * Sizes carry no width or height, unlike the SDK's.
 */
public final class AdSize {
	/** The standard banner. */
	public static final AdSize BANNER = new AdSize();
}
