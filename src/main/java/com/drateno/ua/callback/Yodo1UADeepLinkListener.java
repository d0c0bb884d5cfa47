package com.drateno.ua.callback;

import androidx.annotation.NonNull;

import com.drateno.ua.result.Yodo1UADeepLinkResult;

/**
 * 联运推广成功回调
 *
 */
public interface Yodo1UADeepLinkListener {

    /**
     * Deep link callback
     * @param result result
     */
    void onDeepLinking(@NonNull Yodo1UADeepLinkResult result);
}
