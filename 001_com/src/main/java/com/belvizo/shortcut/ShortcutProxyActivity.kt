/*
 * Passes a shortcut launch, with all its intent extras, to ShortcutService, then closes without
 * showing anything.
 */
package com.belvizo.shortcut

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 快捷方式的中转页：把目标交给 ShortcutService 处理后立即关闭
 */
class ShortcutProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any other action is ignored, but the activity still closes.
        if ("start_shortcut" == intent?.action) {
            startService(Intent(this, ShortcutService::class.java).putExtras(intent))
        }
        finish()
    }
}
