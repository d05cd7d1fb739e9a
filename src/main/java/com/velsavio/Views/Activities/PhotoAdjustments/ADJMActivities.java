/*
 * Shows the stored bitmap through a GPUImage and lets a seek bar drive one GPU filter at a time.
 * The intent extras "sharpness" or "photovignette" open the seek bar straight away for that
 * filter. Otherwise a three-column grid of seven adjustments is shown, and each tap sets the bar's
 * range before the bar appears. doneop and cancelop close the bar, and the applied flag they set
 * decides whether the next grid tap bakes the current filter into the image. The apply button
 * writes the filtered render back through BitmapStorage. Native banner, interstitial and fallback
 * ads are loaded on create, and a back press routes through an ad before the screen finishes.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.RecyclerItemTouchListener;
import com.velsavio.Utils.SpacingItemDecoration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdjustmentAdapter;
import app.editor.model.AdjustmentItem;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity itself is the native ad listener and the Unity services and show-ad listener; its
 * Unity callbacks for an error and for a finished ad both close the screen.
 */
public class ADJMActivities extends AppCompatActivity implements NativeAdListener, IUnityServicesListener, IShowAdListener {

    /**
     * Set from BitmapStorage in onCreate only when storage returns a bitmap; otherwise it keeps
     * its default null.
     */
    Bitmap sourceBitmap;
    /**
     * Read from the intent in onCreate; every branch tests sharpness before vignette, so if both
     * extras are true the screen behaves as sharpness.
     */
    boolean sharpnessEnabled = false;
    boolean vignetteEnabled = false;
    GPUImage gpuImage;
    GridLayoutManager layoutManager;
    View seekBarPanel;
    BubbleSeekBar seekBar;
    /**
     * Grid position of the tapped adjustment; 0 to 6 follow the order built in populateAdjustments
     * and match the cases in applySeekBarDefaults and applyFilterValue. It starts at 0, so general
     * mode first configures the bar for brightness.
     */
    int selectedAdjustment;
    List<AdjustmentItem> adjustmentItems;
    /**
     * True after doneop and false after cancelop; onItemClick reads it to decide whether to bake
     * the current filter before a new adjustment starts.
     */
    Boolean applied = false;
    /**
     * Last float reported by the seek bar, which applyFilterValue reads because it takes no
     * argument.
     */
    float seekValue = 0.0f;
    RecyclerView adjustmentList;
    FloatingActionButton downButton;
    /**
     * Column count shared by the GridLayoutManager and the spacing decoration, so both lay out the
     * same three columns.
     */
    int spanCount = 3;
    int spacing = 10;
    InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;
    private StartAppAd startAppAd;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Replaces the preview filter with a shader pair that samples the texture unchanged, so the
     * adjustment in progress is dropped. Anything baked into the image earlier stays, because it
     * is part of the bitmap itself.
     */
    public void cancelop(View v){
        applied = false;
        gpuImage.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
        seekBarPanel.setVisibility(View.GONE);
        adjustmentList.setVisibility(View.VISIBLE);
    }
    /**
     * Keeps the current filter in place; setting applied makes the next grid tap bake it into the
     * source image.
     */
    public void doneop(View v){
        applied = true;
        seekBarPanel.setVisibility(View.GONE);
        adjustmentList.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only for the banner this activity created, and only once a banner view already exists,
     * in which case the ad is rendered again into the container.
     */
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        if (nativeAdView == null) {
            return;
        }

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        showNativeBannerAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Every event, ACTION_DOWN or not, ends in a return of false, so touches are never
                // consumed here.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                switch (view.getId()) {

                    default:
                        return false;
                }
            }
        });
    }

    public void onError(Ad ad, AdError adError) {

    }

    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }

    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }

    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Closes the screen on any finish state, whether the ad was completed, skipped or failed.
        finish();
    }

    /**
     * A loaded interstitial is shown first and the activity finishes when it is dismissed or
     * fails. Otherwise the fallback ad is loaded and shown once it arrives, and the activity
     * finishes once that ad answers.
     */
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(); finish runs only from the dismissed or error
            // callbacks, so the activity stays open while the interstitial is on screen.
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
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
        } else {


            if (startAppAd != null) {
                // Requests a new ad with a listener even though one was requested in onCreate.
                // finish is called right after showAd, and also when no ad arrives, so the back
                // press always closes the screen.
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
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the layout is first measured without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.adjust_activity);



        // Starts the banner and interstitial loading early, so an interstitial may be ready by the
        // time back is pressed.
        loadAds();

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        seekBar = findViewById(R.id.seek);
        downButton = findViewById(R.id.down);

        gpuImage = new GPUImage(this);
        // The surface view is bound before setImage, so the image and later filters render into
        // that view.
        gpuImage.setGLSurfaceView(findViewById(R.id.gpuimageview));
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndApply();
            }
        });

        if (BitmapStorage.loadBitmap(this) != null)
            sourceBitmap = BitmapStorage.loadBitmap(this);
        gpuImage.setImage(sourceBitmap);
        seekBarPanel = findViewById(R.id.progressrv);
        sharpnessEnabled = getIntent().getBooleanExtra
                ("sharpness", false);
        vignetteEnabled = getIntent().getBooleanExtra("photovignette", false);
        adjustmentList = findViewById(R.id.rv);

        // Single-filter modes skip the grid and open the bar at once. General mode shows the down
        // button, configures the bar for index 0 (brightness, -1 to 1) and builds the list.
        if (sharpnessEnabled)
        {
            applySeekBarDefaults();
            seekBarPanel.setVisibility(View.VISIBLE);
            adjustmentList.setVisibility(View.GONE);
        }
        else if (vignetteEnabled)
        {
            applySeekBarDefaults();
            seekBarPanel.setVisibility(View.VISIBLE);
            adjustmentList.setVisibility(View.GONE);
        }
        else
        {
            downButton.setVisibility(View.VISIBLE);
            applySeekBarDefaults();
            populateAdjustments();
            setupRecyclerView();
        }



        // Attached in every mode, but the list is only populated in general mode.
        adjustmentList.addOnItemTouchListener(new RecyclerItemTouchListener(ADJMActivities.this, adjustmentList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                selectedAdjustment= position;
                // When the previous adjustment was confirmed with doneop, the filtered bitmap
                // becomes the new source, so adjustments stack; otherwise the new filter starts
                // from the unmodified image. The baked filter is then cleared, so it is never
                // baked in a second time.
                if (applied) {
                    gpuImage.setImage(gpuImage.getBitmapWithFilterApplied());
                    gpuImage.setFilter(new GPUImageFilter());
                }

                applySeekBarDefaults();
                seekBarPanel.setVisibility(View.VISIBLE);
                adjustmentList.setVisibility(View.GONE);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        }));

        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                // Stored before dispatch so that applyFilterValue, which has no parameter, sees
                // the new value.
                seekValue = progressFloat;
                if (sharpnessEnabled) {
                    gpuImage.setFilter(new GPUImageSharpenFilter(progressFloat));
                } else if (vignetteEnabled){
                    // Vignette centred at (0.5, 0.5) in black, with the progress as the start edge
                    // and a fixed end of 0.75; the bar's range for this mode is -2 to 0.8.
                    gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                            new float[] { 0.0f, 0.0f, 0.0f }, progressFloat, 0.75f));

                } else {
                    applyFilterValue();
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) { }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) { }
        });
    }
    public void scrolldown(View v)
    {

        // Get item count
        int position = 0;
        // An adapter with no items ends the method before the layout manager is queried.
        int itemCount = adjustmentList.getAdapter().getItemCount();
        if (itemCount <= 0) { return; }

        // Scroll one element further.
        position = layoutManager.findLastVisibleItemPosition();
        // The position is advanced by one only while the next one is still inside the item count;
        // the layout manager then smooth-scrolls to that target.
        if (position >= itemCount - 1) { return; }
        // Example: with 7 items and last visible position 5, the target becomes 6; if position 6
        // is already visible, the method returns without scrolling.
        ++position;
        layoutManager.smoothScrollToPosition(adjustmentList, null, position);
    }

    /**
     * Both ads start loading here. The banner's own listener renders it once it loads, while the
     * interstitial waits until onBackPressed checks isAdLoaded.
     */
    private void loadAds() {
        nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        });

        // Load the Native Banner Ad
        nativeBannerAd.loadAd();


        interstitialAd = new InterstitialAd(this,
                getResources().getString(R.string.inter1));
        interstitialAd.loadAd();
    }

    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregisters views from any earlier rendering before the new view is registered below.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = inflater.inflate(R.layout.native_bannerad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices view first in its container's child order.
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is passed as clickable; the whole view and icon are
        // registered for the ad's interaction tracking.
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }
    private void setupRecyclerView()
    {
        // Three columns with 10 units of spacing; the trailing true asks the decoration to include
        // edges.
        layoutManager = new GridLayoutManager(this, spanCount);
        adjustmentList.setLayoutManager(layoutManager);
        adjustmentList.addItemDecoration(new SpacingItemDecoration(spanCount, spacing, true));
        adjustmentList.setLayoutManager(layoutManager);
        AdjustmentAdapter adapter = new AdjustmentAdapter(this, adjustmentItems, null);
        adjustmentList.setAdapter(adapter);
    }

    /**
     * The order here defines the indices that the switches use: 0 Brightness, 1 Contrast, 2
     * Saturation, 3 Exposure, 4 Shadows, 5 Highlights, 6 Blurring. Reordering items requires
     * changing both switches to match.
     */
    private void populateAdjustments() {
        adjustmentItems = new ArrayList<>();
        AdjustmentItem item = new AdjustmentItem();
        item.setTitle("Brightness");
        item.setImageResource(R.drawable.brightness);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Contrast");
        item.setImageResource(R.drawable.contrast);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Saturation");
        item.setImageResource(R.drawable.saturation);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Exposure");
        item.setImageResource(R.drawable.exposure);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Shadows");
        item.setImageResource(R.drawable.edit);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Highlights");
        item.setImageResource(R.drawable.highlighter);
        adjustmentItems.add(item);
        item = new AdjustmentItem();
        item.setTitle("Blurring");
        item.setImageResource(R.drawable.blur);
        adjustmentItems.add(item);

    }

    /**
     * Sets the seek bar's range for the current mode or adjustment before the bar is shown.
     * Example: contrast (index 1) gets 0 to 4 with 2 sections, exposure (index 3) gets -10 to 10,
     * and blurring (index 6) gets 0 to 8 with 4 sections.
     */
    private void applySeekBarDefaults() {
        if (sharpnessEnabled) {
            // Sharpness runs from -4 to 1.5 with no sections.
            configureSeekBar(1.5f, -4, 0);
        } else if (vignetteEnabled) {
            configureSeekBar(0.8f, -2, 0);
        } else {
            switch (selectedAdjustment) {
                case 0:
                    configureSeekBar(1.0f, -1, 0);
                    break;
                case 1:
                    configureSeekBar(4f, 0, 2);
                    break;
                case 2:
                    configureSeekBar(4f, 0, 2);
                    break;
                case 3:
                    configureSeekBar(10f, -10, 0);
                    break;
                case 4:
                    configureSeekBar(4f, 0, 2);
                case 5:
                    configureSeekBar(4f, 0, 2);
                    break;
                case 6:
                    configureSeekBar(8, 0, 4);
                    break;
            }
        }
    }

    /**
     * Arguments are given as max first, then min and the section count. The changes reach the bar
     * only when build() is called at the end.
     */
    private void configureSeekBar(float max, int min, int sectionsNumber) {
        BubbleConfigBuilder seekBarConfigBuilder = seekBar.getConfigBuilder();
        seekBarConfigBuilder.min(min);
        seekBarConfigBuilder.max(max);
        seekBarConfigBuilder.sectionCount(sectionsNumber);
        seekBarConfigBuilder.bubbleTextSize(32);
        seekBarConfigBuilder.build();
    }

    /**
     * Builds a fresh filter on every progress change, so the preview always shows exactly one
     * adjustment on top of whatever was baked earlier.
     */
    private void applyFilterValue() {
        switch (selectedAdjustment) {
            case 0:
                gpuImage.setFilter(new GPUImageBrightnessFilter(seekValue));
                break;
            case 1:
                gpuImage.setFilter(new GPUImageContrastFilter(seekValue));
                break;
            case 2:
                gpuImage.setFilter(new GPUImageSaturationFilter(seekValue));
                break;
            case 3:
                gpuImage.setFilter(new GPUImageExposureFilter(seekValue));
                break;
            case 4:
                // The first constructor argument is shadows and the second is highlights. Shadows
                // vary with the bar here while highlights stay at 1; case 5 fixes shadows at 0 and
                // varies highlights.
                gpuImage.setFilter(new GPUImageHighlightShadowFilter(seekValue, 1));
                break;
            case 5:
                gpuImage.setFilter(new GPUImageHighlightShadowFilter(0, seekValue));
                break;
            case 6:
                // The bar value, from 0 to 8 for this item, is passed as the blur size.
                gpuImage.setFilter(new GPUImageGaussianBlurFilter(seekValue));
                break;
        }
    }

    public void saveAndApply()
    {
        // Saves whatever the current filter renders, even if doneop was never pressed, so an
        // unconfirmed adjustment is included.
        BitmapStorage.saveBitmap(this, gpuImage.getBitmapWithFilterApplied());
        Toast.makeText(ADJMActivities.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        // Ad views are unregistered before the banner is destroyed; each ad is checked for null
        // first, and super.onDestroy runs last.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
}
