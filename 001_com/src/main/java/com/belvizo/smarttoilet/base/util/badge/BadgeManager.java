/*
 * Keeps the launcher icon badge count through ShortcutBadger, changing the local counter only when
 * the badge call reports success.
 */
package com.belvizo.smarttoilet.base.util.badge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belvizo.contextprovider.ContextProvider;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 描述：管理桌面图标上的小红点角标
 */

public class BadgeManager {

    private final Context context;
    private int unreadCount;

    private BadgeManager() {
        // The context is read once, when the singleton is first built.
        context = ContextProvider.getInstance().getContext();
    }

    public static BadgeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void increaseBadge() {
        // Example: with the counter at 2, a successful applyCount(3) moves it to 3, while a failed
        // call leaves it at 2.
        if (ShortcutBadger.applyCount(context, unreadCount + 1))
            unreadCount++;
    }

    public void resetBadge() {
        if (ShortcutBadger.removeCount(context))
            unreadCount = 0;
    }

    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final BadgeManager instance = new BadgeManager();
    }
}
