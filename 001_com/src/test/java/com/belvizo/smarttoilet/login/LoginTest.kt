/*
 * Drives LoginActivity from app launch through AppDriver, while the Backend rule answers the login
 * call. submit fills the account and password fields and taps the login button. Results are read
 * from the next started activity, the latest toast and the session kept by getLoginService.
 * Covered: a right pair stores the user's details and opens home, blank fields and a wrong
 * password keep the page with a hint, and an already logged-in start skips to home.
 */
package com.belvizo.smarttoilet.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.belvizo.smarttoilet.AppDriver
import com.belvizo.smarttoilet.Backend
import com.belvizo.smarttoilet.home.main.activity.HomeActivity
import com.belvizo.smarttoilet.login.main.activity.LoginActivity
import com.belvizo.smarttoilet.service.base.getLoginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginTest {
    @get:Rule
    val backend = Backend()

    private fun loginPage(): Activity {
        AppDriver.launch()
        // With no one logged in, launching the app leads to the login page.
        return AppDriver.nextActivity().also { assertTrue(it is LoginActivity) }
    }

    private fun submit(page: Activity, account: String, password: String) {
        page.findViewById<EditText>(R.id.account_input).setText(account)
        page.findViewById<EditText>(R.id.pwd_input).setText(password)
        page.findViewById<View>(R.id.login_now).performClick()
    }

    @Test
    fun goodPairKeepsTheSessionAndOpensHome() {
        val page = loginPage()
        // liby with 123456 is accepted, and the session values checked below come from the
        // server's reply.
        submit(page, "liby", "123456")
        assertTrue(AppDriver.nextActivity() is HomeActivity)
        val session = getLoginService()!!
        assertTrue(session.isLoggedIn())
        assertEquals("liby", session.getUsername())
        assertEquals("李保洁", session.getRealName())
        assertEquals("101", session.getDefaultAreaId())
        // The login page finishes once home is opened.
        assertTrue(page.isFinishing)
    }

    @Test
    fun emptyFieldsAndAWrongPasswordStayOnThePageWithTheirHints() {
        val page = loginPage()
        // An account of only a space is refused with the account hint, so whitespace counts as
        // empty.
        submit(page, " ", "123456")
        assertEquals(page.getString(R.string.login_account_input_hint), AppDriver.lastToast())
        AppDriver.idleFor(400)
        submit(page, "liby", "")
        assertEquals(page.getString(R.string.login_pwd_input_hint), AppDriver.lastToast())
        AppDriver.idleFor(400)
        submit(page, "liby", "wrong")
        // The wrong password reaches the server, and its message is shown as the toast.
        AppDriver.idleUntil(what = "the server's message") { AppDriver.lastToast() == "用户名或密码错误" }
        assertFalse(getLoginService()!!.isLoggedIn())
        assertFalse(page.isFinishing)
        // No activity is started and the session stays logged out.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aLoggedInStartSkipsTheLoginPage() {
        // With wangjl already logged in, opening the login page goes straight to home and finishes
        // the page.
        AppDriver.login("wangjl")
        val page = AppDriver.open(Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java))
        assertTrue(AppDriver.nextActivity() is HomeActivity)
        assertTrue(page.isFinishing)
    }
}
