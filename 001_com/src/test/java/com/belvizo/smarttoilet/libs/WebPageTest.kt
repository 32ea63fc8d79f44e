/*
 * Tests AppWebBrowseFragment hosted as the root fragment of a BaseSupportActivity built for each
 * test. open attaches the fragment with the given arguments and idles the main looper so the
 * fragment's view exists. params wraps a WebIntentParams carrying the url and a progress colour
 * under the key the fragment reads. The tests drive the WebView through its Robolectric shadow:
 * they call the chrome and view client callbacks to move the progress bar, call the script bridge
 * from a background thread, and push history entries to check back handling.
 */
package com.belvizo.smarttoilet.libs

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.belvizo.smarttoilet.AppTestRunner
import com.belvizo.smarttoilet.base.R
import com.belvizo.smarttoilet.base.core.BaseSupportActivity
import com.belvizo.smarttoilet.base.dialog.LoadingDialog
import com.belvizo.smarttoilet.base.util.web.AppWebBrowseFragment
import com.belvizo.smarttoilet.base.util.web.WebIntentParams
import com.belvizo.smarttoilet.base.util.web.WebProgress
import com.belvizo.smarttoilet.base.util.web.callback.AppJsCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * No screen of the app opens the web page yet, so it is shown the plainest way: as the root fragment
 * of the app's base activity.
 */
@RunWith(AppTestRunner::class)
class WebPageTest {
    private val url = "https://example.com/guide.html"
    /**
     * setup runs the activity through create, start and resume, so fragments can be loaded into it
     * right away.
     */
    private val host = Robolectric.buildActivity(BaseSupportActivity::class.java).setup().get()

    private fun open(args: Bundle?): AppWebBrowseFragment {
        val page = AppWebBrowseFragment().apply { arguments = args }
        // The page is loaded into android.R.id.content, the activity's content container.
        host.loadRootFragment(android.R.id.content, page)
        idle()
        return page
    }

    /**
     * A null or empty url is passed on as given; the refusal test relies on the empty one.
     */
    private fun params(url: String?) = Bundle().apply {
        putSerializable("args_web_intent_params", WebIntentParams.Builder().url(url).webProgressColor("#FF5722").build())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageLoadsTheUrlShowsProgressAndScriptCallsReachTheActivity() {
        val root = open(params(url)).requireView()
        val web = root.findViewById<WebView>(R.id.web_view)
        val progress = root.findViewById<WebProgress>(R.id.progress)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // an https page loads no plain-http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)

        // The bar is visible before any progress. At 40 it stays, at 100 it hides, a page start
        // shows it again and a page finish hides it.
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.GONE, progress.visibility)

        // The page calls the bridge from the WebView's own thread.
        val bridge = shadowOf(web).getJavascriptInterface("belviZoWebApp") as AppJsCallback
        // join waits until the bridge call has returned on its own thread; idle then runs the
        // main-looper work that call left behind, before the assertions look for toasts and
        // dialogs.
        fun fromPage(call: AppJsCallback.() -> Unit) { thread { bridge.call() }.join(); idle() }
        fromPage { toast("已保存") }
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        fromPage { showConfirmDialog("提示", "确定提交吗？", "取消", "确定") }
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing)
        // The positive button takes the fourth argument.
        assertEquals("确定", confirm.getButton(AlertDialog.BUTTON_POSITIVE).text)
        confirm.dismiss()
        fromPage { showWait() }
        // showWait shows a LoadingDialog, and hideWait hides that same instance.
        val wait = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(wait.isShowing)
        fromPage { hideWait() }
        assertFalse(wait.isShowing)
    }

    @Test
    fun withoutArgumentsThePageClosesAndAnEmptyUrlIsRefused() {
        // With no arguments at all, the host activity is finishing.
        open(null)
        assertTrue(host.isFinishing)
        // An empty url fails with NullPointerException while the page opens.
        assertThrows(NullPointerException::class.java) { open(params("")) }
    }

    @Test
    fun backGoesThroughThePageHistoryBeforeClosing() {
        val web = open(params(url)).requireView().findViewById<WebView>(R.id.web_view)
        // Two history entries give the page somewhere to go back to.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("https://example.com/step2.html")

        // Back is handed to the WebView as one goBack, and the activity keeps running.
        host.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(host.isFinishing)
    }
}
