// Stand-in for the Google Mobile Ads SDK (RewardItem): the reward that a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Declares neither getType nor getAmount, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
