/*
 * Lets the user place one or more text stickers over a photo, style the current one, and save the
 * flattened image back to shared storage, with ads around the screen. onCreate loads the photo
 * from BitmapStorage or, when nothing is stored, from a URI kept in preferences. It also adds a
 * first TextStickerView to the canvas container. The font, color and size buttons act only on
 * textItem, which always points at the most recently added sticker, and the size buttons share one
 * textSize counter. Apply hides every sticker's controls, copies the container's drawing cache,
 * writes it to a temporary PNG, reads it back and stores the result. Back presses try a Facebook
 * interstitial or a Unity video placement before leaving.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.DialogUtils;
import com.velsavio.Utils.PreferenceStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.bumptech.glide.Glide;
import com.sticker.text.TextStickerView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddText extends AppCompatActivity implements NativeAdListener,IUnityServicesListener,IShowAdListener {
    FloatingActionButton fontButton;
    FloatingActionButton addTextButton;
    FloatingActionButton colorButton;
    FloatingActionButton increaseSizeButton;
    FloatingActionButton decreaseSizeButton;
    Bitmap bitmap;
    View progressView;
    RelativeLayout canvasContainer;
    TextStickerView textItem;
    /**
     * One counter for all stickers: each press changes it and applies it to the current sticker.
     * For example, 18 becomes 19 after one increase, and no bound is applied in either direction.
     */
    int textSize = 18;
    private String tempDir = "/tmp/";
    File tempFile;
    /**
     * Set from the URI preference only when BitmapStorage returns no bitmap.
     */
    private Uri imageUri;
    LinearLayout textToolbar;
    InterstitialAd interstitialAd;
    private RelativeLayout adContainer;
    private View nativeAdView;
    private NativeBannerAd nativeBannerAd;
    ImageView imageView;
    /**
     * Every sticker added to the canvas, kept so captureCanvas can hide the controls on all of
     * them, not only the current one.
     */
    ArrayList<TextStickerView> textItems;
    /**
     * File URI of the temp PNG, set by saveBitmap.
     */
    private Uri savedUri;
    ShowAdPlacementContent showAdContent;
    /**
     * Unity placement that back presses check for readiness and then show.
     */
    private String placementId = "video";

    /**
     * The banner is rendered as soon as its own listener reports a load. The interstitial is only
     * loaded here, so onBackPressed can check isAdLoaded later.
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

        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.inters2));
        interstitialAd.loadAd();
    }

    /**
     * Every sticker's controls are hidden before the cache is built, so handles do not appear in
     * the saved image. createBitmap copies the cache, and the returned bitmap is the one decoded
     * from the PNG.
     */
    private Bitmap captureCanvas() {
        for (int i = 0; i < this.textItems.size(); i++)
            this.textItems.get(i).setControlsVisibility(false);
        this.canvasContainer.buildDrawingCache();
        bitmap= saveBitmap(Bitmap.createBitmap(this.canvasContainer.getDrawingCache()), "temp.png");
        return bitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the views this
        // screen inflates.
        super .attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void applyText() {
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
                        bitmap = captureCanvas();
                        BitmapStorage.saveBitmap(AddText.this,bitmap);
                        // captureCanvas set tempFile through saveBitmap, so this removes the PNG
                        // for this capture after its pixels are held in memory.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(AddText.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread =new Thread(runnable);
        thread.start();
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only when a banner view already exists. It then unregisters the ad, inflates a
        // fresh banner view and attaches a touch listener.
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
     * Fallbacks are tried in order: a loaded interstitial, then a ready Unity placement, then the
     * default back action. If Unity is ready but its content is not SHOW_AD, the press takes the
     * default back action too.
     */
    @Override
    public void onBackPressed() {
        // The listener is attached right after show, so a dismissal or an error then closes the
        // screen.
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
        }else if(UnityMonetization.isReady(placementId)){

            // Content is fetched only after isReady confirms the placement. Its type is compared
            // case-insensitively, and the cast happens only for SHOW_AD.
            PlacementContent placementContent = UnityMonetization.getPlacementContent(placementId);

            if(placementContent.getType().equalsIgnoreCase("SHOW_AD")){
                showAdContent = (ShowAdPlacementContent) placementContent;
                // This activity is the show listener, so onAdFinished closes the screen when the
                // video ends.
                showAdContent.show(this,this);
            }else super.onBackPressed();

        }else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's text toolbar and text buttons are switched on explicitly here, and its
        // add-photo button is hidden.
        setContentView(R.layout.activity_photo_emerging);
        loadAds();
        progressView = findViewById(R.id.pg);
        fontButton = findViewById(R.id.changefont);
        colorButton = findViewById(R.id.changecolor);
        increaseSizeButton = findViewById(R.id.increassize);
        textToolbar = findViewById(R.id.textview);
        textToolbar.setVisibility(View.VISIBLE);
        addTextButton = findViewById(R.id.addtext);
        decreaseSizeButton = findViewById(R.id.decsize);
        fontButton.setVisibility(View.VISIBLE);
        addTextButton.setVisibility(View.VISIBLE);
        colorButton.setVisibility(View.VISIBLE);
        increaseSizeButton.setVisibility(View.VISIBLE);
        decreaseSizeButton.setVisibility(View.VISIBLE);
        FloatingActionButton addPhotoButton = findViewById(R.id.addphoto);
        addPhotoButton.setVisibility(View.GONE);
        imageView = findViewById(R.id.imageView);
        // A first sticker is created, tracked in textItems and added to the container before any
        // user action, so apply always has at least one sticker to hide.
        this.textItem = new TextStickerView(this);
        this.textItems = new ArrayList<>();
        this.textItems.add(this.textItem);
        this.canvasContainer = findViewById(R.id.mainrv);
        this.canvasContainer.addView(this.textItem);
        // Enables the drawing cache that captureCanvas reads from this container.
        this.canvasContainer.setDrawingCacheEnabled(true);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        final AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyText();
            }
        });
        // BitmapStorage is read a second time when it has a bitmap. Only when it returns null is
        // the URI preference decoded, and an IOException there leaves bitmap null before Glide
        // loads it.
        if(BitmapStorage.loadBitmap(this)!=null){
            bitmap=BitmapStorage.loadBitmap(this);
        }else {
            imageUri = Uri.parse(preferenceStore.getString("URI"));
            try {
                bitmap = MediaStore.Images.Media.getBitmap(AddText.this.getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Glide.with(this)
                .load(bitmap)
                .into(imageView);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current sticker's text view is handed over, so earlier stickers keep
                // their font.
                DialogUtils.INSTANCE
                        .showFontPicker(AddText.this,textItem.textView);
            }
        });
        increaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At textSize 18, one press sets 19 on the current sticker. A sticker added later
                // gets the shared value only on its next size press.
                textSize = textSize + 1;
                textItem.textView.setTextSize(textSize);
            }
        });
        decreaseSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the shared counter by one with no lower bound; 18 after three presses is
                // 15.
                textSize = textSize - 1;
                textItem.textView.setTextSize(textSize);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the current sticker's text view and a null paint, so only that
                // sticker's color changes.
                DialogUtils.INSTANCE.showColorPicker(AddText.this,textItem.textView,null);
            }
        });
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new sticker replaces textItem, so later font, color and size changes reach
                // it only. It is also added to textItems so capture hides its controls.
                textItem = new TextStickerView(AddText.this);
                canvasContainer.addView(textItem);
                textItems.add(textItem);
            }
        });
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

        this.savedUri = Uri.fromFile(this.tempFile);

        // The written PNG is decoded again through MediaStore. If that throws, bitmap keeps its
        // earlier value, and that value is returned.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), this.savedUri);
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
