package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** The runtime's remembered composable lambda, seen as ComposeContent. */
public final class ComposableLambdas {
    public static ComposeContent rememberComposableLambda(int key, Object block, ComposerImpl composer) {
        ComposableLambda lambda = ComposableLambdaKt.rememberComposableLambda(key, true, block, composer.real, 0);
        // The view is remembered beside the lambda, so an unchanged lambda keeps one view.
        Object view = composer.rememberedValue();
        if (!(view instanceof ComposeContent) || ((ComposeContent) view).real != lambda) {
            view = new ComposeContent(lambda);
            composer.updateRememberedValue(view);
        }
        return (ComposeContent) view;
    }

    /** A remembered composable lambda whose block takes the ComposeContextImpl view as its composer. */
    public static ComposeContent composableLambda(int key, ComposeFunction block, ComposeContextImpl composer) {
        return rememberComposableLambda(key, new ViewBlock(block), composer);
    }

    /** Closes the resource after the failure, keeping the failure (kotlin.io's closeFinally). */
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
