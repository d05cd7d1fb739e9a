// Stand-in for the Audience Network SDK's AdIconView: a plain View so the ad layouts inflate. No ad fills here.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
