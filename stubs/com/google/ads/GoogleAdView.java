/*
 * Stand-in for the Google AdSense for mobile applications SDK (an ad service, not rebuilt here): the
 * view that would show ads. It keeps the spec it is given, shows nothing and takes no height.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {

	private AdSenseSpec adSenseSpec;

	public GoogleAdView(final Context context) {
		super(context);
	}

	public GoogleAdView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void showAds(final AdSenseSpec adSenseSpec) {
		this.adSenseSpec = adSenseSpec;
	}
}
