// Stand-in for the in-app billing client (Google Play in-app purchases) that StickerList and CTFilter use.
// There is no store here, so it answers unpaid: nothing is owned, product details are null and a purchase
// ends in onBillingError. Only tests may fill `owned` to make an item paid; nothing in the app sets it.
package core.billing.play.inapp.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingManager {
    /** Play Billing's BILLING_UNAVAILABLE response code. */
    private static final int BILLING_UNAVAILABLE = 3;

    /** The ids the account has paid for: empty as shipped, filled only by tests. */
    public static final Set<String> owned = new HashSet<>();

    private final BillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingManager(Context context, String licenseKey, BillingHandler handler) {
        this.handler = handler;
    }

    /** Reports the client ready, as it does once connected to the store. */
    public void initialize() {
        mainHandler.post(handler::onBillingInitialized);
    }

    /** An owned id completes (as an already-owned item does); anything else fails: nothing is sold here. */
    public void purchase(Activity activity, String productId) {
        mainHandler.post(() -> {
            if (owned.contains(productId)) {
                handler.onProductPurchased(productId, new PurchaseDetails());
            } else {
                handler.onBillingError(BILLING_UNAVAILABLE, new IllegalStateException("Billing is unavailable"));
            }
        });
    }

    /** Reads the owned items; true when they were read. */
    public boolean loadOwnedPurchases() {
        return true;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public ProductDetails getProductDetails(String productId) {
        return null;
    }

    public void release() {
    }

    /** Receives the billing client's answers on the main thread. */
    public interface BillingHandler {
        void onBillingInitialized();

        void onProductPurchased(String productId, PurchaseDetails details);

        void onBillingError(int errorCode, Throwable error);

        void onPurchaseHistoryRestored();
    }
}
