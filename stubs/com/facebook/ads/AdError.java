// Stand-in for Facebook Audience Network, which no registry here serves.
package com.facebook.ads;

public class AdError {

    public static final AdError NETWORK_ERROR = new AdError();
}
