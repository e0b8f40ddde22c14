/*
 * Stand-in for the ad SDK's AdRequest: a request that AdView's stand-in never sends.
 */
package com.google.ads;

public class AdRequest {
}
