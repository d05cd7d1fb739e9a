/*
 * Shows a list of sticker categories and, when one is tapped, a three-column grid of that
 * category's stickers. Paid categories can be unlocked through an in-app purchase. A native banner
 * ad is shown at the same time. onCreate builds the category rows and the nine drawable-id lists,
 * then wires the tap, back and purchase handlers. The screen's mode is kept only in view
 * visibility: backButton visible means grid mode. selectedIndex links the last tapped category to
 * the unlock flag that onProductPurchased writes into PreferenceStore under that index as a string
 * key.
 */
package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.billing.play.inapp.api.BillingManager;
import core.billing.play.inapp.api.ProductDetails;
import core.billing.play.inapp.api.PurchaseDetails;
import app.adapter.AdjustmentAdapter;
import app.adapter.StickerAdapter;
import app.editor.model.AdjustmentItem;

import com.velsavio.R;
import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Utils.RecyclerItemTouchListener;
import com.velsavio.Utils.SpacingItemDecoration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as the billing handler passed to BillingManager. It also implements NativeAdListener, but
 * loadBannerAd registers a separate anonymous listener on the banner ad.
 */
public class StickerList extends AppCompatActivity implements BillingManager.BillingHandler,NativeAdListener {
    /**
     * Each stickerGroupN holds the drawable ids for the category at list position N-1; for
     * example, stickerGroup4 backs position 3.
     */
    List<Integer> stickerGroup1;
    List<Integer> stickerGroup2;
    List<Integer> stickerGroup3;
    List<Integer> stickerGroup4;
    List<Integer> stickerGroup5;
    List<Integer> stickerGroup6;
    List<Integer> stickerGroup7;
    List<Integer> stickerGroup8;
    List<Integer> stickerGroup9;
    /**
     * Rows for the category list, in the same order as stickerGroup1..9, because onItemClick maps
     * a tapped position to a group by index.
     */
    ArrayList<AdjustmentItem> stickerItems;
    RecyclerView emojiGrid;
    RecyclerView categoryList;
    StickerAdapter emojiAdapter;
    ImageView backButton;
    FloatingActionButton purchaseButton;
    BillingManager billingManager;
    /**
     * Position of the last opened category, starting at 0. It doubles as the PreferenceStore key
     * written when a purchase completes.
     */
    int selectedIndex;
    private RelativeLayout adContainer;
    private View adView;
    /**
     * Column count for the grid and the spacing handed to its item decoration.
     */
    int spanCount = 3;
    int spacing = 10;
    PreferenceStore preferenceStore;
    /**
     * Default label used until billing reports a real price. populateItems copies whatever value
     * this holds when it runs, so reassigning the field later leaves existing rows unchanged.
     */
    String price="$0.99";
    private NativeBannerAd nativeBannerAd;

