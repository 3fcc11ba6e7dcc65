/*
 * Supplies the serializer for the SettingsRoute types. serializer combines the SettingsRoute class
 * token, eleven route class tokens and eleven no1 entries, each pairing a serial name with that
 * route's INSTANCE singleton, plus an empty annotation array.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class SettingsRouteSerializer
{
	/**
	 * Shared instance for reaching serializer. It holds no state, so one object serves every
	 * caller.
	 */
	public static final SettingsRouteSerializer Companion = new SettingsRouteSerializer();

	/**
	 * Nothing is cached: each call allocates new arrays and new no1 entries. Routes appear in
	 * alphabetical order in both arrays.
	 */
	public final e31 serializer()
	{
		// The subclass array and the serializer array are matched by position, so a new route
		// needs an entry at the same index in both. Each name string keeps the com.quanerix package
		// prefix, and changing one changes how that route is encoded.
		return new ed2(
			d52.a(SettingsRoute.class),
			new ru[]
			{
				d52.a(SettingsRouteAbout.class),
				d52.a(SettingsRouteBehavior.class),
				d52.a(SettingsRouteCustomCertificate.class),
				d52.a(SettingsRouteExperimental.class),
				d52.a(SettingsRouteImportExport.class),
				d52.a(SettingsRouteLicenses.class),
				d52.a(SettingsRouteRoot.class),
				d52.a(SettingsRouteRunConditions.class),
				d52.a(SettingsRouteSyncthingOptions.class),
				d52.a(SettingsRouteTroubleshooting.class),
				d52.a(SettingsRouteUserInterface.class)
			},
			new e31[]
			{
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.About", SettingsRouteAbout.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.Behavior", SettingsRouteBehavior.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.CustomCertificate", SettingsRouteCustomCertificate.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.Experimental", SettingsRouteExperimental.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.ImportExport", SettingsRouteImportExport.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.Licenses", SettingsRouteLicenses.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.Root", SettingsRouteRoot.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.RunConditions", SettingsRouteRunConditions.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.SyncthingOptions", SettingsRouteSyncthingOptions.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.Troubleshooting", SettingsRouteTroubleshooting.INSTANCE, new Annotation[0]),
				new no1("com.quanerix.syncthingandroid.settings.SettingsRoute.UserInterface", SettingsRouteUserInterface.INSTANCE, new Annotation[0])
			},
			new Annotation[0]
		);
	}
}
