// Stand-in for the StartApp SDK's Ad: an ad the listeners report about. No ad fills here.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
