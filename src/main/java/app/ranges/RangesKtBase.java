package app.ranges;

/** The base of RangesKt; it holds nothing of its own. */
class RangesKtBase {}
