/*
 * Stand-in for the ad SDK's ad request.
 */
package com.google.ads;

/**
 * Carries no settings, unlike the SDK's request.
 */
public final class AdRequest {
}
