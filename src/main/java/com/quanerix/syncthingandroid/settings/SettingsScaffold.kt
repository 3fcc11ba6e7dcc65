package com.quanerix.syncthingandroid.settings

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.quanerix.syncthingandroid.util.isTelevision

/**
 * base scaffold for all settings pages
 * uses Material 3 large top app bar that collapses on scroll
 * uses regular top app bar on tv where nested scroll doesnt make sense
 * 
 * description text scales down as user scrolls - creates smooth morphing effect
 *
 * @param title the title shown in the app bar
 * @param description optional description text shown below the title
 * @param content lazy list content for the scrollable body
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScaffold(
    title: String,
    description: String? = null,
    content: LazyListScope.() -> Unit = {},
) {
    val configuration = LocalConfiguration.current
    // Read here so the back button's click lambda can call it.
    val navigator = LocalSettingsNavigator.current
    
    // create scroll behavior for collapsing top bar
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
        snapAnimationSpec = spring(
            stiffness = Spring.StiffnessMediumLow,
        ),
        flingAnimationSpec = rememberSplineBasedDecay()
    )

    // calculate scale and alpha for description based on scroll
    // 0 = fully expanded, 1 = fully collapsed
    val collapsedFraction = scrollBehavior.state.collapsedFraction
    // scale goes from 1 to 0
    val descriptionScale = (1f - (collapsedFraction - 0.25f) / 0.75f).coerceIn(0f, 1f)
    // alpha goes from 1 to 0 faster than scale
    val descriptionAlpha = (1f - collapsedFraction / 0.25f).coerceIn(0f, 1f)

    Scaffold(
        modifier = if (configuration.isTelevision()) {
            // On TV the scroll connection is omitted, so collapsedFraction stays 0 and the bar
            // never collapses.
            Modifier
        } else {
            // Without this connection the list's scroll never reaches scrollBehavior, and the
            // large bar would stay expanded.
            Modifier.nestedScroll(scrollBehavior.nestedScrollConnection)
        },
        topBar = {
            if (configuration.isTelevision()) {
                // This bar has no navigation icon and no description text.
                TopAppBar(
                    title = { Text(title) },
                )
            } else {
                // large top app bar for mobile with collapse behavior
                LargeTopAppBar(
                    title = { 
                        Column {
                            Text(title)
                            // description with scale and alpha animation
                            if (!description.isNullOrBlank() && descriptionScale > 0f) {
                                // Height starts shrinking only after the bar is a quarter
                                // collapsed, when alpha has already reached 0. So the text
                                // overflowing its reduced height is never visible. For example, at
                                // collapsedFraction 0.625 the scale is 1 - 0.375 / 0.75 = 0.5,
                                // while alpha is 0 from 0.25 on. At a scale of 0 (fully collapsed)
                                // this block leaves composition.
                                Column(
                                    modifier = Modifier
                                        .alpha(descriptionAlpha)
                                        .layout { measurable, constraints ->
                                            val placeable = measurable.measure(constraints)
                                            // scale from top-left
                                            val scaledHeight = (placeable.height * descriptionScale).toInt()
                                            // The reported height is scaled, but the child is
                                            // measured and placed at full size, so the title bar
                                            // shrinks without squashing the text.
                                            layout(placeable.width, scaledHeight) {
                                                placeable.placeRelative(0, 0)
                                            }
                                        }
                                ) {
                                    // The spacer is inside the scaled column, so the gap collapses
                                    // along with the description.
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = description,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                            }
                        }
                    },
                    navigationIcon = {
                        IconButton(onClick = { navigator.navigateUp() }) {
                            // This hard-coded label is what accessibility services announce.
                            Icon(
                                Icons.AutoMirrored.Rounded.ArrowBack,
                                contentDescription = "Back"
                            )
                        }
                    },
                    scrollBehavior = scrollBehavior,
                )
            }
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            content = content,
        )
    }
}
