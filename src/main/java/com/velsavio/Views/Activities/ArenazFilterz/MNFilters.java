/*
 * Runs a fullscreen filter screen whose renderer is a GPUImage bound to imageView, fed with the
 * bitmap from BitmapStorage. The filters come from FilterPack. Each is wrapped in a FilterItem and
 * added to the static FilterItemManager, and the processed list fills a three-column FilterAdapter
 * grid. A tap runs the tapped item's processFilter on a fresh copy of the source bitmap and sets
 * the result as the renderer's image, so each tap starts again from the unfiltered picture. The
 * apply button saves the render to BitmapStorage, and showphoto writes it to the private file
 * "myImage" before opening PhotoView. onCreate loads a Facebook banner and interstitial, and
 * onBackPressed picks an ad or closes the screen.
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

import app.adapter.FilterAdapter;
import app.photo.filters.FilterPack;
import app.photo.filters.items.FilterItemManager;
import core.editor.filter.items.FilterItem;

import com.velsavio.R;
import com.velsavio.Utils.RecyclerItemTouchListener;
import com.velsavio.Utils.BitmapStorage;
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
import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Filter screen that builds thumbnail items from FilterPack and applies the chosen filter to a
 * copy of the loaded bitmap. The Unity video ad is shown on back if it is ready.
 */
public class MNFilters extends AppCompatActivity implements NativeAdListener,IUnityServicesListener,IShowAdListener {

