package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The decompiled onboarding composables on the real Compose runtime, read through the semantics tree. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OnboardingComposablesTest {
    private val clicks = mutableListOf<String>()

    private fun callback(name: String) = object : Callback {
        override fun invoke(): Any {
            clicks += name
            return Unit
        }
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts() = all().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun contentSectionAndIntroPageShowTheirTextsAndRunTheirCallbacks() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        val sectionText: @Composable () -> Unit = { Text("Section text") }
        view.setContent {
            MaterialTheme {
                Column {
                    OnboardingComposables.ContentSection(true, RectangleShape, null, ComposeContent(1, false, sectionText), ComposerImpl.of(currentComposer), 0, 4)
                    OnboardingComposables.IntroPage(
                        VectorPageIcon(Icons.Filled.Info), "Welcome", "What the app does", null, 2, 3, true, true, "Finish", true,
                        callback("next"), callback("back"), PaddingValues(0.dp), remember { FocusRequester() }, ComposerImpl.of(currentComposer), 0, 0)
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertTrue(root.texts().containsAll(listOf("Section text", "Welcome", "What the app does", "Finish")))
        val clickable = root.all().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The labelled button runs onBackClick, the icon button beside it onNextClick (as IntroPage wires them).
        clickable.single { "Finish" in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
        clickable.single { it.texts().isEmpty() }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("back", "next"), clicks)
    }
}
