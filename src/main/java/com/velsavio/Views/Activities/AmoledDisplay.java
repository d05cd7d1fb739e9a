/*
 * Shows an image, passed in the intent as a URI string, full-screen, and puts ads in front of
 * leaving the screen. onCreate loads the image with Glide and prepares a Facebook interstitial in
 * the shared interstitialAd field. onBackPressed reads that field and shows the interstitial if it
 * is loaded, otherwise a ready Unity placement, otherwise it goes back normally. The ad callbacks
 * then close the activity, and onDestroy releases whichever interstitial the field holds at that
 * point.
 */
package com.velsavio.Views.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velsavio.R;
import com.velsavio.Utils.AdsConstants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AmoledDisplay extends AppCompatActivity implements IUnityServicesListener, IShowAdListener {


    /**
     * The same id is used for the readiness check and for fetching the placement content, so both
     * always refer to one placement.
     */
    private  String placementId = "video";
    Uri imageUri;
    private ImageView imageView;
    ShowAdPlacementContent showAdPlacement;


    @Override
    protected void attachBaseContext(Context newBase){
        // Wrapping the base context here lets views inflated by this activity go through
        // Calligraphy's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {

        // Any Unity services error ends the screen, so back press never leaves it open waiting on
        // Unity.
        finish();

    }
    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // finishState is ignored, so a completed, skipped or failed Unity ad all close the
        // activity the same way.
        finish();

    }
    @Override
    public void onAdStarted(String placementId) {


    }
    private InterstitialAd interstitialAd;
    @Override
    public void onBackPressed() {

        // Facebook interstitial is tried first, then a ready Unity "video" placement, and only if
        // neither is shown does back behave normally. In both ad paths the activity closes from
        // the ad callbacks, not here.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Dismissing the interstitial or an error while showing it are the only two callbacks
            // here that call finish; the others only log or do nothing.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded and ready to be displayed

                    Log.e("hmm", "g ho gya");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }else if (UnityMonetization.isReady(placementId)) {

            PlacementContent placementContent = UnityMonetization.getPlacementContent(placementId);
            // Only SHOW_AD content is cast and shown; any other content type takes the normal back
            // handling.
            if(placementContent.getType().equalsIgnoreCase("SHOW_AD"))
            {
                showAdPlacement = (ShowAdPlacementContent) placementContent;
               // Passing this as the listener routes the ad's end to onAdFinished, which closes
               // the activity.
               showAdPlacement.show(this,this);
            }
            else {
                super.onBackPressed();
            }

        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.select_imagefg);
        new AdsConstants(this);
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter1));
        interstitialAd.loadAd();
        imageView = findViewById(R.id.amoldimage);
        // If the extra is missing, imageUri stays null and is still handed to Glide on the next
        // line.
        if (getIntent().getStringExtra("imageUri") != null) {

            this.imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));

        }
        Glide.with(this).load(this.imageUri).into(imageView);

        // This replaces the interstitial created above, so back-press only ever checks and shows
        // the one built from inters3; the first instance is destroyed first.
        interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters3));
        interstitialAd.loadAd();


    }

    @Override
    public void onDestroy() {
        // This destroys the inters3 instance, because onCreate already destroyed the first one
        // before replacing it.
        interstitialAd.destroy();
        super.onDestroy();
    }
}
