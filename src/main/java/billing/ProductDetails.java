/*
 * Immutable value type for one product's title, description, price text, numeric amount and
 * currency code. Every field may be null, and only the price text has a getter. equals, hashCode
 * and toString each cover all five fields in declaration order, so two instances built from equal
 * values can stand in for each other as set elements or map keys.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProductDetails {
    @Nullable
    private final String title;
    @Nullable
    private final String description;
    @Nullable
    private final String price;
    @Nullable
    private final Double priceAmount;
    @Nullable
    private final String priceCurrencyCode;

    public ProductDetails(@Nullable String title, @Nullable String description, @Nullable String price, @Nullable Double priceAmount, @Nullable String priceCurrencyCode) {
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceAmount = priceAmount;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    @Nullable
    public final String getPrice() {
        return this.price;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProductDetails)) {
            return false;
        } else {
            ProductDetails that = (ProductDetails)other;
            // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the
            // first value.
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, that.description)) {
                return false;
            } else if (!Intrinsics.areEqual(this.price, that.price)) {
                return false;
            } else if (!Intrinsics.areEqual(this.priceAmount, that.priceAmount)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.priceCurrencyCode, that.priceCurrencyCode);
            }
        }
    }

    @Override
    public int hashCode() {
        String field = this.title;
        int currencyHash = 0;
        // Standard 31-multiplier hash in which a null field adds 0; when all five fields are null
        // every step stays 0, so the result is 0.
        int result = (field != null ? field.hashCode() : 0) * 31;
        field = this.description;
        result += field != null ? field.hashCode() : 0;
        result *= 31;
        field = this.price;
        result += field != null ? field.hashCode() : 0;
        result *= 31;
        Double amount = this.priceAmount;
        result += amount != null ? amount.hashCode() : 0;
        result *= 31;
        field = this.priceCurrencyCode;
        if (field != null) {
            currencyHash = field.hashCode();
        }

        return result + currencyHash;
    }

    @NotNull
    @Override
    public String toString() {
        // Null fields print as the text null.
        return "ProductDetails(title=" + this.title + ", description=" + this.description + ", price=" + this.price + ", priceAmount=" + this.priceAmount + ", priceCurrencyCode=" + this.priceCurrencyCode + ')';
    }
}
