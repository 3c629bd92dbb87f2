/*
 * Stand-in for the ReYun game analytics library (no registry serves it): the called members,
 * each call logged under the tag "ReYunGame" with its values.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class ReYunGame {
    private static final String TAG = "ReYunGame";

    public enum Gender {
        MALE, FEMALE, UNKNOWN
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender,
                                                String age, String serverId, String accountName) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId + " " + accountType + " " + gender
                + " " + age + " " + serverId + " " + accountName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId,
                                             String accountType, Gender gender, String age) {
        Log.i(TAG, "setLoginWithAccountID " + accountId + " " + level + " " + serverId + " "
                + accountType + " " + gender + " " + age);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
                                  float currencyAmount, float virtualCoinAmount,
                                  String iapName, long iapAmount, int level) {
        Log.i(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " "
                + currencyAmount + " " + virtualCoinAmount + " " + iapName + " " + iapAmount
                + " " + level);
    }

    public static void startHeartBeat(Context context) {
        Log.i(TAG, "startHeartBeat");
    }

    /* The stand-in can't see the task list: it answers that the app went to the background. */
    public static boolean isAppOnForeground() {
        Log.i(TAG, "isAppOnForeground");
        return false;
    }
}
