/*
 * Shows a photo as a cartoon with a grid of extra filters over it, behind a one-time in-app
 * unlock, with ads around it. onCreate loads the saved photo and wires the grid and buttons. Each
 * onResume runs loadFilters on a worker thread: OpenCV is initialised, applyCartoonFilter turns
 * photoBitmap into the cartoon held in bitmap, and then, on the UI thread, either the filter grid
 * is built or the purchase panel and a BillingManager are set up. Tapping a cell previews that
 * filter on the cartoon; Apply saves the preview, and showphoto passes it to PhotoView through a
 * private file. A purchase or a successful restore stores the unlock flag and runs loadFilters
 * again.
 */
package com.velsavio.Views.Activities.ArenazFilterz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.billing.play.inapp.api.BillingManager;
import core.billing.play.inapp.api.ProductDetails;
import core.billing.play.inapp.api.PurchaseDetails;
import app.adapter.FilterAdapter;
import lib.filters.cartoon.CartoonProcessor;
import app.photo.filters.FilterPack;
import app.photo.filters.items.FilterItemManager;
import core.editor.filter.items.FilterItem;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.DialogUtils;
import com.velsavio.Utils.PreferenceStore;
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

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CTFilter extends AppCompatActivity  implements
        NativeAdListener, IUnityServicesListener, IShowAdListener, BillingManager.BillingHandler{
    GPUImage gpuImage;
    View progressView;
    Bitmap bitmap;
    Bitmap photoBitmap;
    /**
     * OpenCV matrices for the cartoon step; applyCartoonFilter makes both again on every run.
     */
    Mat outputMat;
    Mat inputMat;
    CartoonProcessor cartoonProcessor;
    List<Filter> filters;
    List<FilterItem> filterItems;
    RecyclerView filterList;
    FilterAdapter filterAdapter;
    GridLayoutManager layoutManager;
    InterstitialAd interstitialAd;
    private RelativeLayout bannerContainer;
    private View bannerView;
    private NativeBannerAd nativeBannerAd;
    ShowAdPlacementContent showAdContent;
    /**
     * Number of grid columns, passed to both the GridLayoutManager and the SpacingItemDecoration
     * so they agree on the layout.
     */
    int spanCount = 3;
    int spacing = 10;
    PreferenceStore purchasePrefs;
    BillingManager billingHelper;
    AppCompatButton buyButton;
    View alphaView;
    View purchaseView;
    AppCompatButton restoreButton;
    AppCompatButton applyButton;
    /**
     * Unity Monetization placement that onBackPressed checks for readiness and content when no
     * interstitial is loaded.
     */
    private String placementId = "video";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes the activity's context through Calligraphy's wrapper, so the views it inflates
        // use that library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Starts loading both ad kinds at once. The banner is drawn only when its anonymous listener
     * sees the current nativeBannerAd finish loading. The interstitial is only loaded here, and
     * onBackPressed decides later whether to show it.
     */
    private void loadAds() {

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native banner ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native banner ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                populateBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native Ad Impression
            }
        });

        nativeBannerAd.loadAd();
        // Loading starts in onCreate so that, by the time Back is pressed, isAdLoaded can already
        // be true.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.inter1));
        interstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_actvity);
        loadAds();
        gpuImage = new GPUImage(this);
        // GPUImage draws into this GL view; every later setImage call replaces what it shows.
        gpuImage.setGLSurfaceView(findViewById(R.id.imageView));
        progressView = findViewById(R.id.pg);
        // Every filter and the cartoon step start from this bitmap; photoBitmap keeps it for the
        // cartoon step of each resume.
        bitmap = BitmapStorage.loadBitmap(this);
        // Both fields point to the same object here, but applyCartoonFilter later reassigns only
        // bitmap, so photoBitmap stays the original photo.
        photoBitmap = bitmap;
        purchasePrefs = new PreferenceStore(this);
        filterList = findViewById(R.id.rv);
        buyButton = findViewById(R.id.buyitem);
        alphaView = findViewById(R.id.alphaview);
        purchaseView = findViewById(R.id.purchaseview);
        restoreButton = findViewById(R.id.restore);
        layoutManager = new GridLayoutManager(this, spanCount);
        filterList.setLayoutManager(layoutManager);
        // Spacing of 10 and span count of 3 go to the decoration together, so the gaps are worked
        // out for three columns.
        filterList.addItemDecoration(new SpacingItemDecoration(spanCount, spacing, true));
        filterList.addOnItemTouchListener(new RecyclerItemTouchListener(this, filterList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Replaces the field with a mutable ARGB_8888 copy of the cartoon before the
                // filter runs.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The position indexes filterItems, the same list passed to FilterAdapter, so the
                // tapped cell and the filter match. The filter gets its own bitmap from
                // createBitmap, and only the result goes to the preview.
                gpuImage.setImage(filterItems.get(position).filter.processFilter(Bitmap.createBitmap(bitmap)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the purchase flow; success comes back through onProductPurchased, which
                // calls unlock. billingHelper is assigned only in loadFilters' locked branch.
                billingHelper.purchase(CTFilter.this, "com.unlockcartoonicart");
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Short-circuits: when loadOwnedPurchases returns false, isPurchased is not asked
                // and the dialog shows. Only when both succeed does the code go to unlock.
                if (!billingHelper.loadOwnedPurchases() || !billingHelper.isPurchased("com.unlockcartoonicart")) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    try {
                                        //the user clicked on Contact us
                                        //specify the receiver address
                                        Intent contactUsIntent=new Intent(Intent.ACTION_SENDTO);
                                        // ACTION_SENDTO with a bare mailto: URI limits the chooser
                                        // to mail apps, and the receiver comes from EXTRA_EMAIL.
                                        // With no such app, startActivity throws and the catch
                                        // shows an alert.
                                        contactUsIntent.setData(Uri.parse("mailto:"));
                                        contactUsIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});

                                        //specify the subject
                                        contactUsIntent.putExtra(Intent.EXTRA_SUBJECT, "Restoring Case Investigation");
                                        //start the activity
                                        startActivity(contactUsIntent);

                                    } catch (ActivityNotFoundException e){
                                        //display a suitable error message
                                        DialogUtils.INSTANCE.showAlert(CTFilter.this, "Pleas install Gmail or other Email Apps");

                                    }

                                    // Without this break the positive case would fall through and
                                    // also dismiss via the negative branch.
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //the user clicked on cancel
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(CTFilter.this);
                    builder.setTitle("No Restoring Found!");
                    builder.setMessage("Sorry, We didn't find any restore purchasing.If you find that this is wrong and you purchased any single item then please send us your google order receipt we can investigate your case.");
                    builder.setPositiveButton("Contact us", dialogClickListener);
                    builder.setNegativeButton("Cancel", dialogClickListener);
                    builder.show();

                }
                else {
                    unlock();
                }
            }
        });
    }

    /**
     * Used both after a new purchase and after a successful restore. The rerun of loadFilters
     * cartoonizes photoBitmap again and fills the grid.
     */
    private void unlock() {
        // The same "1" flag is what loadFilters checks with contains("1"), so it now
        // builds the filter list instead of the purchase panel.
        purchasePrefs.putString("com.unlockcartoonicart","1");
        alphaView.setVisibility(View.GONE);
        purchaseView.setVisibility(View.GONE);
        applyButton.setVisibility(View.VISIBLE);
        loadFilters();
    }

    public void cancelop(View view) {
        finish();
    }

    public void scrolldown(View view) {
        // While the filters load there is no adapter yet, and so nothing to scroll to.
        if (filterList.getAdapter() == null) {
            return;
        }
        final int count = filterList.getAdapter().getItemCount();
        if (count <= 0) {
            return;
        }

        // Example: with 9 items and last visible position 5, the grid scrolls to 6. At position 8,
        // which is count minus one, it returns without scrolling.
        final int current = layoutManager.findLastVisibleItemPosition();
        if (current >= count - 1) {
            return;
        }
        layoutManager.smoothScrollToPosition(filterList, null, current + 1);
    }

    public void showphoto(View view) {
        // This takes the current preview with its filter, so PhotoView receives the filtered
        // image; the field keeps the cartoon that the next tap filters.
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            // MODE_PRIVATE overwrites any earlier "myImage" file, and try-with-resources closes
            // the stream even when write throws into the outer catch.
            try (FileOutputStream f = openFileOutput("myImage", MODE_PRIVATE)) {
                f.write(bytes.toByteArray());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
            return;
        }
        // PhotoView is started only when the file was written.
        startActivity(new Intent(this, PhotoView.class));
    }
    /**
     * Runs the cartoon step once OpenCV is ready, on whichever thread calls onManagerConnected:
     * the worker thread when the bundled library loads, or the loader's callback otherwise.
     */
    private BaseLoaderCallback openCvLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:{
                    Log.i("OpenCV", "OpenCV loaded successfully");
                    // This is the only place applyCartoonFilter is called, so the cartoon depends
                    // on OpenCV starting successfully.
                    applyCartoonFilter();
                }
                break;
                default:
                {
                    // Any status other than SUCCESS goes to BaseLoaderCallback's own handling, and
                    // bitmap keeps its previous image.
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create. The cartoon step starts again from the photo
        // loaded in onCreate, so a resume never cartoonizes an earlier result.
        loadFilters();
    }

    private void loadFilters(){
        // The spinner stays up until the UI-thread block at the end hides it, in both branches.
        progressView.setVisibility(View.VISIBLE);
        Runnable fillFilters = new Runnable() {
            @Override
            public void run() {
                // initDebug tries the OpenCV copy packaged with the app. If it returns false,
                // initAsync asks the OpenCV Manager for version 3.4.3 and reports to the callback
                // later.
                if(!OpenCVLoader.initDebug()){
                    Log.d("OpenCV", "Internal OpenCV library not found. Using OpenCV Manager for initialization");
                    OpenCVLoader.initAsync("3.4.3",CTFilter.this,openCvLoaderCallback );
                }
                else {
                    Log.d("OpenCV", "OpenCV library found inside package. Using it!");
                    openCvLoaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
                }

                // The view and adapter work is posted back here because views may only be touched
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String purchase = purchasePrefs.getString("com.unlockcartoonicart");

                        // Any stored value containing "1" counts as unlocked. unlock writes
                        // exactly "1".
                        if (purchase.contains("1")){
                            alphaView.setVisibility(View.GONE);
                            purchaseView.setVisibility(View.GONE);
                            applyButton.setVisibility(View.VISIBLE);
                            // The preview first shows bitmap with no filter, so the user sees the
                            // cartoon before choosing a cell.
                            gpuImage.setImage(bitmap);
                            // loadFilters runs on every resume and after unlock, so the shared
                            // manager is emptied before this round of items is added.
                            FilterItemManager.clear();
                            filters = FilterPack.getFilters(CTFilter.this);
                            filterItems = new ArrayList<>();
                            for (Filter filter : filters) {
                                FilterItem filterItem = new FilterItem();
                                filterItem.bitmap = bitmap;
                                filterItem.filter = filter;
                                filterItem.name = filter.getName();
                                FilterItemManager.add(filterItem);
                            }

                            // The adapter gets the list read back from FilterItemManager, not the local
                            // list built above.
                            filterItems = FilterItemManager.processItems(CTFilter.this);
                            // The adapter's items come from processItems, so grid positions index
                            // this list, the same one onItemClick reads.
                            filterAdapter = new FilterAdapter(CTFilter.this, bitmap, filterItems);
                            filterList.setAdapter(filterAdapter);
                        }
                        else {
                            // The billing client is created only for users without the unlock
                            // flag. onBillingInitialized later fills in the price.
                            billingHelper = new BillingManager(CTFilter.this, null,CTFilter.this);
                            // Initialising the billing client leads to onBillingInitialized, which
                            // puts the product price on the buy button.
                            billingHelper.initialize();
                            alphaView.setVisibility(View.VISIBLE);
                            purchaseView.setVisibility(View.VISIBLE);
                            applyButton.setVisibility(View.GONE);

                        }

                        progressView.setVisibility(View.GONE);
                    }
                });

            }
        };
        // A plain thread keeps OpenCV loading and the cartoon step off the UI thread while the
        // spinner shows.
        Thread thread = new Thread(fillFilters);
        thread.start();
    }



    private void applyCartoonFilter() {
        outputMat = new Mat();
        inputMat = new Mat();
        // Works on a mutable ARGB_8888 copy of the original photo, so photoBitmap itself never
        // changes and each run starts from the same source.
        Utils.bitmapToMat(photoBitmap.copy(Bitmap.Config.ARGB_8888, true),inputMat);
        cartoonProcessor = new CartoonProcessor();
        // The processor writes its result into outputMat, whose size then decides the size of the
        // new bitmap.
        cartoonProcessor.process(inputMat,outputMat);
        // The output bitmap is sized from the processed Mat, so matToBitmap receives matching
        // dimensions. It replaces the field only once filled, so a tap never reads a blank one.
        Bitmap cartoon = Bitmap.createBitmap(outputMat.cols(), outputMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(outputMat, cartoon);
        bitmap = cartoon;
    }

    public void applySettings() {
        // Saves the preview with its current filter through BitmapStorage, whatever cell was last
        // tapped. The toast follows with no check of the save.
        BitmapStorage.saveBitmap(this,gpuImage.getBitmapWithFilterApplied());
        Toast.makeText(this,"Your setting successfully applied",Toast.LENGTH_LONG).show();

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {
        // If no details are found, the buy button keeps whatever text the layout gave it.
        ProductDetails skuDetails = billingHelper.getProductDetails("com.unlockcartoonicart");
        if (skuDetails != null) {
            buyButton.setText(skuDetails.priceText);
        }
    }

    @Override
    public void onProductPurchased(String s, PurchaseDetails purchaseInfo) {
        // The product id s is not checked; any purchase reported here unlocks the filters.
        unlock();
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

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
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current banner.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        if (bannerView == null) {
            // Repopulating needs an existing banner view, so this runs only after populateBannerAd
            // has inflated one.
            return;
        }
        // Unregister last ad
        nativeBannerAd.unregisterView();
        populateBannerAd(nativeBannerAd);
        // Set a touch listener on the ad if necessary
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
    public void onDestroy() {
        // Ad objects are unregistered and destroyed before super.onDestroy, and each is
        // null-checked in case loading never created it.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void populateBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        bannerContainer = findViewById(R.id.native_banner_ad_container);
        // attachToRoot is false, so the inflated view is added by the next line, and each call
        // adds one more view to the container.
        bannerView = LayoutInflater.from(this).inflate(R.layout.native_bannerad, bannerContainer, false);
        bannerContainer.addView(bannerView);
        RelativeLayout adChoicesContainer = bannerView.findViewById(R.id.ad_choices_container);
        // The AdChoices view goes first, at index 0, in its own container inside the banner.
        AdChoicesView adChoicesView = new AdChoicesView(CTFilter.this, nativeBannerAd, true);

        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = bannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Only the call-to-action button is registered as clickable; the icon view is passed for
        // the ad to fill.
        nativeBannerAd.registerViewForInteraction(bannerView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        // A Unity services error closes the activity.
        finish();
    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Every Unity ad finish state closes the activity, so Back with a Unity ad ends here.
        finish();
    }

    @Override
    public void onAdStarted(String placementId) {

    }

    @Override
    public void onBackPressed() {
        // Back is intercepted while an ad is ready: the Facebook interstitial first, then the
        // Unity "video" placement. Otherwise normal back handling runs.
        if (interstitialAd.isAdLoaded()) {
            // This branch never calls super.onBackPressed; the activity closes only through finish
            // in the dismiss or error callbacks below.
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("hmm","g ho gya");
                    // Interstitial ad is loaded and ready to be displayed
                }
                @Override
                public void onAdClicked(Ad ad) {
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the interstitial also closes this screen, completing the Back press.
                    finish();
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("hmm", "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // A failure reported by the interstitial also closes the activity, so Back is
                    // not lost.
                    finish();
                }
            });
        }
        else if (UnityMonetization.isReady(placementId)) {
            // isReady has just returned true for this placement, and getPlacementContent reads its
            // content here.
            final PlacementContent placementContent = UnityMonetization.getPlacementContent(placementId);
            // Only SHOW_AD content is shown; any other type takes the normal back handling.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                showAdContent = (ShowAdPlacementContent) placementContent;
                // The activity is the listener, so onAdFinished receives the result and finishes
                // the activity.
                showAdContent.show(this, this);
            } else {
                // Content that is not SHOW_AD falls back to the normal Back handling.
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
        }
    }
}
