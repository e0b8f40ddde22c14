/*
 * Stand-in for the ad SDK's AdView, which no package registry reached here serves. It is an empty
 * view where the banner would be: it reaches no network and loads or shows no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
