/*
 * Lets the user place sticker drawables over a stored bitmap and flatten the result back into
 * storage, while also showing native banner and interstitial ads. onCreate sets the layout and
 * then setupViews, which reads three intent flags to pick a drawable name prefix, fills a grid
 * with the matching resource ids and shows the bitmap from BitmapStorage in the preview. Tapping a
 * grid cell adds a new StickerImageView to mainLayout and records it in stickerViews. applyChanges
 * hides every sticker's controls, captures mainLayout through its drawing cache, round-trips the
 * capture through a PNG file and saves it. Back press shows a loaded interstitial or loads a
 * StartApp ad before closing.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bumptech.glide.Glide;
import app.adapter.StickerAdapter;
import lib.sticker.view.StickerImageView;
import lib.sticker.view.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The Unity callbacks onAdFinished and onUnityServicesError both close the screen; the other
 * interface methods at the end of the class have empty bodies.
 */
public class StickerART extends AppCompatActivity implements NativeAdListener, IUnityServicesListener, IShowAdListener {
    private Uri imageUri;
    RelativeLayout mainLayout;
    /**
     * Drawable resource ids in grid order, so a grid position is used directly as an index into
     * this list.
     */
    List<Integer> stickerIds;
    ImageView previewImage;
    /**
     * currentBitmap holds the image last loaded or captured; captureLayout and saveBitmap both
     * reassign it.
     */
    Bitmap stickerBitmap, currentBitmap;
    StickerImageView activeSticker;
    ArrayList<StickerView> stickerViews;
    View progressView;

    GridLayoutManager gridLayoutManager;
    int itemSpacing = 10;
    int spanCount = 4;
    /**
     * Set only by saveBitmap; applyChanges deletes it after saving, which relies on captureLayout
     * having run first in the same step.
     */
    File tempFile;

    /**
     * Appended straight to the app's data directory path, so both slashes are needed to give
     * dataDir + "/tmp/".
     */
    private String tempDir = "/tmp/";
    /**
     * When several flags are true, girlMode wins over funMode, which wins over tattooMode,
     * following the if-else order in loadStickerIds.
     */
    Boolean girlMode = false, funMode = false, tattooMode = false;

    private RelativeLayout adContainer;
    private View adView;
    private NativeBannerAd nativeBannerAd;
    InterstitialAd interstitialAd;
    private StartAppAd startAppAd;


    /**
     * Builds resource names from a prefix and an index: girl mode gives t1..t57 (57 ids), fun mode
     * n0..n55 (56), tattoo mode v0..v34 (35), and the default z0..z53 (54). Each name is resolved
     * through getDrawableId, so a name with no drawable adds 0 to the list.
     */
    private void loadStickerIds() {
        stickerIds = new ArrayList<>();
        if (girlMode) {
            for (int i = 1; i <= 57; i++) {
                stickerIds.add(getDrawableId("t" + i));
            }
        } else if (funMode) {
            for (int i = 0; i <= 55; i++) {
                stickerIds.add(getDrawableId("n" + i));
            }
        } else if (tattooMode) {
            for (int i = 0; i <= 34; i++) {
                stickerIds.add(getDrawableId("v" + i));
            }
        } else {
            for (int i = 0; i <= 53; i++) {
                stickerIds.add(getDrawableId("z" + i));
            }
        }
    }

