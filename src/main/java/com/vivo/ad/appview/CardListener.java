package com.vivo.ad.appview;

/**
 * The card contract that an end card declares; its members are those of BaseCardView (binding
 * the ad, the click listeners, the reward label), which the card overrides.
 */
public interface CardListener {
}
