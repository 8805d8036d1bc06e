/* Stand-in for Xiaomi's ad mediation SDK: the reward that a watched video earns. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
