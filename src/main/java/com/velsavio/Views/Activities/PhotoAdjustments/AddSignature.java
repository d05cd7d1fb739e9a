/*
 * Lets the user draw a signature over a stored photo and write the combined image back to shared
 * storage, with ads shown around the screen. onCreate loads the photo from BitmapStorage into the
 * image view, wires the color, clear and apply buttons, and starts loading a StartApp ad, a
 * Facebook native banner and a Facebook interstitial. Apply renders the drawing container into its
 * drawing cache, writes that to a PNG in the app's data directory, reads it back, stores the
 * result and deletes the PNG. The back key tries the ad fallbacks before the screen closes. The
 * bitmap and tempFile fields are shared by these steps and are overwritten on each apply.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.DialogUtils;
import com.velsavio.Utils.signature;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bumptech.glide.Glide;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddSignature extends AppCompatActivity implements View.OnClickListener,NativeAdListener,IUnityServicesListener,IShowAdListener{

    /**
     * Holds the photo loaded in onCreate, then each captured result; saveBitmap also assigns it
     * directly while decoding the PNG.
     */
    Bitmap bitmap;
    FloatingActionButton colorButton;
    FloatingActionButton clearButton;
    FloatingActionButton sizeButton;
    signature signatureView;
    ImageView imageView;
    RelativeLayout drawingContainer;
    /**
     * Set only by saveBitmap, to the file URI of the temp PNG that is decoded again.
     */
    private Uri imageUri;
    File tempFile;
    /**
     * Appended to the data directory path, so it must keep both slashes; a data directory of
     * /data/x gives /data/x/tmp/.
     */
    private String tempDir = "/tmp/";
    InterstitialAd interstitialAd;
    private RelativeLayout adContainer;
    private View nativeAdView;
    View progressView;
    private NativeBannerAd nativeBannerAd;
    /**
     * Created and loaded in onCreate; onBackPressed uses it only when the interstitial has not
     * loaded.
     */
    private StartAppAd startAppAd;

    /**
     * The native banner is drawn into its container as soon as its own listener reports a load.
     * The interstitial is only loaded here, so onBackPressed can check isAdLoaded later.
     */
    private void loadAds(){
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one this screen currently
                // holds.
                if(nativeBannerAd == null || nativeBannerAd != ad)
                    return;

                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();

        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.inters3));
        interstitialAd.loadAd();
    }

    /**
     * The container holds both the photo and the signature view, so its cache has the strokes on
     * top of the image. The bitmap returned is the one decoded from the saved PNG, not the cache
     * itself.
     */
    private Bitmap captureDrawing() {
        drawingContainer.buildDrawingCache();
        bitmap= saveBitmap(drawingContainer.getDrawingCache(), "temp.png");
        return bitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the views this
        // screen inflates.
        super .attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Closes the screen when a Unity ad ends, whatever its finish state.
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    /**
     * Acts only when a banner view already exists. It unregisters the ad, inflates a fresh banner
     * view into the container and attaches a touch listener.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }
        nativeBannerAd.unregisterView();
        showNativeBannerAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                        default:
                            break;
                    }
                }
                // Returning false leaves the touch unconsumed, so normal click handling on the ad
                // view still runs.
                return false;
            }
        });
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Fallbacks are tried in order: a loaded interstitial, then a StartApp ad, then finishing
     * directly. With the interstitial, the screen finishes when the ad is dismissed or fails; with
     * StartApp, once the ad answers.
     */
    @Override
    public void onBackPressed() {
        // isAdLoaded is checked before show. The listener is attached right after show, so either
        // a dismissal or an error then closes the screen.
        if(interstitialAd.isAdLoaded()){
            interstitialAd.show();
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
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }else if(startAppAd!=null){
            // A new load is started at press time. In the success callback, showAd is called and
            // the screen finishes at once; a failed load finishes without an ad.
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    startAppAd.showAd();
                    finish();
                }

                @Override
                public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    finish();
                }
            });
        }else finish();
    }

    @Override
    public void onClick(View view) {
        // The color button opens a picker with a null text view and the signature view's paint.
        // The clear button wipes the strokes, and any other id does nothing here.
        int id = view.getId();
        if (id != R.id.changecolor) {
            if (id == R.id.clearpaint) {
                signatureView.clear();
            }
        }else DialogUtils.INSTANCE.showColorPicker(this,null,signatureView.mPaint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_layout);
        progressView = findViewById(R.id.pg);
        // Loading starts here so that an ad may already be available when back is pressed.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        loadAds();
        colorButton = findViewById(R.id.changecolor);
        clearButton = findViewById(R.id.clearpaint);
        sizeButton = findViewById(R.id.changesize);
        colorButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        signatureView = findViewById(R.id.sign);
        sizeButton.setOnClickListener(this);
        drawingContainer = findViewById(R.id.myrv);
        imageView = findViewById(R.id.myimg);
        final AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySignature();
            }
        });
        // The photo comes only from BitmapStorage here; Glide then displays that in-memory bitmap.
        bitmap= BitmapStorage.loadBitmap(this);
        Glide.with(this)
                .load(bitmap)
                .into(imageView);
    }

    @Override
    public void onDestroy() {
        // Each ad is unregistered or destroyed only if it exists, and this happens before
        // super.onDestroy.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // Any Unity services error closes the screen.
        finish();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public void applySignature() {
        // The spinner is shown first. The capture is posted back to the UI thread, because views
        // and their drawing caches must be touched there, and the spinner hides when that work
        // ends.
        progressView.setVisibility(View.VISIBLE);
        Runnable runnable =new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = captureDrawing();
                        BitmapStorage.saveBitmap(AddSignature.this,bitmap);
                        // saveBitmap set tempFile during captureDrawing, so this deletes the PNG
                        // for this capture once its pixels are held in memory.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(AddSignature.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread =new Thread(runnable);
        thread.start();
    }

    private Bitmap saveBitmap(Bitmap drawingCache, String storeFileName){
        // Builds the temp path from the data directory and tempDir and creates the folders without
        // checking the result. It then removes any earlier file of the same name before writing.
        String tempLocation = this.getApplicationInfo().dataDir + this.tempDir;
        new File(tempLocation).mkdirs();
        this.tempFile = new File(tempLocation, storeFileName);

        if (this.tempFile.exists()) {
            this.tempFile.delete();
        }

        try (FileOutputStream fOut = new FileOutputStream(this.tempFile)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.imageUri = Uri.fromFile(this.tempFile);

        // The written PNG is decoded again through MediaStore. If that throws, bitmap keeps its
        // earlier value, and that value is returned.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), this.imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier binding first. The layout is inflated without attaching so it can be
        // added to the container explicitly.
        nativeBannerAd.unregisterView();
        adContainer = findViewById(R.id.native_banner_ad_container);
        nativeAdView = LayoutInflater.from(this).inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(nativeAdView);
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // The AdChoices view is inserted at index 0, ahead of the container's other children.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view goes in its own
        // parameter.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }
}
