/*
 * Immutable value type holding the twelve fields of one store purchase, from state and timestamps
 * to token, signature, sku and the billing library's AccountIdentifiers. The constructor rejects
 * null for the six non-null strings before it assigns anything, while orderId and
 * accountIdentifiers may be null. Only sku has a getter. equals and hashCode both walk all twelve
 * fields in declaration order, so equal objects always hash alike, and toString prints every
 * field.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.AccountIdentifiers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PurchaseInfo {
    private final int purchaseState;
    @NotNull
    private final String developerPayload;
    private final boolean isAcknowledged;
    private final boolean isAutoRenewing;
    @Nullable
    private final String orderId;
    @NotNull
    private final String originalJson;
    @NotNull
    private final String packageName;
    private final long purchaseTime;
    @NotNull
    private final String purchaseToken;
    @NotNull
    private final String signature;
    @NotNull
    private final String sku;
    @Nullable
    private final AccountIdentifiers accountIdentifiers;

    public PurchaseInfo(int purchaseState, @NotNull String developerPayload, boolean isAcknowledged, boolean isAutoRenewing, @Nullable String orderId, @NotNull String originalJson, @NotNull String packageName, long purchaseTime, @NotNull String purchaseToken, @NotNull String signature, @NotNull String sku, @Nullable AccountIdentifiers accountIdentifiers) {
        // Each check throws and names the parameter, so a bad call fails at construction and no
        // partly filled object is ever created.
        Intrinsics.checkNotNullParameter(developerPayload, "developerPayload");
        Intrinsics.checkNotNullParameter(originalJson, "originalJson");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(sku, "sku");
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
        this.isAcknowledged = isAcknowledged;
        this.isAutoRenewing = isAutoRenewing;
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.sku = sku;
        this.accountIdentifiers = accountIdentifiers;
    }

    @NotNull
    public final String getSku() {
        return this.sku;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PurchaseInfo)) {
            return false;
        } else {
            PurchaseInfo that = (PurchaseInfo)other;
            // Fields are compared in declaration order, and the first difference returns false;
            // primitives use == and objects use null-safe equality.
            if (this.purchaseState != that.purchaseState) {
                return false;
            } else if (!Intrinsics.areEqual(this.developerPayload, that.developerPayload)) {
                return false;
            } else if (this.isAcknowledged != that.isAcknowledged) {
                return false;
            } else if (this.isAutoRenewing != that.isAutoRenewing) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderId, that.orderId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.originalJson, that.originalJson)) {
                return false;
            } else if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
                return false;
            } else if (this.purchaseTime != that.purchaseTime) {
                return false;
            } else if (!Intrinsics.areEqual(this.purchaseToken, that.purchaseToken)) {
                return false;
            } else if (!Intrinsics.areEqual(this.signature, that.signature)) {
                return false;
            } else if (!Intrinsics.areEqual(this.sku, that.sku)) {
                return false;
            } else {
                // Two purchases with no account identifiers compare equal on this field, because
                // two nulls count as equal.
                return Intrinsics.areEqual(this.accountIdentifiers, that.accountIdentifiers);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 31 before it adds the next field; int overflow
        // simply wraps, which a hash can tolerate.
        int result = (this.purchaseState * 31 + this.developerPayload.hashCode()) * 31;
        // Booleans count as 1 or 0. Example: purchaseState 0, an empty developerPayload and
        // isAcknowledged true give (0*31+0)*31 = 0, then (0+1)*31 = 31 before isAutoRenewing is
        // added.
        int acknowledged = this.isAcknowledged ? 1 : 0;
        result = (result + acknowledged) * 31;
        int autoRenewing = this.isAutoRenewing ? 1 : 0;
        result = (result + autoRenewing) * 31;

        // A null orderId adds 0, which matches the equals rule that two nulls are equal.
        result = (result + (this.orderId == null ? 0 : this.orderId.hashCode())) * 31 + this.originalJson.hashCode();
        // Long.hashCode folds the 64-bit time into 32 bits by XOR-ing its upper and lower halves.
        result = (result * 31 + this.packageName.hashCode()) * 31 + Long.hashCode(this.purchaseTime);
        result = (((result * 31 + this.purchaseToken.hashCode()) * 31 + this.signature.hashCode()) * 31 + this.sku.hashCode()) * 31;
        AccountIdentifiers identifiers = this.accountIdentifiers;
        int identifiersHash = 0;
        if (identifiers != null) {
            identifiersHash = identifiers.hashCode();
        }

        // A null accountIdentifiers adds 0 as the final term.
        return result + identifiersHash;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field in declaration order, including the token, the signature and the raw
        // JSON.
        return "PurchaseInfo(purchaseState=" + this.purchaseState + ", developerPayload=" + this.developerPayload + ", isAcknowledged=" + this.isAcknowledged + ", isAutoRenewing=" + this.isAutoRenewing + ", orderId=" + this.orderId + ", originalJson=" + this.originalJson + ", packageName=" + this.packageName + ", purchaseTime=" + this.purchaseTime + ", purchaseToken=" + this.purchaseToken + ", signature=" + this.signature + ", sku=" + this.sku + ", accountIdentifiers=" + this.accountIdentifiers + ')';
    }
}
