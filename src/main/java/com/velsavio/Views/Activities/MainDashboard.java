/*
 * Runs the main dashboard: a toolbar with navigation drawer, a two-column grid of twenty titled
 * entries, a photo preview and buttons to edit, save, share or explain it. onCreate calls
 * setupViews, which wires views and listeners, fills the list, shows the preview from
 * BitmapStorage or else from the URI kept in preferences, then starts loading a Facebook native ad
 * that is bound into its container when it arrives. savePhoto sets savedPath, which the gallery
 * scan and share chooser then read. A switch stores an AMOLED flag and, when turned on, enqueues a
 * one-time WorkManager job.
 */
package com.velsavio.Views.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.adapter.DashboardAdapter;

import app.editor.model.AdjustmentItem;

import com.velsavio.DisplayServices.WorkManagers;
import com.velsavio.R;
import com.velsavio.Utils.AdsConstants;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.DialogUtils;
import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Utils.SpacingItemDecoration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own listener for navigation drawer selections and for the AMOLED switch; setupViews
 * registers it for both.
 */
public class MainDashboard extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, NativeAdListener, CompoundButton.OnCheckedChangeListener {

        /**
         * Scratch reference reused while building the list: loadItems points it at each new entry
         * in turn, so after loading it refers to the last one.
         */
        AdjustmentItem currentItem;
        DashboardAdapter adapter;
        /**
         * Path of the most recent PNG written by savePhoto; scanMediaFile and shareSavedPhoto read
         * it, so they must run after a save has set it. It stays null until the first save.
         */
        String savedPath;
        RecyclerView recyclerView;
        /**
         * Used for both the GridLayoutManager and the SpacingItemDecoration so the gaps are
         * computed for the same number of columns.
         */
        int spanCount = 2; // 2 columns
        int spacing = 10;
        ImageView previewImage;
        PreferenceStore prefs;
        Uri photoUri;
        /**
         * Last bitmap loaded for the preview or for saving; savePhoto, loadItems and onResume each
         * overwrite it.
         */
        Bitmap bitmap;
        private LinearLayout adContainer;
        private LinearLayout adView;
        private NativeAd nativeAd;
        /**
         * The same list object is handed to DashboardAdapter, so its insertion order is the grid
         * order.
         */
        private ArrayList<AdjustmentItem> items;
        SwitchButton displaySwitch;
        FloatingActionButton dreamInfoButton, editButton, saveButton, shareButton;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dash_board);
            setupViews();
        }
        private String newPhotoPath() {
            // Builds a path in a fixed folder under the external storage root, creating the folder
            // on first use. The name is the current time in milliseconds, so a clock reading of 42
            // gives a file named 42.png; two calls in the same millisecond yield the same path.
            File photo = new File(Environment.getExternalStorageDirectory().getPath(),
                    "Dream Photo Lab/Dream Saved Photos");
            if (!photo.exists()) {
                photo.mkdirs();
            } /*If the directory doesn't exist*/
            return photo.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
        }
        /**
         * Writes the stored bitmap as a new PNG under newPhotoPath, scans it into the gallery and
         * toasts. Returns whether the file was written; with no stored bitmap it toasts the error
         * and writes nothing.
         */
        private boolean savePhoto() {
            // Reads the bitmap kept by BitmapStorage rather than the preview image, so the file
            // holds whatever was stored last, for instance by loadItems.
            bitmap = BitmapStorage.loadBitmap(this);
            if (bitmap == null) {
                Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
                return false;
            }
            // savedPath is updated before the write, so it names the new file even when opening
            // that file then fails.
            savedPath = newPhotoPath();
            boolean saved = false;
            try (FileOutputStream stream = new FileOutputStream(savedPath)) {
                // PNG is lossless, so the quality value of 100 is ignored by compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // The gallery scan and the success toast run only when the file could be
                // opened. The stream is closed either way.
                scanMediaFile();
                Toast.makeText(this, "Your photo successfully saved", Toast.LENGTH_LONG).show();
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return saved;
        }
    private void setupViews() {
        MonetizationListener monetizationListener = new MonetizationListener();

        /*Init views*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        editButton = findViewById(R.id.editphoto);
        saveButton = findViewById(R.id.savephoto);
        shareButton = findViewById(R.id.share);
        displaySwitch=findViewById(R.id.displayon);
        // The listener must be set before the stored flag is restored further down; otherwise
        // restoring the checked state would not reach onCheckedChanged.
        displaySwitch.setOnCheckedChangeListener(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer; syncState makes its icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Created before loadItems, which reads the saved image URI from it.
        prefs = new PreferenceStore(this);
        recyclerView = findViewById(R.id.rv);
        previewImage = findViewById(R.id.imageView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        recyclerView.addItemDecoration(new SpacingItemDecoration(spanCount, spacing, true));
        items = new ArrayList<>();
        currentItem = new AdjustmentItem();
        // Besides filling items, this also shows the preview and starts the native ad load, all
        // before the adapter is attached below.
        loadItems();

        /*Dream info about features*/
        dreamInfoButton = findViewById(R.id.dreaminfo);
        dreamInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the info text from string resources in an alert built by DialogUtils.
                DialogUtils.INSTANCE.showAlert(MainDashboard.this,
                        MainDashboard.this.getResources().getString(R.string.dreaminfo));
            }
        });

        /*Proceed for art*/
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainDashboard.this.getApplicationContext(), SelectPhoto.class);
                // CLEAR_TASK together with NEW_TASK finishes every activity in the current task,
                // this dashboard included, and makes SelectPhoto the root of a new task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                MainDashboard.this.startActivity(i);
            }
        });

        /*Share current image*/
        shareButton.setOnClickListener(new View.OnClickListener() {
            // Share writes a fresh PNG copy of the stored bitmap, then opens the share chooser for
            // that file. The chooser opens only when the write succeeded.
            @Override
            public void onClick(View v) {
                if (savePhoto()) {
                    shareSavedPhoto();
                }
            }
        });

        /*Save the image only*/
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is not needed here; savePhoto already reports success or failure with
                // a toast.
                savePhoto();
            }
        });


        /*Attach to rv*/
        adapter = new DashboardAdapter(this, items);
        recyclerView.setAdapter(adapter);


        /*Make sure the amlod values saved*/
        if(prefs.getString("AmoldDisplay").contains("1")){
            /*Checking the switch enqueues the displaying to the worker (onCheckedChanged)*/
            displaySwitch.setChecked(true);

        }

        // The Unity SDK is started with the same listener object that is then registered for
        // placement events, in the app's test mode.
        UnityMonetization.initialize(this, AdsConstants.UNITY_GAME_ID, monetizationListener, AdsConstants.UNITY_TEST_MODE);
        UnityMonetization.setListener(monetizationListener);
    }
    /*Native Ad load*/
    private void loadNativeAd() {
        // The placement ID comes from the Native string resource. Each call replaces the previous
        // nativeAd reference.
        nativeAd=new NativeAd(this,getResources().getString(R.string.Native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for any ad other than the one currently held in nativeAd, such
                // as an earlier request replaced by a later call to loadNativeAd.
                if (nativeAd == null || nativeAd != ad) {
                     return;
                }
                bindNativeAd(nativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous; binding happens later in onAdLoaded above. Errors reach
        // onError, which does nothing with them.
        nativeAd.loadAd();

    }

    /**
     * All three callbacks are empty, so readiness, state changes and service errors from Unity are
     * received without effect.
     */
    private class MonetizationListener implements IUnityMonetizationListener {

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {

        }

        @Override
        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {

        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {

        }
    }

    /*Load all the items to adapter*/
    private void loadItems() {
          // The list holds twenty entries in this fixed order, starting with "Set AMOLED" and
          // ending with "Feedback". The adapter is built on this same list object, so the list is
          // filled on the UI thread before the adapter is made.
          Runnable runnable=new Runnable() {
              @Override
              public void run() {
                  // A fresh object per entry keeps the twenty entries distinct even though
                  // currentItem is reassigned each time.
                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Set AMOLED");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Moon Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Arena Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Galaxy Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Cartoonic Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Collage Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Sign Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Text Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Adjustments");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Crop");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Sharpness");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Vignette");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Rotation");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Sticker Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Girl Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Boy Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Fun Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Tattoo Art");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Bug Report");
                  items.add(currentItem);

                  currentItem = new AdjustmentItem();
                  currentItem.setTitle("Feedback");
                  items.add(currentItem);

                  /*Once all the items loaded, load the image*/
                  runOnUiThread(new Runnable() {
                      @Override
                      public void run() {

                          // BitmapStorage takes priority; the saved URI is used only when it holds
                          // no bitmap.
                          if (BitmapStorage.loadBitmap(MainDashboard.this) != null) {
                              bitmap = BitmapStorage.loadBitmap(MainDashboard.this);
                              previewImage.setImageBitmap(bitmap);

                          } else {

                              /*Load Photo from the saved uri if storage is null*/
                              photoUri = Uri.parse(prefs.getString("URI"));
                              try {
                                  bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                              } catch (IOException e) {
                                  e.printStackTrace();
                              }
                              // Copies the decoded bitmap into BitmapStorage, so later lookups in
                              // onResume and savePhoto find it there.
                              BitmapStorage.saveBitmap( MainDashboard.this,bitmap);
                              previewImage.setImageBitmap(bitmap);
                          }
                          // Requested only after the preview is set, once for each run of
                          // loadItems.
                          loadNativeAd();
                      }
                  });
              }
          };
          runOnUiThread(runnable);
    }
    public void RateUs(View view) {
        /*Button click - Rate us*/
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" +"com.velsavio")));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font setup to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void moreapps(View view) {
        /*Open play store*/
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub: Sample Publisher")));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Acts only for the ad currently held, and only when bindNativeAd has already inflated an
        // ad view.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        nativeAd.unregisterView();
        bindNativeAd(nativeAd);
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    v.getId();
                }
                // Returning false leaves the touch unconsumed, so the ad's own click handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes a drawer open on the start edge, and only otherwise performs the
        // default back action.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /*Enable AMOLED display*/
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the displayon switch is handled; other compound buttons are ignored.
        if(compoundButton.getId()==R.id.displayon){
            // Turning on enqueues a new job every time and stores "1"; turning off only stores
            // "0".
            if (isChecked) {
                /*Enqueue the displaying to the worker*/
                enqueueWorker();
                prefs.putString("AmoldDisplay", "1");
            } else {
                prefs.putString("AmoldDisplay", "0");
            }
        }

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the preview when returning from other screens, and keeps the current image if
        // BitmapStorage is empty.
        if (BitmapStorage.loadBitmap(this) != null) {
            bitmap = BitmapStorage.loadBitmap(this);
            previewImage.setImageBitmap(bitmap);
        }
        /*Display Image in full Screen*/
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainDashboard.this, PhotoView.class);
                i.putExtra("fromdashboard", true);
                MainDashboard.this.startActivity(i);
            }
        });
    }

    public void shareapp(View view) {
        // Plain-text share with a store link; the chooser offers any app that accepts ACTION_SEND
        // with text/plain.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ezy Photo Editor Lab");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I just found this beautiful  App  \"Dream Photo Lab \" on Play Store- Download Free Now\n" +
                " https://play.google.com/store/apps/details?id=com.velsavio");
        MainDashboard.this.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    /*Enqueue to work*/
    private void enqueueWorker(){
        /*One-time work for the AMOLED display*/
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WorkManagers.class).addTag("canceltag").build();
        WorkManager.getInstance().enqueue(request);
    }

    /*Scan Saved Media File to Gallery*/
    private void scanMediaFile() {
        // Asks the media scanner to index the file at savedPath so it appears in the gallery; call
        // only after savePhoto has set that path.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(new File(savedPath));
        scanIntent.setData(fileUri);
        sendBroadcast(scanIntent);
    }
    public void shareSavedPhoto() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Attaches the file at savedPath as a file URI stream of type image/png; the shareButton
        // handler calls this only after a successful savePhoto.
        shareIntent.setType("image/png");
        File imgFile = new File(savedPath);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
        MainDashboard.this.startActivity(Intent.createChooser(shareIntent, "Share Photo!"));
    }
    /*Bind Ads*/
    private void bindNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views registered earlier, before the new ones are registered at
        // the end.
        nativeAd.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainDashboard.this);
        // Inflated without attaching, then added explicitly; each bind adds another ad view to the
        // container.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
        adContainer.addView(adView);
        // Looked up on the activity, so it is found anywhere in the hierarchy, including inside
        // the ad view just added.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MainDashboard.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // Media events are only logged, under the tag g.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("g", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("g", "MediaViewEvent: FullscreenForeground");
            }
        });
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // The title field shows the advertiser name.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the icon, media and call-to-action respond to clicks; title, body and social
        // context are shown but not clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Binds the whole ad view, with its media and icon views, to this ad for impressions and
        // for clicks on the views listed above.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags each view with its component role for the ad SDK.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home restarts the dashboard by finishing it and starting the same intent again.
        if (id == R.id.home) {
            final Intent intent = getIntent();
            finish();
            startActivity(intent);

        }
       else if(id==R.id.rate){
            /*Goto Play Store*/
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" +"com.velsavio")));
        }

       else if(id==R.id.share){

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dream Photo Lab");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I just found this beautiful  App  \"Dream Photo Lab \" on Play Store- Download Free Now\n" +
                        " https://play.google.com/store/apps/details?id=com.velsavio");
                MainDashboard.this.startActivity(Intent.createChooser(sendIntent, "Share via"));

        }
        else if(id==R.id.moreapps){
            /*Open Play Store*/
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Example Publisher")));
        }

        // Every selection, handled or not, closes the drawer and returns true so the item is shown
        // as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onDestroy() {
        // nativeAd is null when no ad was ever requested; otherwise its views are released and the
        // ad destroyed before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
