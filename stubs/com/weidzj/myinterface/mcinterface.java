package com.weidzj.myinterface;

import android.app.Activity;

/**
 * Stand-in for the ad SDK that MainActivity and GameActivity call. Ad services are not rebuilt
 * here: each call accepts its arguments and shows nothing, so the activities run without ads.
 */
public class mcinterface {

	public void setmyinterfaceP2(Activity activity, int position) {
	}

	public void setmyinterfaceP3(Activity activity, int position) {
	}

	public void setmyinterfaceeS2(Activity activity) {
	}

	public void setmyinterfaceeS3(Activity activity) {
	}
}