    RecyclerView recyclerView;
    /**
     * The same spanCount goes to both the layout manager and the spacing decoration, so the gaps
     * line up with the three columns.
     */
    int spanCount=3,spacing=10;
    GridLayoutManager gridLayoutManager;
    /**
     * Filters in FilterPack order; each one becomes a FilterItem before the adapter is built.
     */
    List<Filter> filterProcessors;
    /**
     * The list the adapter shows; onItemClick indexes it by tap position, so it must stay in the
     * adapter's order.
     */
    List<FilterItem> filterItems;
    @Override
    public void onBackPressed() {
        // The interstitial finishes the activity from its dismiss or error callback. The Unity ad
        // finishes it from onAdFinished. Without an ad to show, the screen closes at once.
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
                    MNFilters.this.finish();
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
                    MNFilters.this.finish();
                }
            });


        } else if (UnityMonetization.isReady(placementId)) {
            PlacementContent content = UnityMonetization.getPlacementContent(placementId);

            // Only SHOW_AD content is shown. Any other type takes the normal back handling.
            if (content.getType().equalsIgnoreCase("SHOW_AD")) {
                placementContent = (ShowAdPlacementContent) content;
                // Passing this activity as the listener routes the end of the video to
                // onAdFinished, which finishes the screen.
                placementContent.show(MNFilters.this, MNFilters.this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shared renderer: onCreate binds it to the surface, taps replace its image, and applySetting
     * and showphoto read its rendered bitmap.
     */
    GPUImage gpuImage;
    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // An error from Unity services also closes the screen.
        this.finish();
    }

    /**
     * Set on a back press that finds SHOW_AD content for the placement.
     */
    ShowAdPlacementContent placementContent;
    /**
     * Used both for the readiness check and for the content lookup in onBackPressed.
     */
    private String placementId = "video";

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Any finish state closes the screen, so a skipped video also exits.
        this.finish();
    }
    private RelativeLayout adContainer;
    private NativeBannerAd nativeBannerAd;
    /**
     * Stays null until inflateNativeBannerAd first runs; the activity-level onAdLoaded returns
     * early while it is null.
     */
    private View adView;
    InterstitialAd interstitialAd;

    /**
     * Builds both Facebook ads and starts loading them. The banner is inflated when it loads, and
     * the interstitial waits until onBackPressed checks isAdLoaded.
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
                // Ignores a callback for any ad object other than the one currently held.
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
        // Takes its ad unit id from the inters2 string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters2));
        interstitialAd.loadAd();

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before the activity uses it, so views inflated
        // by this screen pick up its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The unfiltered source image: each tap copies it and filters the copy, and showphoto leaves
     * it unchanged.
     */
    Bitmap bitmap;
    /**
     * Overwrites the stored bitmap with the current render, so a later BitmapStorage.loadBitmap in
     * onCreate starts from the filtered image.
     */
    public void applySetting() {
        BitmapStorage.saveBitmap(this, gpuImage.getBitmapWithFilterApplied());
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }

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

            public boolean onTouch(View v, MotionEvent event) {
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
    protected void onCreate(Bundle savedInstanceState) {
        // Order of setup: layout and ads, then the renderer, the source bitmap and the grid. The
        // bitmap must be loaded before the FilterItem loop, because every item and the adapter
        // take it.
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters_actvity);
        loadAds();


        gpuImage = new GPUImage(this);
        AppCompatButton applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySetting();
            }
        });
        // Binds the renderer to imageView, where later setImage calls are drawn.
        gpuImage.setGLSurfaceView(findViewById(R.id.imageView));
        bitmap = BitmapStorage.loadBitmap(MNFilters.this);
        gpuImage.setImage(bitmap);
        recyclerView = findViewById(R.id.rv);

        
        gridLayoutManager=new GridLayoutManager(this,spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Uses the same spanCount and spacing as the grid, so the gaps match the column count.
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount,spacing,true));

        // Each entry provides both a name for the grid and processFilter, which runs when its cell
        // is tapped.
        filterProcessors = FilterPack.getFilters(this);

        // Thumbs are stored in static FilterItemManager state, so they are cleared first to avoid
        // entries left from an earlier screen adding up.
        FilterItemManager.clear();

        filterItems = new ArrayList<FilterItem>();

        for (Filter filter: filterProcessors) {

            FilterItem filterItem = new FilterItem();
            // Every thumbnail starts from the same full source bitmap; processItems produces the
            // list the adapter shows.
            filterItem.bitmap = bitmap;
            filterItem.filter = filter;
            // The label shown for the item comes from the Filter itself.
            filterItem.name = filter.getName();

            FilterItemManager.add(filterItem);

        }

        // This replaces the empty list made above; item positions follow the order of
        // FilterPack.
        filterItems = FilterItemManager.processItems(this);

            // The adapter receives the processed item list together with the same source bitmap.
            FilterAdapter filterAdapter = new FilterAdapter(this, bitmap, filterItems );
            recyclerView.setAdapter(filterAdapter);

            // The tap position selects the FilterItem at that index; long presses do nothing.
            recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {

                    // Replaces the field with a mutable ARGB_8888 copy of itself, so the field
                    // still holds the unfiltered image after each tap.
                    bitmap =bitmap.copy(Bitmap.Config.ARGB_8888,true);

                    // For a tap at position 2, filterItems.get(2).filter processes a bitmap built
                    // from the copy, and gpuImage shows what processFilter returns.
                    gpuImage.setImage(filterItems.get(pos).filter.processFilter(Bitmap.createBitmap(bitmap)));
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
     * visible, it smooth-scrolls to 9. It is a click handler, so it takes the clicked view and
     * does not use it.
     */
    public void scrolldown(View view) {

        int adapterItemCount=recyclerView.getAdapter().getItemCount();

        // With an empty adapter there is nothing to scroll to.
        if (adapterItemCount <= 0) {
            return;
        }

        int lastVisiblePosition=gridLayoutManager.findLastVisibleItemPosition();

        // Stops once the last item is visible, so the target stays inside the list.
        if (lastVisiblePosition >= adapterItemCount - 1) {
            return;
        }

        gridLayoutManager.smoothScrollToPosition(recyclerView, null, lastVisiblePosition + 1);

    }

    public void showphoto(View view) {

        // The render stays local: the field keeps the unfiltered image that the next tap filters.
        Bitmap bmp = gpuImage.getBitmapWithFilterApplied();

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The whole PNG is built in memory before the file is opened. PNG is lossless, so the
            // quality value 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // PhotoView opens only if this write succeeded; the stream is closed either way.
            try (FileOutputStream fo = openFileOutput("myImage", Context.MODE_PRIVATE)) {
                fo.write(stream.toByteArray());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
            return;
        }
        // Reached only after the file write; the render goes to "myImage" and is not saved to
        // BitmapStorage.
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
        LayoutInflater inflater = LayoutInflater.from(MNFilters.this);
        adContainer = findViewById(R.id.native_banner_ad_container);
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MNFilters.this, nativeAd, true);
        // Index 0 places the AdChoices view first among the container's children.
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
