package com.belvizo.smarttoilet

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import com.belvizo.smarttoilet.base.widget.LingJiRadioButton
import com.belvizo.smarttoilet.home.main.activity.HomeActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.belvizo.smarttoilet.AppTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): Robolectric boots ToiletApplication and the launcher activity against
 * the stand-in server and mosquitto on this machine; the app goes on as for a user (welcome, login
 * page, sign-in with -Dstart.user/-Dstart.password, home and its four tabs). Each screen's visible
 * texts are printed and the screen is saved as target/screens/NN-name.png.
 * Not a test: surefire's default names leave it out of `mvn test`.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @get:Rule
    val backend = Backend()

    private var shot = 0

    @Test
    fun start() {
        val welcome = AppDriver.launch()
        show(welcome, "welcome")
        val login = AppDriver.nextActivity()
        show(login, "login")
        val user = System.getProperty("start.user", "liby")
        if (user.isEmpty()) return
        login.findViewById<EditText>(com.belvizo.smarttoilet.login.R.id.account_input).setText(user)
        login.findViewById<EditText>(com.belvizo.smarttoilet.login.R.id.pwd_input)
            .setText(System.getProperty("start.password", "123456"))
        login.findViewById<android.view.View>(com.belvizo.smarttoilet.login.R.id.login_now).performClick()
        val home = AppDriver.nextActivity()
        check(home is HomeActivity) { "expected the home screen, got $home" }
        val tabs = listOf(com.belvizo.smarttoilet.home.R.id.tab_home, com.belvizo.smarttoilet.home.R.id.tab_work,
            com.belvizo.smarttoilet.home.R.id.tab_notice, com.belvizo.smarttoilet.home.R.id.tab_mine)
        val names = listOf("home-toilet", "home-work", "home-notice", "home-mine")
        for (i in tabs.indices) {
            home.findViewById<LingJiRadioButton>(tabs[i]).performClick()
            AppDriver.idleFor(1500)
            show(home, names[i])
        }
    }

    private fun show(activity: Activity, name: String) {
        AppDriver.idleFor(500)
        shot++
        val file = File("target/screens/%02d-%s.png".format(shot, name))
        file.parentFile.mkdirs()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screen $shot: $name (${activity.javaClass.simpleName}) -> ${file.path}")
        AppDriver.visibleTexts(activity).forEach { println("    $it") }
    }
}