    /**
     * Creates the banner ad from the placement id in resources and requests it. Only onAdLoaded in
     * the anonymous listener does anything; it builds the ad's views.
     */
    private void loadBannerAd() {

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the current field, for example
                // one that has since been replaced.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAdView(nativeBannerAd);
            }



            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });


        // Request an ad
        nativeBannerAd.loadAd();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBillingInitialized() {
        // Looks up the "unlockemoji" product; when the lookup gives null, the default price is
        // kept.
        ProductDetails priceSku= billingManager.getProductDetails("unlockemoji");
        if (priceSku!=null){
            price=priceSku.priceText;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Same identity guard as the anonymous listener. This variant also requires adView to have
        // been inflated already, otherwise it does nothing.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }

        if (adView == null) {
            return;
        }

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the AdChoices icon
        inflateAdView(nativeBannerAd);
        nativeBannerAd.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getId();
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // In grid mode, back returns to the category list and hides the grid and purchase button
        // instead of leaving the screen.
        if (backButton.getVisibility()==View.VISIBLE){
            backButton.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
            emojiGrid.setVisibility(View.GONE);
        }else {
            finish();
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the ad can load, because inflateAdView later looks up its
        // container by id in this layout.
        setContentView(R.layout.activity_emojis_list);
        loadBannerAd();
        // This activity is passed as the BillingHandler, so onBillingInitialized,
        // onProductPurchased and onBillingError arrive here.
        billingManager=new BillingManager(this,null,this);
        billingManager.initialize();
        preferenceStore=new PreferenceStore(this);
        purchaseButton=findViewById(R.id.purchase);
        stickerItems=new ArrayList<>();
        // Rows must exist before the adapter is built so the list starts with all nine categories.
        populateItems();
        // The adapter also gets the PreferenceStore, the same store that holds the per-position
        // unlock flags.
        AdjustmentAdapter adapter =new AdjustmentAdapter(this,stickerItems,preferenceStore);
        categoryList=findViewById(R.id.mainemjo);
        backButton=findViewById(R.id.backtomain);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(adapter);
        // Arguments are the drawable name prefix, the last index and the target group. For
        // example, ("k",45,8) fills stickerGroup8 with k0 through k45, which is 46 ids.
        loadStickerGroup("a",33,1);
        loadStickerGroup("b",40,2);
        loadStickerGroup("c",40,3);
        loadStickerGroup("f",38,4);
        loadStickerGroup("g",40,5);
        loadStickerGroup("h",39,6);
        loadStickerGroup("j",38,7);
        loadStickerGroup("k",45,8);
        loadStickerGroup("l",40,9);

        emojiGrid=findViewById(R.id.emojilist);
        GridLayoutManager layoutManager=new GridLayoutManager(this,spanCount);
        emojiGrid.setLayoutManager(layoutManager);
        // Spacing of 10 is applied across the 3 grid columns.
        emojiGrid.addItemDecoration(new SpacingItemDecoration(spanCount,spacing,true));
        emojiGrid.setLayoutManager(layoutManager);
        // Starts the grid on the free first group with selectedIndex 0, so the grid has an adapter
        // before any category is tapped.
        emojiAdapter = new StickerAdapter(this,stickerGroup1,true,selectedIndex);
        emojiGrid.setAdapter(emojiAdapter);
        // Tapping a category switches to grid mode and replaces the grid's adapter with one for
        // that category's group.
        categoryList.addOnItemTouchListener(new RecyclerItemTouchListener(this,
                categoryList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backButton.setVisibility(View.VISIBLE);
                categoryList.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.VISIBLE);
                // Position 0 is free and never checks for a purchase. Positions 1 to 8 show the
                // purchase button when the flag stored under that position's string is empty. For
                // example, tapping position 3 reads key "3" and shows stickerGroup4. Any other
                // position only switches the views.
                switch (position) {
                    case 0:
                        selectedIndex=position;
                        // A new adapter is created on every tap, and the position is passed along
                        // with the group list.
                        emojiAdapter = new StickerAdapter(StickerList.this,stickerGroup1,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 1:
                        selectedIndex=position;
                        // The purchase button is only made visible here; it is hidden again by the
                        // back button or a back press. An unlocked category leaves it in whatever
                        // state it already had.
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this,stickerGroup2,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 2:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this,stickerGroup3,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 3:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup4,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 4:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup5,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 5:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup6,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 6:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup7,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 7:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup8,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                    case 8:
                        selectedIndex=position;
                        if (preferenceStore.getString(String.valueOf(position)).isEmpty()){
                            purchaseButton.setVisibility(View.VISIBLE);
                        }
                        emojiAdapter = new StickerAdapter(StickerList.this, stickerGroup9,true,position);
                        emojiGrid.setAdapter(emojiAdapter);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the grid-mode branch of onBackPressed so both ways back restore the same
                // view state.
                backButton.setVisibility(View.GONE);
                categoryList.setVisibility(View.VISIBLE);
                purchaseButton.setVisibility(View.GONE);
                emojiGrid.setVisibility(View.GONE);
            }
        });
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every paid category buys the same product id. Which category gets unlocked is
                // decided in onProductPurchased from selectedIndex.
                billingManager.purchase(StickerList.this,"unlockemoji");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the ad's registered views and the ad itself, then the billing connection. The
        // null checks cover fields that were never assigned.
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
        }
        if (billingManager!=null)
            billingManager.release();
        super.onDestroy();
    }

    /**
     * Builds the nine category rows in the order that stickerGroup1..9 and the tap switch expect.
     * The first row is labelled Free; the others take the current price field.
     */
    private void populateItems() {
        AdjustmentItem sticker1 =new AdjustmentItem();
        sticker1.setTitle("Dog's World");
        sticker1.setPrice("Free");
        sticker1.setImageResource(R.drawable.a0);
        stickerItems.add(sticker1);
        AdjustmentItem sticker2 =new AdjustmentItem();
        sticker2.setTitle("King Heart");
        sticker2.setPrice(price);
        sticker2.setImageResource(R.drawable.b27);
        stickerItems.add(sticker2);
        AdjustmentItem sticker3 =new AdjustmentItem();
        sticker3.setTitle("Doll");
        sticker3.setPrice(price);
        sticker3.setImageResource(R.drawable.c0);
        stickerItems.add(sticker3);
        AdjustmentItem sticker4 =new AdjustmentItem();
        sticker4.setTitle("Mermaid");
        sticker4.setPrice(price);
        sticker4.setImageResource(R.drawable.f0);
        stickerItems.add(sticker4);
        AdjustmentItem sticker5 =new AdjustmentItem();
        sticker5.setTitle("Mickey Mouse");
        sticker5.setPrice(price);
        sticker5.setImageResource(R.drawable.g0);
        stickerItems.add(sticker5);
        AdjustmentItem sticker6 =new AdjustmentItem();
        sticker6.setTitle("Mickey Mouse");
        sticker6.setPrice(price);
        sticker6.setImageResource(R.drawable.h0);
        stickerItems.add(sticker6);
        AdjustmentItem sticker7 =new AdjustmentItem();
        sticker7.setPrice(price);
        sticker7.setTitle("Cinderella");
        sticker7.setImageResource(R.drawable.j0);
        stickerItems.add(sticker7);
        AdjustmentItem sticker8 =new AdjustmentItem();
        sticker8.setPrice(price);
        sticker8.setTitle("Cinderella");
        sticker8.setImageResource(R.drawable.k0);
        stickerItems.add(sticker8);
        AdjustmentItem sticker9 =new AdjustmentItem();
        sticker9.setTitle("Madrid");
        sticker9.setPrice(price);
        sticker9.setImageResource(R.drawable.l0);
        stickerItems.add(sticker9);
    }

    // Fills the given group with the drawable ids named name0 .. name<size>
    private void loadStickerGroup(String name,int size,int group){
        // The group number picks which field to refill, and each call replaces that list with a
        // new one. Numbers outside 1 to 9 do nothing.
        switch (group){
            case 1:
                stickerGroup1 = new ArrayList<>();
                // The bound is inclusive, so a size of 33 yields 34 ids, from name0 to name33.
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup1.add(getDrawableId(name+i));
                }
                break;
            case 2:
                stickerGroup2 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup2.add(getDrawableId(name+i));
                }
                break;
            case 3:
                stickerGroup3 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup3.add(getDrawableId(name+i));
                }
                break;
            case 4:
                stickerGroup4 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup4.add(getDrawableId(name+i));
                }
                break;
            case 5:
                stickerGroup5 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup5.add(getDrawableId(name+i));
                }
                break;
            case 6:
                stickerGroup6 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup6.add(getDrawableId(name+i));
                }
                break;
            case 7:
                stickerGroup7 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup7.add(getDrawableId(name+i));
                }
                break;
            case 8:
                stickerGroup8 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup8.add(getDrawableId(name+i));
                }
                break;
            case 9:
                stickerGroup9 = new ArrayList<>();
                for (int i = 0; i<=size ; i++ ) {
                    stickerGroup9.add(getDrawableId(name+i));
                }
                break;
        }
    }

    public int getDrawableId(String name) {
        // Resolves a drawable by name at runtime in this app's package; Resources.getIdentifier
        // returns 0 when no such drawable exists.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }


    @Override
    public void onProductPurchased(String productId, PurchaseDetails details) {
        // Stores "1" under the current selectedIndex, which makes the isEmpty check false the next
        // time that category is tapped. This relies on selectedIndex still naming the category
        // that was open when the purchase started.
        preferenceStore.putString(String.valueOf(selectedIndex),"1");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // A toast is shown only when a Throwable is supplied; an error code alone produces no
        // message.
        if (error!=null){
            Toast.makeText(this,error.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Builds the banner from the ad's metadata. It first unregisters the ad from any earlier
     * views, then inflates the layout into the container and registers the new views for
     * interaction.
     */
    private void inflateAdView(NativeBannerAd nativeAd) {


        nativeAd.unregisterView();

        adContainer = findViewById(R.id.native_banner_ad_container);
        adView = LayoutInflater.from(this).inflate(R.layout.native_bannerad,
                adContainer, false);
        adContainer.addView(adView);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted at index 0 of its container so it sits before any other
        // children.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the call-to-action button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is passed as clickable; the icon view is given to the SDK
        // separately as the ad's icon.
        nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);
    }
}