    /**
     * Must run after setContentView, since every view below is found by id in that layout.
     */
    private void setupViews() {

        //load ads
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        loadAds();
        //define sticker list
        stickerIds = new ArrayList<>();

        // A missing extra reads as false, so an intent carrying none of the three flags selects
        // the default z-prefixed set.
        girlMode = getIntent().getBooleanExtra("girlart", false);
        funMode = getIntent().getBooleanExtra("funart", false);
        tattooMode = getIntent().getBooleanExtra("tatoart", false);
        //load all images of current mode
        loadStickerIds();

        //initialize stickerview list
        stickerViews = new ArrayList<>();

        mainLayout = findViewById(R.id.mainrv);

        //view to show when applying effects
        progressView = findViewById(R.id.pg);

        // preview image view
        previewImage = findViewById(R.id.imageView);

        // Enabled here so captureLayout can later build and read mainLayout's drawing cache.
        mainLayout.setDrawingCacheEnabled(true);

        AppCompatButton done = findViewById(R.id.apply);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });


        //load preview image
        if (BitmapStorage.loadBitmap(this) != null) {
            // Assigned only when storage returns a bitmap; otherwise currentBitmap keeps its
            // earlier value, which is null on a first create.
            currentBitmap = BitmapStorage.loadBitmap(this);
        }
        //fill preview image view
        Glide.with(this).load(currentBitmap).into(previewImage);

        RecyclerView list = findViewById(R.id.mainemoji);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        list.setLayoutManager(gridLayoutManager);
        // The same spanCount (4) feeds the layout manager and the decoration, so the spacing of 10
        // is laid out per actual column.
        list.addItemDecoration(new SpacingItemDecoration(spanCount, itemSpacing, true));

        list.setAdapter(new StickerAdapter(this, stickerIds, false, 99));

        list.addOnItemTouchListener(new RecyclerItemTouchListener(this, list, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap decodes the full drawable and adds a fresh sticker, so tapping the same
                // cell twice places two independent stickers; activeSticker only ever refers to
                // the most recent one.
                stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerIds.get(position));
                activeSticker = new StickerImageView(StickerART.this);
                activeSticker.setImageBitmap(stickerBitmap);
                mainLayout.addView(activeSticker);

                // Every added sticker is recorded so applyChanges can hide all their controls
                // before capture.
                stickerViews.add(activeSticker);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * The native banner is rendered from the anonymous listener's onAdLoaded, while the
     * interstitial is only preloaded here for onBackPressed to show.
     */
    private void loadAds() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores load callbacks for any ad object other than the one currently held in
                // the field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                showNativeBannerAd(nativeBannerAd);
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
        nativeBannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.inters2));
        interstitialAd.loadAd();

    }

    /**
     * Copies the drawing cache into a new bitmap, then passes it to saveBitmap, which writes it to
     * disk and returns the bitmap read back from that file.
     */
    private Bitmap captureLayout() {
        mainLayout.buildDrawingCache();
        currentBitmap = saveBitmap(Bitmap.createBitmap(mainLayout.getDrawingCache()), "temp.gif");
        return currentBitmap;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Unlike the listener in loadAds, this path returns early unless adView already exists,
        // that is, unless a banner was rendered before; it then unregisters and renders the ad
        // again.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeBannerAd.unregisterView();

        showNativeBannerAd(nativeBannerAd);
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An interstitial that is already loaded takes priority. StartApp is tried only when it is
        // not ready. Either ad's callbacks close the screen.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(); dismissal and error both close the screen, so
            // the activity stays open while the interstitial is up.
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

        } else if (startAppAd != null) {
            // No ready interstitial: a fresh StartApp ad is requested, and the screen stays open
            // until it arrives or fails, then closes in both cases, showing the ad first when it
            // arrives.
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
            // Reached only when startAppAd is null.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupViews looks up its views.
        setContentView(R.layout.activity_man_art);
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Both ads release their SDK resources before the activity is torn down.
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
        finish();
    }


    /**
     * Hides sticker handles first so they do not appear in the capture. The spawned thread only
     * posts work back to the UI thread, so capture, save, file deletion and the toast all run on
     * the main thread after the thread starts.
     */
    public void applyChanges() {
        progressView.setVisibility(View.VISIBLE);
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        currentBitmap = captureLayout();
                        BitmapStorage.saveBitmap(StickerART.this, currentBitmap);
                        // tempFile was set by saveBitmap inside captureLayout just above; the file
                        // is deleted because its bitmap is already in memory and saved.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(StickerART.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Looks the name up among this package's drawables; Resources.getIdentifier returns 0 when no
     * such resource exists.
     */
    public int getDrawableId(String drawableName) {
        return getResources().getIdentifier(drawableName, "drawable", getPackageName());
    }

    /**
     * Any earlier file of the same name is deleted before writing, so a failed write cannot leave
     * a stale image to be read back. The quality value of 100 has no effect for PNG, which is
     * lossless.
     */
    private Bitmap saveBitmap(Bitmap bmp, String name) {
        String tempLocation = this.getApplicationInfo().dataDir + tempDir;
        File dir = new File(tempLocation);
        dir.mkdirs();
        tempFile = new File(dir, name);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageUri = Uri.fromFile(tempFile);


        try {
            // Reads the written file back into currentBitmap; if the read throws, the method
            // returns whatever currentBitmap held before.
            currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentBitmap;
    }

    /**
     * Unregisters any earlier views, inflates a new banner layout into the container, fills its
     * text fields, and registers the ad with the icon view and only the call-to-action button as
     * clickable.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        adContainer = findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        adView = inflater.inflate(R.layout.native_bannerad, adContainer, false);
        adContainer.addView(adView);
        // Create native UI using the ad metadata.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * These listener methods have empty bodies, so clicks, impressions, media downloads, errors
     * and Unity ad starts cause no action here.
     */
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
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdStarted(String placementId) {

    }


}
