/*
 * Builds a collage from a previously stored bitmap. That bitmap becomes both the canvas background
 * and a first movable sticker, and the user picks images from storage to add as new stickers, to
 * replace the newest sticker's image or to set the canvas background. Three mode flags, set by the
 * button handlers just before the picker opens, decide what onActivityResult does with the picked
 * image. Applying hides sticker controls, renders the canvas drawing cache, round-trips it through
 * a PNG in the app data directory and passes the result to BitmapStorage. A native banner ad is
 * shown on screen, and pressing back can show an interstitial or a Unity video before the activity
 * finishes.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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

import lib.sticker.view.StickerImageView;
import lib.sticker.view.StickerView;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CollagePhoto extends AppCompatActivity implements NativeAdListener, IUnityServicesListener,IShowAdListener {
    //Views
    View progressView;
    /**
     * The container whose drawing cache becomes the collage; it holds the background drawable and
     * every sticker view.
     */
    RelativeLayout canvasLayout;
    LinearLayout collageView;
    FloatingActionButton addPhotoButton;
    /**
     * The sticker most recently created, in onCreate or in add mode; replace mode changes the
     * image of this view only.
     */
    StickerImageView photoView;

    //modes
    Boolean addPhotoMode=false,replacePhotoMode=false,backgroundMode=false;

    //objects
    Bitmap collageBitmap;
    /**
     * Every sticker placed on canvasLayout, kept so applyCollage can hide their controls before
     * the capture.
     */
    ArrayList<StickerView> photoViews;
    private Uri savedImageUri;
    /**
     * Set by saveBitmap to the PNG it wrote; applyCollage deletes it after storing the result, so
     * it is only read after a capture.
     */
    File tempFile;
    /**
     * Appended to the app's data directory path, so the PNG is written in a subfolder of that
     * directory.
     */
    private String tempDir = "/tmp/";

    //remaining
    Uri selectedImageUri;
    private NativeBannerAd nativeBannerAd;
    private View nativeAdView;
    private RelativeLayout nativeAdContainer;
    private String videoPlacementId = "video";
    ShowAdPlacementContent unityAdPlacement;
    InterstitialAd interstitialAd;
    /**
     * Creates both ads and starts loading them. The banner's own listener shows it as soon as it
     * loads, while the interstitial gets no listener until onBackPressed attaches one.
     */
    private void loadAds() {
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
                // Ignores callbacks for an ad object other than the current banner, or once the
                // field has been cleared.
                if (nativeBannerAd == null || nativeBannerAd != ad){
                    return;
                }

                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeBannerAd.loadAd();

        //Facebook interstitial

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inters3));
        interstitialAd.loadAd();


    }
    /**
     * Request code 1 here is the code onActivityResult checks, so the two must change together.
     */
    private void openImagePicker() {
        //image picker code
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {

            Intent intent;
            // On KitKat and later the document picker is used so that onActivityResult can take a
            // persistable read permission on the chosen Uri; older versions fall back to
            // GET_CONTENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Multiple selection is allowed, but onActivityResult uses just one image per
                // pick: the data Uri, or else the first of the clip data.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            }
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, "Edit Photo"), 1);
        } else
            Toast.makeText(CollagePhoto.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();

    }
    /**
     * Relies on setDrawingCacheEnabled(true) from onCreate. The cache is copied with createBitmap
     * before saving, and the result also replaces collageBitmap.
     */
    private Bitmap captureCollage(){
        canvasLayout.buildDrawingCache();
        collageBitmap=saveBitmap(Bitmap.createBitmap(canvasLayout.getDrawingCache()),"temp.png");
        return collageBitmap;
    }
    /**
     * Sets background mode alone, so onActivityResult takes only its background branch for the
     * next pick.
     */
    public void adbg(View view) {
        addPhotoMode=false;
        replacePhotoMode=false;
        backgroundMode=true;
        openImagePicker();

    }

    /**
     * Sets add mode alone, so the next picked image becomes a new sticker on the canvas.
     */
    public void adp(View view) {
        addPhotoMode=true;
        replacePhotoMode=false;
        backgroundMode=false;
       openImagePicker();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sticker controls are hidden first so their handles are not drawn into the captured image.
     */
    public void applyCollage(){
        progressView.setVisibility(View.VISIBLE);

        //hiding the controls of the photo views
        for(int i=0;i<photoViews.size();i++){
            photoViews.get(i).setControlsVisibility(false);
        }

        Runnable draw=new Runnable() {
            @Override
            public void run() {
                // The capture, save and toast run back on the UI thread as a posted message rather
                // than inline, since the views and the drawing cache must be used on that thread.
                CollagePhoto.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        collageBitmap=captureCollage();
                        BitmapStorage.saveBitmap(CollagePhoto.this,collageBitmap);
                        // tempFile was set by the saveBitmap call inside captureCollage just
                        // above, so the check refers to this run's PNG.
                        if(tempFile.exists()) tempFile.delete();
                        Toast.makeText(CollagePhoto.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                        progressView.setVisibility(View.GONE);
                    }
                });
            }
        };

        Thread thread=new Thread(draw);
        thread.start();
    }


    /**
     * Sets replace mode alone, so the next picked image goes into photoView, the newest sticker.
     */
    public void changep(View view) {
        addPhotoMode=false;
        replacePhotoMode=true;
        backgroundMode=false;
        openImagePicker();
    }

    /**
     * Resource id 0 removes the canvas background, including one set from the stored bitmap or a
     * picked image.
     */
    public void delbg(View view) {
        canvasLayout.setBackgroundResource(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or empty pick can deliver null data; returning keeps the canvas as it is.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // Any failure while decoding or taking the permission leaves the canvas unchanged and
            // shows a message. A multiple selection has no data Uri; its first image is used.
            try {
                selectedImageUri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Keeps only the read-grant bit of the result flags, which is the permission
                    // persisted for the picked Uri.
                    final int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;

                    getContentResolver().takePersistableUriPermission(selectedImageUri, takeFlags);
                }

                if(replacePhotoMode){
                    // MediaStore getBitmap decodes the whole image synchronously on the UI thread
                    // before it is set on the sticker.
                    photoView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri));
                }
                else if(backgroundMode){
                    // Glide loads asynchronously, so the background changes when loading
                    // completes, and failures of that load do not reach the catch block below.
                    Glide.with(this).load(selectedImageUri).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                            canvasLayout.setBackground(drawable);
                        }


                    });
                }
                else if(addPhotoMode){
                    // The new sticker also becomes photoView, so a later replace acts on it rather
                    // than on earlier stickers.
                    photoView=new StickerImageView(this);
                    photoView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri));
                    canvasLayout.addView(photoView);
                    photoViews.add(photoView);
                }
            }catch (Exception e){
                Toast.makeText(CollagePhoto.this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Order matters: the layout must be set before views are found, and the drawing cache must be
     * enabled before any capture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_emerging);
        loadAds();


        //find views
        canvasLayout= findViewById(R.id.mainrv);
        progressView =findViewById(R.id.pg);
        // Without this, getDrawingCache in captureCollage would have no enabled cache to read.
        canvasLayout.setDrawingCacheEnabled(true);
        collageView= findViewById(R.id.collageview);
        collageView.setVisibility(View.VISIBLE);
        AppCompatButton applyCollageButton = findViewById(R.id.apply);
        applyCollageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyCollage();
            }
        });

        //getting bitmap
        if(BitmapStorage.loadBitmap(this)!=null) collageBitmap=BitmapStorage.loadBitmap(this);

        // Created before the first sticker is added below, since every added sticker is recorded
        // here.
        photoViews=new ArrayList<>();

        // The stored bitmap is shown twice: as the canvas background here and as the first sticker
        // below. If nothing was stored, collageBitmap stays null for both.
        Glide.with(this).load(collageBitmap).into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> glideAnimation) {
                canvasLayout.setBackground(drawable);
            }
        });

        //adding collageBitmap
        photoView=new StickerImageView(this);
        photoView.setImageBitmap(collageBitmap);
        canvasLayout.addView(photoView);
        photoViews.add(photoView);

        addPhotoButton= findViewById(R.id.addphoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * Both ads are unregistered or destroyed before super.onDestroy so they stop using this
     * activity.
     */
    @Override
    public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Reacts only when an ad view already exists; the old registration is dropped before
        // showNativeBannerAd inflates a fresh view.
        if (nativeBannerAd == null || nativeBannerAd != ad || nativeAdView == null) {
            return;
        }

        nativeBannerAd.unregisterView();

        showNativeBannerAd(nativeBannerAd);

        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {

                    }
                }
                // Returning false lets every touch pass on to the ad view's normal handling.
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
    /**
     * Writes bm as a PNG named imageFileName under the app data directory plus tempDir, then
     * decodes it back. If writing fails, the later decode can also fail, and the previous
     * collageBitmap is returned unchanged. The output stream is closed either way.
     */
    private Bitmap saveBitmap(Bitmap bm, String imageFileName) {

        String tempLocation = getApplicationInfo().dataDir + tempDir;

        File folder = new File(tempLocation);
        // The result of mkdirs is ignored; an existing folder is fine and the write below follows
        // either way.
        folder.mkdirs();

        tempFile = new File(tempLocation, imageFileName);
        if (tempFile.exists())
            tempFile.delete();

        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A file Uri lets MediaStore getBitmap read the PNG back through the content resolver.
        savedImageUri=Uri.fromFile(tempFile);
        try {
            // The returned bitmap is a fresh decode of the file, not the bitmap that was passed
            // in.
            collageBitmap=MediaStore.Images.Media.getBitmap(getContentResolver(),savedImageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return collageBitmap;
    }
    /**
     * Each call inflates a new banner layout into the container and registers it as the ad's view.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Add the Audience Network ad to the layout
        nativeAdView = inflater.inflate(R.layout.native_bannerad, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not
        // shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());



        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Only the call-to-action button is registered as clickable; the icon view receives the
        // ad's icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);

    }

    @Override
    public void onBackPressed() {
        // Back prefers a loaded interstitial, then a ready Unity video placement, and only then
        // the normal back handling.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // The listener is attached after show; dismissal and display errors both call finish,
            // so the activity stays open until one of them fires.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback


                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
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
                    // Interstitial ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                }
            });

        }
        else if (UnityMonetization.isReady(videoPlacementId)) {
            PlacementContent unityPlacementContent= UnityMonetization.getPlacementContent(videoPlacementId);
            // If Unity's content is not a show-ad type, back takes its normal handling.
            if (unityPlacementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                unityAdPlacement=(ShowAdPlacementContent) unityPlacementContent;
                unityAdPlacement.show(this,this);
            } else {
                super.onBackPressed();
            }

        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // Any reported Unity services error closes the screen, the same as a finished video.
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // The activity finishes whatever the finish state is, whether the video completed, was
        // skipped or failed.
        finish();
    }
}
