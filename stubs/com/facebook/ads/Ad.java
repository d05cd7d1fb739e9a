// Stand-in for the Audience Network SDK's Ad: any ad unit the listeners report about. No ad fills here.
package com.facebook.ads;

public interface Ad {
}
