/*
 * Runs a fullscreen filter screen that loads the bitmap from BitmapStorage into a GPUImage bound
 * to the imageView surface, and shows filter names in a three-column grid. Tapping a cell passes
 * its position to FilterFactory, which applies a filter to that same GPUImage. The apply button
 * saves the rendered result back to BitmapStorage, and showphoto writes it as a PNG to the private
 * file "myImage" before opening PhotoView. onCreate requests a Facebook native banner, a Facebook
 * interstitial and a StartApp ad, onBackPressed may show a full-screen ad before finishing, and
 * onDestroy releases the Facebook ads. gpuImage is shared by every handler, so onCreate must set
 * it up before any tap or button press can reach it.
 */
package com.velsavio.Views.Activities.ArenazFilterz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import app.filters.adapter.FilterNameAdapter;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.FilterFactory;
import com.velsavio.Utils.RecyclerItemTouchListener;
import com.velsavio.Utils.SpacingItemDecoration;
import com.velsavio.Views.Activities.PhotoView;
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

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the Facebook native ad listener and the Unity services and show-ad listener; each Unity
 * callback here that reports an end or an error finishes the activity.
 */
public class GYFilters extends AppCompatActivity implements NativeAdListener, IUnityServicesListener, IShowAdListener {



    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * The same spanCount goes to both GridLayoutManager and SpacingItemDecoration, so the gaps
     * line up with the three columns.
     */
    int spanCount=3,spacing=10;
    /**
     * The index of a label is the position that onItemClick hands to FilterFactory.addFilter, so
     * reordering this list changes which filter each cell applies.
     */
    List<String> filterNames;
    /**
     * Starts as the image from BitmapStorage; showphoto replaces it with the filtered render.
     */
    Bitmap bitmap;
    InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate after loadAds; onBackPressed checks it for null before loading it
     * again.
     */
    private StartAppAd startAppAd;


    private NativeBannerAd nativeBannerAd;
    /**
     * Stays null until inflateNativeBannerAd first runs; the activity-level onAdLoaded returns
     * early while it is null.
     */
    private View adView;
    /**
     * Shared renderer: onCreate binds it to the surface and sets its image, grid taps add filters
     * to it, and applySetting and showphoto read its rendered bitmap.
     */
    GPUImage gpuImage;

    private RelativeLayout adContainer;

