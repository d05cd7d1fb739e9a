/*
 * Lets the user turn a photo in quarter steps or switch to one of two alternate copies, then bakes
 * what is on screen into a new image. onCreate loads the working bitmap from BitmapStorage, or
 * failing that from the URI kept in preferences, and puts it into all three image views. The click
 * handlers change only view rotation and visibility. applySettings snapshots the mainContainer
 * layout through captureBitmap and saveBitmap, which round-trip it through a PNG file under the
 * app data directory, and stores the result with BitmapStorage. Ads are loaded at start, and one
 * of them may be shown when the user presses back, with the activity finishing from the ad
 * callbacks.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.velsavio.Utils.PreferenceStore;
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

public class Rotationz extends AppCompatActivity implements NativeAdListener, IUnityServicesListener, IShowAdListener {
    /**
     * Set only on the fallback path in onCreate, from the "URI" preference, when BitmapStorage has
     * no bitmap.
     */
    Uri imageUri;
    /**
     * The working image, reassigned by onCreate, captureBitmap and saveBitmap, so after a capture
     * it holds the snapshot read back from the file.
     */
    Bitmap currentBitmap;
    /**
     * imageView is the one that rotates; the other two are given the same bitmap and are made
     * visible by the two flip toggles.
     */
    ImageView imageView, horizontalImageView, verticalImageView;
    /**
     * Accumulates in steps of 90 with no wrap, for example four turn-right clicks give 360 and two
     * turn-left clicks then give 180; setRotation treats these modulo a full turn.
     */
    int rotationDegrees = 0;
    ImageView turnRightView, turnLeftView;
    ImageView swapHorizontalView, swapVerticalView;
    /**
     * Each stays 0 or 1 and is flipped only by its own click handler; a rotation click hides the
     * alternate views but leaves these values unchanged.
     */
    int horizontalState = 0, verticalState = 0;
    PreferenceStore sharedPrefs;
    RelativeLayout mainContainer;
    View progressView;
    InterstitialAd interstitialAd;
    /**
     * Set by saveBitmap on every capture and deleted by applySettings once BitmapStorage has the
     * snapshot.
     */
    File tempFile;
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
     * Creates and starts loading both ads: the native banner, whose own listener inflates it once
     * loaded, and the interstitial used by onBackPressed. Called from onCreate, so the
     * interstitial field exists before any back press can read it.
     */
    private void loadAds() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one held in the field.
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
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
        // The ad unit id comes from a string resource, and this screen uses the inters4 entry.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters4));
        interstitialAd.loadAd();
    }

    /**
     * Renders mainContainer into a bitmap, with whatever rotation and visibility its views
     * currently have, and passes a copy through saveBitmap. It relies on onCreate having enabled
     * the drawing cache. createBitmap copies the cache so the snapshot does not share its pixels.
     */
    private Bitmap captureBitmap() {
        mainContainer.buildDrawingCache();
        currentBitmap = saveBitmap(Bitmap.createBitmap(mainContainer.getDrawingCache()), "temp.png");
        return currentBitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context for Calligraphy before any view is inflated, so its font handling
        // applies to this activity's layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_photo_rotation);
        AppCompatButton apply = findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });
        progressView = findViewById(R.id.pg);
        mainContainer = findViewById(R.id.mainrv);
        loadAds();
        sharedPrefs = new PreferenceStore(this);
        imageView = findViewById(R.id.imageView);
        horizontalImageView = findViewById(R.id.imagehori);
        verticalImageView = findViewById(R.id.imagevertical);
        // Needed before captureBitmap can read mainContainer's drawing cache.
        mainContainer.setDrawingCacheEnabled(true);
        // Prefers an image stored by an earlier screen; loadBitmap is called a second time to take
        // the value.
        if (BitmapStorage.loadBitmap(this) != null) {
            currentBitmap = BitmapStorage.loadBitmap(this);
            imageView.setImageBitmap(currentBitmap);
        } else {
            imageUri = Uri.parse(sharedPrefs.getString("URI"));
            try {
                // If decoding fails, the exception is only printed and currentBitmap stays null,
                // which the image views then receive.
                currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView.setImageBitmap(currentBitmap);
        }
        swapHorizontalView = findViewById(R.id.swaphorizentaly);
        swapVerticalView = findViewById(R.id.swapvertical);
        horizontalImageView.setImageBitmap(currentBitmap);
        verticalImageView.setImageBitmap(currentBitmap);
        // As the handlers below show, the "undo" view turns the image right and the "redo" view
        // turns it left.
        turnRightView = findViewById(R.id.undo);
        turnLeftView = findViewById(R.id.redo);
        swapHorizontalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the main view and the horizontal copy. Both branches hide the
                // vertical copy but leave verticalState as it is.
                if (horizontalState == 0) {
                    imageView.setVisibility(View.GONE);
                    horizontalImageView.setVisibility(View.VISIBLE);
                    verticalImageView.setVisibility(View.GONE);
                    horizontalState++;
                } else if (horizontalState == 1) {
                    horizontalState--;
                    horizontalImageView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    verticalImageView.setVisibility(View.GONE);
                }
            }
        });
        swapVerticalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verticalState == 0) {
                    imageView.setVisibility(View.GONE);
                    horizontalImageView.setVisibility(View.GONE);
                    verticalImageView.setVisibility(View.VISIBLE);
                    verticalState++;
                } else if (verticalState == 1) {
                    verticalState--;
                    verticalImageView.setVisibility(View.GONE);
                    if (horizontalState == 1) {
                        horizontalImageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        turnRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation always applies to the main view, so both alternate copies are hidden
                // first.
                imageView.setVisibility(View.VISIBLE);
                horizontalImageView.setVisibility(View.GONE);
                verticalImageView.setVisibility(View.GONE);
                rotationDegrees += 90;
                imageView.setRotation(rotationDegrees);
            }
        });
        turnLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.VISIBLE);
                horizontalImageView.setVisibility(View.GONE);
                verticalImageView.setVisibility(View.GONE);
                rotationDegrees -= 90;
                imageView.setRotation(rotationDegrees);
            }
        });
    }

    /**
     * Shows the progress view, then captures and stores the image. The background thread only
     * posts the work back to the UI thread, so the capture, the save and the toast all run there.
     * The temporary file is deleted only after BitmapStorage has its copy.
     */
    public void applySettings() {
        progressView.setVisibility(View.VISIBLE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Rotationz.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentBitmap = captureBitmap();
                        BitmapStorage.saveBitmap(Rotationz.this, currentBitmap);
                        // tempFile was just set by captureBitmap through saveBitmap, so it names
                        // this capture's file.
                        if(tempFile.exists()){
                            tempFile.delete();}
                        Toast.makeText(Rotationz.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onBackPressed() {
        // A loaded interstitial takes priority over the Unity video. In that case the activity
        // ends through finish() on dismissal or error, not through super.onBackPressed.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is set right after show, and it is this listener that ends the
            // activity.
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
            // If the content is not of type SHOW_AD, the back press takes its normal handling.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                // The cast happens only after the type check. This activity is passed as the
                // listener so that onAdFinished can end it.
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

    // Writes the bitmap to a temporary file and reloads it from there
    private Bitmap saveBitmap(Bitmap bitmap, String fileName) {
        // Example: with fileName "temp.png" the file is <dataDir>/tmp/temp.png. mkdirs creates the
        // folder if needed, and any earlier file of that name is removed first.
        String root = getApplicationInfo().dataDir + tempDirectory;
        File myDir = new File(root);
        myDir.mkdirs();
        tempFile = new File(root, fileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // Always writes PNG; the quality of 100 is ignored because PNG is lossless. Write
            // errors are only printed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempUri = Uri.fromFile(tempFile);
        try {
            // The returned bitmap is the file read back, not the input. If reading fails,
            // currentBitmap keeps its previous value and that value is returned.
            currentBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), tempUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return currentBitmap;
    }

    /**
     * Fills the native banner layout from the ad's metadata and hooks it up for clicks.
     * unregisterView first detaches the ad from any view it was registered to before.
     */
    private void showNativeBanner(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Native Banner Ad into the container
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching to the parent and then added explicitly, so the container
        // holds it.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        advertiserName.setText(nativeBannerAd.getAdvertiserName());
        socialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsorLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed for
        // the ad's icon.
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
        // Acts only for the current ad, and only once a banner view has already been inflated;
        // otherwise it returns without showing anything.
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
        // Unregisters and destroys both ads before the activity itself is destroyed. The null
        // checks cover ads that were never created.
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
