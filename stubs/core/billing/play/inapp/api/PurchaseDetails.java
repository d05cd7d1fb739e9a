// Stand-in for the billing client's purchase details (see BillingManager): the record of a completed purchase.
package core.billing.play.inapp.api;

public class PurchaseDetails {
}
