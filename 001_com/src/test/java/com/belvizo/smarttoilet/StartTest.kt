/*
 * Runs the app under Robolectric against Backend and checks where the launcher leads: to the login
 * page with no session, and to home after AppDriver logs in.
 */
package com.belvizo.smarttoilet

import com.belvizo.smarttoilet.home.main.activity.HomeActivity
import com.belvizo.smarttoilet.login.main.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class StartTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun launcherLeadsToTheLoginPageWhenNobodyIsLoggedIn() {
        // TestToiletApplication extends ToiletApplication, so this check passes for it as well.
        assertTrue(RuntimeEnvironment.getApplication() is ToiletApplication)
        AppDriver.launch()
        assertTrue(AppDriver.nextActivity() is LoginActivity)
    }

    @Test
    fun loggedInSessionPassesTheLoginInterceptorToHome() {
        // The login runs through LoginPresenter before launch, so the session already exists when
        // the route to home is taken.
        AppDriver.login("liby")
        AppDriver.launch()
        assertTrue(AppDriver.nextActivity() is HomeActivity)
    }
}
