/*
 * Runs OnboardingActivity on the real Compose runtime at SDK 35 and operates it only through
 * Compose semantics. root finds the Compose view under the window's decor view; all flattens its
 * unmerged node tree; textNode and click select nodes by their text and invoke their OnClick
 * action; and idle advances the main looper so recomposition happens. indicatorPage reads the
 * current page from the sizes and x positions of the indicator's dots in the layout tree.
 * answerPermissionRequest stands in for the system dialog by granting the permission through the
 * shadow and passing the result back to the activity.
 */
package com.quanerix.syncthingandroid.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.github.catfriend1.syncthingfork.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import kotlin.math.roundToInt

/**
 * The onboarding pages: OnboardingComposables (IntroPage, IntroPageLarge, NextButton's ContentSection around
 * its label) on the real Compose runtime, their texts and click actions read through the semantics tree.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OnboardingActivityTest {
    /**
     * Built in a property initializer, so each test instance gets a fresh activity that has
     * already been idled through its first composition.
     */
    private val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().also { idle() }

    /** Runs the main looper for a while: recompositions wait for the next frame. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Depth-first search for the first view that is a ViewRootForTest; the result is null if no
     * view in the hierarchy is one.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    /**
     * The unmerged tree keeps every text node and click node separate. The !! fails the test if no
     * Compose root is found.
     */
    private fun root() = activity.window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Collects the text of this node and of all its descendants, in pre-order.
     */
    private fun SemanticsNode.texts() = all().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * The node's Text list must equal exactly [text], and single throws if no node or more than
     * one node matches.
     */
    private fun textNode(text: String) = root().all().single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(text) }

    private fun click(text: String?) {
        // With null, the match is the one clickable node that has no text under it, such as an
        // icon button. Otherwise it is the clickable node whose subtree holds the text. The match
        // must be unique, so a text found under two clickables fails the test.
        root().all().single { it.config.getOrNull(SemanticsActions.OnClick) != null && (if (text == null) it.texts().isEmpty() else text in it.texts()) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun string(id: Int) = activity.getString(id)

    /** The index of the larger (10 dp) dot among the page indicator's 8 dp ones. */
    private fun indicatorPage(): Int {
        fun SemanticsInfo.all(): List<SemanticsInfo> = listOf(this) + childrenInfo.flatMap { it.all() }
        val density = activity.resources.displayMetrics.density
        // Keeps square nodes that are 8 dp or 10 dp in pixels; at density 2.0, for example, those
        // are 16 px and 20 px. Sorting by x puts the dots in page order.
        val dots = (root().layoutInfo as SemanticsInfo).all().filter { it.width == it.height && it.width in listOf((8 * density).roundToInt(), (10 * density).roundToInt()) }
            .sortedBy { it.coordinates.positionInRoot().x }
        // The result is -1 if no dot has the larger size.
        return dots.indexOfFirst { it.width == (10 * density).roundToInt() }
    }

    /** Answers the system's permission dialog for the one permission it was asked for. */
    private fun answerPermissionRequest(permission: String) {
        val request = shadowOf(activity).lastRequestedPermission
        // Asserts that exactly this one permission was requested, in a single request.
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(permission)
        // Robolectric shows no dialog, so the grant is set on the shadow first and then delivered
        // with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
    }

    @Test
    fun nextAndBackWalkThroughThePagesInOneColumnOnANarrowScreen() {
        assertTrue(root().texts().containsAll(listOf(string(R.string.onboarding_welcome_title), string(R.string.onboarding_welcome_description))))
        // A narrow (portrait) screen shows IntroPageLarge: the description under the title.
        val title = textNode(string(R.string.onboarding_welcome_title)).boundsInRoot
        // The description's top is at or below the title's bottom, which means the two are stacked
        // in one column.
        assertTrue(textNode(string(R.string.onboarding_welcome_description)).boundsInRoot.top >= title.bottom)
        assertEquals(0, indicatorPage())

        click(string(R.string.onboarding_next))
        assertTrue(string(R.string.onboarding_notification_title) in root().texts())
        assertEquals(1, indicatorPage())
        click(string(R.string.onboarding_next))
        assertTrue(string(R.string.onboarding_location_title) in root().texts())
        assertEquals(2, indicatorPage())

        // The back arrow is the only clickable node without text, which is why null selects it.
        click(null) // the back arrow
        assertTrue(string(R.string.onboarding_notification_title) in root().texts())
        assertEquals(1, indicatorPage())
        // Next leads from page 1 to the last page, where the button reads done, and only that
        // click finishes the activity.
        click(string(R.string.onboarding_next))
        assertFalse(activity.isFinishing)
        click(string(R.string.onboarding_done))
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun aWideScreenShowsTheTwoColumnPage() {
        val title = textNode(string(R.string.onboarding_welcome_title)).boundsInRoot
        // The description starts at or right of the title's right edge, which means the two sit
        // side by side.
        assertTrue(textNode(string(R.string.onboarding_welcome_description)).boundsInRoot.left >= title.right)
        click(string(R.string.onboarding_next))
        assertEquals(1, indicatorPage())
    }

    @Test
    fun aGrantedPermissionShowsTheToastAndMarksTheStepDone() {
        click(string(R.string.onboarding_next))
        // The permission is granted before the click, so no request has to be answered for the
        // toast to show.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        click(string(R.string.grant_permission))
        assertEquals(string(R.string.permission_granted), ShadowToast.getTextOfLatestToast())
        assertTrue(string(R.string.permission_granted) in root().texts())
    }

    @Test
    fun aFineLocationGrantGoesOnToBackgroundLocation() {
        click(string(R.string.onboarding_next))
        click(string(R.string.onboarding_next))
        // Only fine location is granted up front. The background location request that follows is
        // answered separately, at 338.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        click(string(R.string.grant_permission))
        assertEquals(string(R.string.permission_granted), ShadowToast.getTextOfLatestToast())
        // Fine location alone leaves the step open; the background request follows.
        assertTrue(string(R.string.grant_permission) in root().texts())
        answerPermissionRequest(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertTrue(string(R.string.permission_granted) in root().texts())
    }
}
