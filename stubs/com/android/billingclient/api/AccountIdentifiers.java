package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's AccountIdentifiers, which no served package holds. PurchaseInfo only
 * carries it, so it has no members of its own.
 */
public final class AccountIdentifiers {}
