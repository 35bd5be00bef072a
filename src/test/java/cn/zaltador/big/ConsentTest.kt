package cn.zaltador.big

import android.view.View
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.StartActivity
import cn.zaltador.big.ui.dialog.AgreementDialog
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun agreeStoresTheServersCodeAndOpensMain() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idleUntil { activity.fragment<AgreementDialog>()?.view != null }

        activity.fragment<AgreementDialog>()!!.requireView().findViewById<View>(R.id.btnAgree).performClick()

        assertEquals(3, SPUtils.getInstance().getInt("AGREEMENT_VERSION", -1))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("https://big.transit.example/", next.getStringExtra("INTENT_URL"))
        assertTrue(activity.isFinishing)
    }
}
