/*
 * Holds fixed spacing and padding constants and builds a Metrics value from six theme roles, three
 * plain and three alpha-adjusted dimmed ones.
 */
package unnamed;

public abstract class ContentPaddingDefaults {

    public static final float minSpacing = SpacingTokens.itemSpacing;

    public static final EdgePadding defaultPadding = new EdgePadding(12.0F, 0.0F, 12.0F, 0.0F);

    // Built once and cached on the token holder.
    public static Metrics resolveMetrics(UiComposer composer) {
        // The casts require the composer to be a UiComposerImpl and the consumed value to be a
        // TokenHolder, or a ClassCastException is thrown.
        TokenHolder holder = (TokenHolder) ((UiComposerImpl) composer).consume(TokenResolver.spec);

        Metrics metrics;

        // On a miss, the new Metrics is stored in the holder's field and returned in one
        // expression, so every later call gets the same instance.
        if ((metrics = holder.metricsCache) == null) {
            return (holder.metricsCache = new Metrics(
                    TokenResolver.resolve(holder, ThemeTokens.primaryRole),
                    TokenResolver.resolve(holder, ThemeTokens.secondaryRole),
                    TokenResolver.resolve(holder, ThemeTokens.tertiaryRole),
                    TokenMath.adjust(ThemeTokens.dimmedPrimaryAlpha, TokenResolver.resolve(holder, ThemeTokens.dimmedPrimaryRole)),
                    TokenMath.adjust(ThemeTokens.dimmedSecondaryAlpha, TokenResolver.resolve(holder, ThemeTokens.dimmedSecondaryRole)),
                    TokenMath.adjust(ThemeTokens.dimmedTertiaryAlpha, TokenResolver.resolve(holder, ThemeTokens.dimmedTertiaryRole))
            ));
        }
        return metrics;
    }
}
