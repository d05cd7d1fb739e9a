/*
 * Shows a photo with a grid of filter previews, lets the user try a filter on a GPUImage preview,
 * save the rendered result or open it in a photo viewer, and wraps all this in ads. onCreate loads
 * the stored bitmap, builds one FilterItem per filter of the pack and hands the processed list to
 * the adapter. A grid tap runs that filter on a copy of the working bitmap and shows the result in
 * the preview. applyFilter and showphoto both read the rendered image back from GPUImage: the
 * first keeps it as the new working bitmap and stores it, the second writes it to a private file
 * before starting PhotoView. Ads are reloaded on every resume and released in onDestroy, and the
 * back key goes through an interstitial or StartApp ad before finishing.
 */
package com.velsavio.Views.Activities.ArenazFilterz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import app.photo.filters.FilterPack;
import core.editor.filter.items.FilterItem;
import app.photo.filters.items.FilterItemManager;
import app.adapter.FilterAdapter;
import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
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
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the native ad and Unity callbacks itself, while the banner loaded in loadAds is given
 * its own anonymous listener.
 */
public class ARFilters extends AppCompatActivity implements  NativeAdListener,
        IUnityServicesListener, IShowAdListener {

    /**
     * Working image: null until a stored bitmap is found in onCreate, replaced by a mutable copy
     * on each grid tap and by the rendered result in applyFilter.
     */
    Bitmap bitmap = null;
    List<Filter> filterProcessors;
    List<FilterItem> filterItems;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * Shared by the grid layout manager and the spacing decoration, so the gaps follow the same
     * three columns.
     */
    int spanCount = 3;
    int spacing = 10;
    GPUImage gpuImage;
    private  StartAppAd startAppAd  ;
    private  NativeBannerAd nativeBannerAd;
    private RelativeLayout adContainer;
    /**
     * Set by inflateNativeBannerAd; the activity's own onAdLoaded re-inflates only once this is
     * non-null.
     */
    private View nativeAdView;
    InterstitialAd interstitialAd ;
    /**
     * Called from onResume, so a new StartApp ad, native banner and interstitial are requested
     * each time the screen comes back.
     */
    private void loadAds() {
        // Each resume loads new ads, so the ones from the previous load are released first.
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        //////////////////////////////////////////////////////////////////////StartApp Ads
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        //////////////////////////////////////////////////////////////////Native Banner Ads

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // A callback for a banner that a later loadAds call has already replaced is
                // ignored, so only the current banner fills the container.
                if (nativeBannerAd == null || nativeBannerAd != ad)
                {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();

//////////////////////////////////////////////////////////////////////Interestitial
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters3));
        interstitialAd.loadAd();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    public void applyFilter() {
        // Reads back what the preview currently renders, so the stored image carries the last
        // tapped filter, and later taps filter this result rather than the first image.
        bitmap = gpuImage.getBitmapWithFilterApplied();
        BitmapStorage.saveBitmap(this, bitmap);
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters_actvity);
        gpuImage = new GPUImage(this);
        // The preview is drawn into the GL surface view from the layout.
        gpuImage.setGLSurfaceView(findViewById(R.id.imageView));

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        // A stored bitmap, when one exists, becomes the working image shown in the preview and
        // given to every filter item.
        if (BitmapStorage.loadBitmap(this) != null) {
            bitmap = BitmapStorage.loadBitmap(this);
        }

        gpuImage.setImage(bitmap);
        recyclerView = findViewById(R.id.rv);

        filterProcessors = FilterPack.getFilters(this);


        // The manager is emptied first, then the loop adds one item per filter of the pack, each
        // holding the working bitmap and the filter's name.
        FilterItemManager.clear();
        filterItems = new ArrayList<>();

        for (Filter filter : filterProcessors) {
            FilterItem filterItem = new FilterItem();
            filterItem.bitmap = bitmap;
            filterItem.filter = filter;
            filterItem.name = filter.getName();
            FilterItemManager.add(filterItem);
        }

        // processItems returns the list that both the adapter and the tap handler index by
        // position, so a grid position always maps to the same filter.
        filterItems = FilterItemManager.processItems(this);



        gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, spacing, true));
        FilterAdapter adapter = new FilterAdapter(ARFilters.this, bitmap, filterItems);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The working image becomes a mutable ARGB_8888 copy; the filter runs on a bitmap
                // created from it, and its output goes only to the preview, so the working bitmap
                // changes only in applyFilter.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                gpuImage.setImage(filterItems.get(position).filter.processFilter(Bitmap.createBitmap(bitmap)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onDestroy() {
        ///////////////////////Native Banner
        if (nativeBannerAd != null) {
            // The banner's views are unregistered before it is destroyed, and both ads are
            // released before the superclass tears the activity down.
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        ////////////////////Interstetial
        if(interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // Any Unity services error closes the screen.
        finish();
    }


    //////////////////////Show Add/////////////
    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only for the current banner and only after a banner view was already inflated, then
        // rebuilds that view and attaches a touch listener.
        if (nativeBannerAd != null && nativeBannerAd == ad)
        {
            if (nativeAdView == null)
            {
                return;
            }
            // Unregister last ad
            nativeBannerAd.unregisterView();

            // Inflate Native Ad into Container
            inflateNativeBannerAd(nativeBannerAd);

            //Set TouchListener
            nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            switch (view.getId())
                            {

                            }
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the view still receives the
                    // event.
                    return false;
                }
            });
        }

    }

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState result) {
        // When a Unity ad ends, whatever its finish state, the activity closes.
        finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are requested after the superclass resume, on every return to the foreground.
        loadAds();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onBackPressed() {

        // If the interstitial is ready, it is shown, and dismissal or a load error closes the
        // screen. Otherwise the StartApp ad is loaded and shown when received, and its answer
        // closes the screen. Without a StartApp ad, the screen finishes directly.
        if(interstitialAd.isAdLoaded())
        {
            interstitialAd.show();
            // This listener turns dismissal and errors into finish(), so the screen closes only
            // after the interstitial is gone or has failed.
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
                    Log.e("hmm","Interstitial ad failed to load: " + adError.getErrorMessage());
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e("hmm","g ho gya");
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


        }
        else
        {
            if(startAppAd!=null)
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        // finish() is called right after showAd, without waiting for the StartApp
                        // ad to close.
                        startAppAd.showAd();
                        finish();
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        finish();
                    }
                });
            else
                finish();
        }
    }

    public void scrolldown(View view) {
        // With no items there is nothing to scroll to. For example, with 20 items and position 8
        // the last visible, it scrolls to 9, and with 19 visible it returns.
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount <= 0) {
            return;
        }

        int visiblePosition = gridLayoutManager.findLastVisibleItemPosition();

        // Once the last item is visible there is no position further to step to.
        if (visiblePosition >= itemCount - 1) {
            return;
        }
        // Scroll one item past the position reported by the layout manager
        gridLayoutManager.smoothScrollToPosition(recyclerView, null , visiblePosition + 1);
    }

    public void showphoto(View view) {
        try {
            Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            String filename = "myImage";
            // MODE_PRIVATE replaces any earlier file of that name, and try-with-resources closes
            // the stream even if the write fails; any failure in rendering, compressing or writing
            // lands in the catch.
            try (FileOutputStream fos = this.openFileOutput(filename, Context.MODE_PRIVATE)) {
                fos.write(bos.toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
            return;
        }
        // PhotoView is started only when the image was written.
        startActivity(new Intent(this, PhotoView.class));
    }


    /**
     * Each call replaces the container's banner view with a newly inflated one.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        // The view is inflated without attaching (false), so it can be added by hand after the
        // container is cleared.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        nativeAdView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        ((RelativeLayout) nativeAdView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this, nativeBannerAd, true), 0);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed as
        // the ad's icon and the inflated banner as the ad view.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIcon,
                clickableViews);
    }



}
