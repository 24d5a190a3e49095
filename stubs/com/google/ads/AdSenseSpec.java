/*
 * Stand-in for the Google AdSense for mobile applications SDK (an ad service, not rebuilt here): the
 * description of the ads a GoogleAdView is asked to show. Only kept; no ad is fetched.
 */
package com.google.ads;

public class AdSenseSpec {

	public enum AdType {
		TEXT
	}

	private final String clientId;
	private String companyName;
	private String appName;
	private String keywords;
	private String channel;
	private AdType adType;
	private boolean adTestEnabled;

	public AdSenseSpec(final String clientId) {
		this.clientId = clientId;
	}

	public AdSenseSpec setCompanyName(final String companyName) {
		this.companyName = companyName;
		return this;
	}

	public AdSenseSpec setAppName(final String appName) {
		this.appName = appName;
		return this;
	}

	public AdSenseSpec setKeywords(final String keywords) {
		this.keywords = keywords;
		return this;
	}

	public AdSenseSpec setChannel(final String channel) {
		this.channel = channel;
		return this;
	}

	public AdSenseSpec setAdType(final AdType adType) {
		this.adType = adType;
		return this;
	}

	public AdSenseSpec setAdTestEnabled(final boolean adTestEnabled) {
		this.adTestEnabled = adTestEnabled;
		return this;
	}
}
