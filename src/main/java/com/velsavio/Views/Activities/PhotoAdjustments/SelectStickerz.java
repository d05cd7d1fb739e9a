/*
 * Lets the user place stickers over the working image and then bakes the composition into a new
 * image. setupViews loads the stored bitmap as the background and fills a three-column grid from a
 * fixed list of drawable names. Tapping a grid item or the floating button opens StickerList for a
 * result. Each returned drawable id becomes a StickerImageView added to mainContainer and tracked
 * in stickerViews. applySettings calls setControlsVisibility(false) on the tracked stickers,
 * snapshots mainContainer through captureBitmap and saveBitmap, and stores the result with
 * BitmapStorage. A back press shows an interstitial or a Unity video when one is ready, and the ad
 * callbacks finish the activity.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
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

import com.bumptech.glide.Glide;
import app.adapter.StickerAdapter;
import lib.sticker.view.StickerImageView;
import lib.sticker.view.StickerView;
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

public class SelectStickerz extends AppCompatActivity implements NativeAdListener, IUnityServicesListener, IShowAdListener {
    /**
     * Holds only the most recently added sticker; all of them are kept in stickerViews.
     */
    StickerImageView stickerView;
    Bitmap stickerBitmap;
    ImageView backgroundView;
    /**
     * Resource ids shown in the grid, in the order loadEmojiIds adds them.
     */
    List<Integer> emojiResIds;
    Bitmap currentBitmap;
    /**
     * Every sticker added by onActivityResult, kept so applySettings can reach each one before a
     * capture.
     */
    ArrayList<StickerView> stickerViews;
    RelativeLayout mainContainer;
    View progressView;
    InterstitialAd interstitialAd;
    File tempFile;
    /**
     * spacing and spanCount feed the grid decoration and layout manager; with 3 columns, the nine
     * grid items fill three rows.
     */
    int spacing = 10;
    int spanCount = 3;
    GridLayoutManager gridLayoutManager;
    /**
     * Appended to the app's data directory, giving a folder such as <dataDir>/tmp/ for the
     * snapshot file.
     */
    private String tempDirectory = "/tmp/";
    private Uri tempUri;
    /**
     * Unity placement id that onBackPressed checks and shows when no interstitial is ready.
     */
    private String videoPlacementId = "video";
    ShowAdPlacementContent placementAd;
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeAdContainer;
    private View nativeAdView;

    /**
     * Called once from onCreate after the layout is set. Both lists are created here, before any
     * sticker can come back through onActivityResult.
     */
    private void setupViews() {
        loadAds();
        emojiResIds = new ArrayList<>();
        stickerViews = new ArrayList<>();
        mainContainer = findViewById(R.id.mainrv);
        progressView = findViewById(R.id.pg);
        backgroundView = findViewById(R.id.imageView);
        // Needed before captureBitmap can read mainContainer's drawing cache.
        mainContainer.setDrawingCacheEnabled(true);
        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });
        // Only a stored bitmap is used; if there is none, currentBitmap is still null when it is
        // handed to Glide.
        if (BitmapStorage.loadBitmap(this) != null) {
            currentBitmap = BitmapStorage.loadBitmap(this);
        }
        Glide.with(this).load(currentBitmap).into(backgroundView);
        RecyclerView recyclerView = findViewById(R.id.mainemoji);
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, spacing, true));
        // The ids must be filled before the adapter below receives the list.
        loadEmojiIds();
        StickerAdapter emojiAdapter = new StickerAdapter(this, emojiResIds, false, 99);
        recyclerView.setAdapter(emojiAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is not used. Every item opens the same StickerList picker
                // with request code 1, which onActivityResult checks.
                Intent intent = new Intent(SelectStickerz.this, StickerList.class);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        FloatingActionButton addEmoji = findViewById(R.id.addemoji);
        addEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectStickerz.this, StickerList.class);
                // Opens the same picker with the same request code as a grid tap.
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Creates and starts loading both ads: the native banner, whose own listener inflates it once
     * loaded, and the interstitial used by onBackPressed.
     */
    private void loadAds() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showNativeBanner(nativeBannerAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native banner ad failed to load
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native banner ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeBannerAd.loadAd();
        // This screen uses the inters2 ad unit string.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters2));
        interstitialAd.loadAd();
    }


    /**
     * Resolves nine drawable names to ids in a fixed order. getIdentifier returns 0 for a name
     * with no matching drawable, and that 0 would be added as it is.
     */
    private void loadEmojiIds() {
        emojiResIds.add(getDrawableId("a0"));
        emojiResIds.add(getDrawableId("b0"));
        emojiResIds.add(getDrawableId("c0"));
        emojiResIds.add(getDrawableId("k0"));
        emojiResIds.add(getDrawableId("l0"));
        emojiResIds.add(getDrawableId("f0"));
        emojiResIds.add(getDrawableId("g0"));
        emojiResIds.add(getDrawableId("h1"));
        emojiResIds.add(getDrawableId("j0"));
    }

    /**
     * Copies mainContainer's drawing cache, including any stickers added as children, and passes
     * the copy through saveBitmap. The file is named temp.gif, but saveBitmap writes PNG data
     * whatever the extension.
     */
    private Bitmap captureBitmap() {
        mainContainer.buildDrawingCache();
        currentBitmap = saveBitmap(Bitmap.createBitmap(mainContainer.getDrawingCache()), "temp.gif");
        return currentBitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context for Calligraphy before any view is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_layout);
        // setupViews looks up views, so the layout must be set first.
        setupViews();
    }

    public void applySettings() {
        progressView.setVisibility(View.VISIBLE);
        // Runs before the capture so the stickers are drawn in that state; nothing here turns
        // their controls back on afterward.
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The background thread only posts back to the UI thread, so the capture, the save
                // and the toast all run there.
                SelectStickerz.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = captureBitmap();
                        BitmapStorage.saveBitmap(SelectStickerz.this, currentBitmap);
                        // tempFile was just set by saveBitmap during this capture; it is deleted
                        // once BitmapStorage has the image.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Toast.makeText(SelectStickerz.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode. A missing "id"
        // extra gives 0.
        if (requestCode == 1 && data != null) {
            int id = data.getIntExtra("id", 0);
            stickerBitmap = BitmapFactory.decodeResource(getResources(), id);
            stickerView = new StickerImageView(this);
            stickerView.setImageBitmap(stickerBitmap);
            // Adding the sticker as a child of mainContainer puts it inside what captureBitmap
            // draws.
            mainContainer.addView(stickerView);
            stickerViews.add(stickerView);
        }
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial takes priority over the Unity video. The activity then ends
        // through finish() on dismissal or error, not through super.onBackPressed.
        if (interstitialAd.isAdLoaded()) {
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
        } else if (UnityMonetization.isReady(videoPlacementId)) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent(videoPlacementId);
            // If the placement content is not of type SHOW_AD, the back press takes its normal
            // handling.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                // The cast happens only after the type check. This activity is passed as the
                // listener so onAdFinished can end it.
                placementAd = (ShowAdPlacementContent) placementContent;
                placementAd.show(this, this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // A Unity services error also ends the activity.
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Ends the activity once the Unity video ends, whatever the finish state.
        finish();
    }

    public int getDrawableId(String name) {
        // Looks the name up among this package's drawables and returns 0 when there is no match.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    // Writes the bitmap to a temporary file and reloads it from there
    private Bitmap saveBitmap(Bitmap bitmap, String fileName) {
        // Example: with "temp.gif" the file is <dataDir>/tmp/temp.gif. mkdirs creates the folder
        // if needed, and any earlier file of that name is removed first.
        String root = getApplicationInfo().dataDir + tempDirectory;
        File myDir = new File(root);
        myDir.mkdirs();
        tempFile = new File(root, fileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // Always PNG; the quality of 100 is ignored for this lossless format. Write errors are
            // only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempUri = Uri.fromFile(tempFile);
        try {
            // The returned bitmap is the file read back. If reading fails, currentBitmap keeps its
            // earlier value.
            currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentBitmap;
    }

    /**
     * Fills the banner layout from the ad's metadata. unregisterView first detaches the ad from
     * any earlier view.
     */
    private void showNativeBanner(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        // Add the Native Banner Ad into the container
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        nativeAdView = inflater.inflate(R.layout.native_bannerad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView advertiserName = nativeAdView.findViewById(R.id.native_ad_title);
        TextView socialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsorLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIcon = nativeAdView.findViewById(R.id.native_icon_view);
        Button callToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        advertiserName.setText(nativeBannerAd.getAdvertiserName());
        socialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsorLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToAction);
        // Only the call-to-action button is registered as clickable; the icon view receives the
        // ad's icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                adIcon,
                clickableViews);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only for the current ad and only once a banner view has been inflated; otherwise it
        // returns without showing anything.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        if (nativeAdView == null) {
            return;
        }
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Inflate Native Banner Ad into Container
        showNativeBanner(nativeBannerAd);
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getId();
                }
                return false;
            }
        });

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override

    public void onDestroy() {
        // Releases both ads before the activity is destroyed; the null checks cover ads that were
        // never created.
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
