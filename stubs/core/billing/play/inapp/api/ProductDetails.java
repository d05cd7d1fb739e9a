// Stand-in for the billing client's product details (see BillingManager): the store's price of an item.
// Nothing is sold here, so none is ever returned.
package core.billing.play.inapp.api;

public class ProductDetails {
    public String priceText;
}
