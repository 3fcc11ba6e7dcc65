/*
 * Gathers the unmerged semantics nodes of every Compose root under a view into one flat list,
 * depth-first, then answers tests by searching that list. texts collects the shown strings, click
 * walks up from the matching node to one with an onClick action, and setText feeds the first node
 * that offers a setText action. The list is filled once, in the constructor, so nodes that appear
 * on screen later are absent and a new tree must be built.
 */
package com.quanerix.syncthingandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.robolectric.shadows.ShadowDialog;

/** Reads a Compose screen through its semantics tree, as an accessibility service would. */
public final class ComposeTree {

    private final List<SemanticsNode> nodes = new ArrayList<>();

    /** The semantics nodes of every Compose view under root (an activity's or a dialog's decor view). */
    /** The Compose content of the latest dialog, once the main looper is idle. */
    public static ComposeTree latestDialog() {
        // Idling first runs pending main-looper work, such as showing the dialog, before its decor
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return new ComposeTree(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    public ComposeTree(View root) {
        collect(root);
    }

    private void collect(View view) {
        // Each ViewRootForTest hosts Compose content; the unmerged root keeps the texts and
        // actions of merged children as separate nodes.
        if (view instanceof ViewRootForTest) {
            add(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        // Children are visited in index order, depth-first, so nodes from earlier views come first
        // in the list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void add(SemanticsNode node) {
        // Pre-order: a parent precedes its children, which gives texts and find their tree order.
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) {
            add(child);
        }
    }

    /** Every text shown, in tree order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                    texts.add(text.getText());
                }
            }
        }
        return texts;
    }

    /** Clicks the innermost clickable node around the text. */
    @SuppressWarnings("unchecked")
    public void click(String text) {
        SemanticsNode node = find(text);
        // Walks up the ancestors until one carries onClick, so a text inside a button clicks the
        // button; passing the root leaves null.
        while (node != null && !node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            node = node.getParent();
        }
        // find never returns null, so this only catches text that has no clickable ancestor.
        if (node == null) {
            throw new AssertionError("nothing clickable around " + text + " in " + texts());
        }
        ((AccessibilityAction<Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()))
                .getAction().invoke();
    }

    /** Types the text into the first text field, replacing what it held. */
    @SuppressWarnings("unchecked")
    public void setText(String text) {
        for (SemanticsNode node : nodes) {
            // Only the first node in list order with setText is used, even when several fields are
            // shown.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) node.getConfig()
                        .get(SemanticsActions.INSTANCE.getSetText())).getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field in " + texts());
    }

    private SemanticsNode find(String text) {
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString shown : config.get(SemanticsProperties.INSTANCE.getText())) {
                    // Exact, case-sensitive whole-string match; the first node in tree order wins
                    // when a text repeats.
                    if (shown.getText().equals(text)) {
                        return node;
                    }
                }
            }
        }
        throw new AssertionError("no text " + text + " in " + texts());
    }
}
