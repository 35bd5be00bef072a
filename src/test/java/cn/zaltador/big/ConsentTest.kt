/*
 * Robolectric tests of the consent step in StartActivity. startWithDialog launches the activity
 * and waits until AgreementDialog has a view; each test then drives the dialog's buttons or the
 * clickable spans in its text. Outcomes are read from the AGREEMENT_VERSION stored through
 * SPUtils, from the activity StartActivity starts, and from whether it finishes. One test presets
 * the stored code, and one stops the server to check the fallback links.
 */
package cn.zaltador.big

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import cn.zaltador.big.ui.MainActivity
import cn.zaltador.big.ui.StartActivity
import cn.zaltador.big.ui.WebActivity
import cn.zaltador.big.ui.dialog.AgreementDialog
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    private fun startWithDialog(): Pair<StartActivity, View> {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        idleUntil { activity.fragment<AgreementDialog>()?.view != null }
        return activity to activity.fragment<AgreementDialog>()!!.requireView()
    }

    @Test
    fun agreeStoresTheServersCodeAndOpensMain() {
        val (activity, dialog) = startWithDialog()

        dialog.findViewById<View>(R.id.btnAgree).performClick()

        // The -1 default makes a missing key fail the check; 3 is the code this test expects to be
        // stored on agreeing.
        assertEquals(3, SPUtils.getInstance().getInt("AGREEMENT_VERSION", -1))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("https://big.transit.example/", next.getStringExtra("INTENT_URL"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storedCodeEqualToTheServersGoesStraightToMain() {
        // Stored before the activity is built, so StartActivity reads it on its first run; 3
        // matches what the agree test stores.
        SPUtils.getInstance().put("AGREEMENT_VERSION", 3)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Waits for finishing instead of for the dialog, because on this path the dialog must
        // never appear.
        idleUntil { activity.isFinishing }

        assertNull(activity.fragment<AgreementDialog>())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun refuseOnceAsksAgainAndRefuseTwiceFinishes() {
        val (activity, dialog) = startWithDialog()
        val refuse = dialog.findViewById<TextView>(R.id.btnRefuse)

        // The first refusal changes only the dialog's title and button text; the same button must
        // be clicked again to exit.
        refuse.performClick()
        assertEquals("温馨提示 ", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("退出应用", refuse.text.toString())
        assertFalse(activity.isFinishing)

        refuse.performClick()
        assertTrue(activity.isFinishing)
        // Null means StartActivity finished without starting any activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun serverDownShowsTheDialogWhoseLinksOpenTheFallbackPages() {
        server.server.stop()
        val (activity, dialog) = startWithDialog()
        val content = dialog.findViewById<TextView>(R.id.tvContent)

        // 《隐私政策》、《用户协议》和《功能权限说明》, in that order
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        // Each onClick must start one WebActivity, whose intent is read and consumed before the
        // next span is clicked.
        val opened = spans.map {
            it.onClick(content)
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(WebActivity::class.java.name, next.component!!.className)
            next.getStringExtra("INTENT_URL")
        }
        val pages = listOf("privacyagreement", "useragreement", "permissioninformation")
        // The fallback URLs differ only in the page name, and each keeps the space before
        // &version= and an empty version.
        assertEquals(pages.map { "https://m.transit.example/privacy/$it.html?type=str&appname=安卓公交大字版 &version=" }, opened)
    }
}
