package cn.zaltador.big

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.zaltador.big.ui.StartActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start, not a test: launches the launcher activity against the bus API stand-in, lets it
 * settle and prints what the window on top shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val server = ServerRule()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        runCatching { idleUntil { activity.isFinishing || activity.supportFragmentManager.fragments.any { it is DialogFragment } } }
        val dialog: Dialog? = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog
        println("== ${activity.javaClass.simpleName} (server ${server.server.url()})")
        val root = dialog?.window?.decorView ?: activity.window.decorView
        print(root)
    }

    private fun print(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