    /**
     * Builds both Facebook ads from ad unit ids in string resources and starts loading them. The
     * banner is inflated as soon as it loads; the interstitial is only loaded here, and
     * onBackPressed later checks isAdLoaded before showing it.
     */
    private void loadAds() {

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for any ad object other than the one currently held, for
                // example after nativeBannerAd has been replaced by a newer request.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

               inflateNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter1));
        interstitialAd.loadAd();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so views inflated
        // by this screen pick up its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Overwrites the stored bitmap with the current render, so the next BitmapStorage.loadBitmap,
     * including the one in a later onCreate, starts from the filtered image.
     */
    public void applySetting() {
        BitmapStorage.saveBitmap(this, gpuImage.getBitmapWithFilterApplied());
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Any finish state closes the screen, so a skipped ad also exits.
        this.finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    /**
     * Rebuilds the banner only when a view has already been inflated. While adView is null it
     * returns, so this path never does the first fill.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeBannerAd.unregisterView();
        inflateNativeBannerAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent  event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getId();

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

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

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // An error from Unity services also closes the screen.
        this.finish();
    }

    /**
     * The interstitial path finishes the activity only from its dismiss or error callback. The
     * StartApp path loads a fresh ad, shows it once one arrives, and finishes once the ad answers.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm", "g ho gya");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    GYFilters.this.finish();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }


                @Override
                public void onInterstitialDismissed(Ad ad) {
                GYFilters.this.finish();
                }
            });


        } else if (startAppAd != null) {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    startAppAd.showAd();
                    GYFilters.this.finish();
                }

                @Override
                public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    GYFilters.this.finish();
                }
            });
        } else {
            // With neither ad available, the screen closes at once.
            finish();
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order of setup: window flag and layout, ad requests, then the renderer, the source
        // bitmap and the grid. The bitmap must be loaded before the adapter is built, because
        // FilterNameAdapter receives the same object.
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_filters_actvity);
        loadAds();
        // Created and preloaded here; onBackPressed calls loadAd on it again and shows the ad that
        // arrives.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        gpuImage = new GPUImage(this);
        // Binds the renderer to imageView, where later setImage and filter calls are drawn.
        gpuImage.setGLSurfaceView(findViewById(R.id.imageView));
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySetting();
            }
        });

        // The image saved by an earlier screen feeds both the renderer and the adapter thumbnails.
        bitmap = BitmapStorage.loadBitmap(GYFilters.this);
        gpuImage.setImage(bitmap);
        recyclerView = findViewById(R.id.rv);

        // The list ends with 28 names, so onItemClick receives positions 0 to 27; position 3 is
        // "1977".
        filterNames = new ArrayList<>();
        filterNames.add("Sketch");
        filterNames.add("Peacock");
        filterNames.add("Painting");
        filterNames.add("1977");
        filterNames.add("Amaro");
        filterNames.add("Brannan");
        filterNames.add("Earlybird");
        filterNames.add("Toon");
        filterNames.add("Invert");
        filterNames.add("Vignette");
        filterNames.add("Matrix");
        filterNames.add("Hefe");
        filterNames.add("Hudson");
        filterNames.add("Inkwell");
        filterNames.add("Lomo");
        filterNames.add("LordKelvin");
        filterNames.add("Rise");
        filterNames.add("Sierra");
        filterNames.add("sutro");
        filterNames.add("Toaster");
        filterNames.add("Walden");
        filterNames.add("Xproll");
        filterNames.add("Inkwell");
        filterNames.add("Nashville");
        filterNames.add("Zombi");
        filterNames.add("Luminance");
        filterNames.add("Zee Luminance");
        filterNames.add("Glass");


        gridLayoutManager=new GridLayoutManager(this,spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Uses the same spanCount and spacing as the grid, so the gaps match the column count.
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount,spacing,true));
        FilterNameAdapter filterAdapter = new FilterNameAdapter(this, filterNames, bitmap );
        recyclerView.setAdapter(filterAdapter);

        // The tap position goes straight to FilterFactory as a filter index; long presses do
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Applies the filter for this position to gpuImage; what happens to an earlier
                // filter is decided inside FilterFactory.
                FilterFactory.addFilter(pos, GYFilters.this, gpuImage);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onDestroy() {
        // The null checks let this run even if loadAds never assigned the ads. The banner's views
        // are unregistered before it is destroyed.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }

        // Destroy the interstitial ad
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }
    /**
     * Scrolls the grid to one item past the last visible one. For example, with positions 0 to 8
     * visible out of 28, it smooth-scrolls to 9. It is a click handler, so it takes the clicked
     * view and does not use it.
     */
    public void scrolldown(View view) {

        int adapterItemCount=recyclerView.getAdapter().getItemCount();

        // With an empty adapter there is nothing to scroll to.
        if (adapterItemCount <= 0) {
            return;
        }

        int lastVisiblePosition=gridLayoutManager.findLastVisibleItemPosition();

        // Returns when the last item is already visible. This stops a scroll target beyond the
        // list, such as 28 for 28 items.
        if (lastVisiblePosition >= adapterItemCount - 1) {
            return;
        }

        gridLayoutManager.smoothScrollToPosition(recyclerView, null, lastVisiblePosition + 1);

    }


    /**
     * Renders the current filter, keeps that render as the new source bitmap, and passes it to
     * PhotoView through the private file "myImage" as a PNG. PNG is lossless, so the quality value
     * 100 has no effect.
     */
    public void showphoto(View view) {

        Bitmap bmp = gpuImage.getBitmapWithFilterApplied();
        bitmap = bmp;
        try {
            // The whole PNG is built in memory before the file is opened, so the file is written
            // only once the bytes exist.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // Writes the PNG to the private file "myImage" before PhotoView opens. If the write
            // fails, the stream is still closed and PhotoView does not open.
            try (FileOutputStream fo = openFileOutput("myImage", Context.MODE_PRIVATE)) {
                fo.write(stream.toByteArray());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this,PhotoView.class);
        startActivity(intent);

    }

    /**
     * Inflates native_bannerad into native_banner_ad_container and fills its texts from the ad. It
     * then registers the view with the icon view, making the call-to-action button the only
     * clickable view.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(GYFilters.this);
        adContainer = findViewById(R.id.native_banner_ad_container);
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Index 0 places the AdChoices view first among the container's children.
        AdChoicesView adChoicesView = new AdChoicesView(GYFilters.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }





    }
