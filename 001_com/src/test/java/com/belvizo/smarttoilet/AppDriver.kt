package com.belvizo.smarttoilet

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belvizo.smarttoilet.home.main.activity.HomeActivity
import com.belvizo.smarttoilet.login.http.LoginPresenter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Drives the app under Robolectric as a user would: waits for work on other threads (HTTP, MQTT,
 * ARouter's interceptors) while the main looper's clock moves on, and opens the activities the app
 * starts.
 */
object AppDriver {

    /** Runs the main looper (advancing its clock) until [done] holds, or fails after [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (true) {
            looper.idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets the main looper run for [millis] of its clock (and as long in real time). */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the next activity the app starts and creates it, returning it resumed and visible. */
    fun nextActivity(timeoutMs: Long = 10_000): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        idleUntil(timeoutMs, "a started activity") { intent = app.nextStartedActivity; intent != null }
        return open(intent!!)
    }

    /** Creates and shows the activity of [intent]. */
    fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Starts the app from its launcher activity. */
    fun launch(): Activity = open(Intent(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java)
        .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    /** Logs [username] in through the app's own LoginPresenter (the session is kept as after the login page). */
    fun login(username: String, password: String = "123456") {
        val model = LoginPresenter().login(username, password).blockingFirst()
        check(model.success()) { "login of $username failed: ${model.msg}" }
    }

    /** Logs [username] in and starts the app from its launcher; returns the home screen it lands on. */
    fun home(username: String): Activity {
        login(username)
        launch()
        return nextActivity().also { check(it is HomeActivity) { "expected home, got $it" } }
    }

    /** The texts shown on the screen of [activity], top to bottom. */
    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The first fragment of type [T] shown in [activity], searched through child fragment managers. */
    inline fun <reified T : Fragment> fragment(activity: Activity): T? =
        allFragments((activity as FragmentActivity).supportFragmentManager.fragments).firstOrNull { it is T } as T?

    fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { f -> listOf(f) + if (f.isAdded) allFragments(f.childFragmentManager.fragments) else emptyList() }
}
