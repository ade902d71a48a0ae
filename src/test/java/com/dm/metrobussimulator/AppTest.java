/*
 * Checks, under Robolectric, that the app's packaged resources and manifest carry the expected
 * label, icon, theme, strings, meta-data, window styles and ad attributes. Each test reads through
 * the same Application and Resources fields, and JUnit builds a new test instance for every test
 * method, so no state passes between tests. The theme checks share one helper that applies a style
 * to a fresh theme and reads three window flags.
 */
package com.dm.metrobussimulator;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Test
	public void appLoadsWithItsLabelIconAndTheme() {
		ApplicationInfo info = app.getApplicationInfo();
		assertEquals("metrobussimulator", info.loadLabel(app.getPackageManager()).toString());
		assertEquals(R.drawable.app_icon, info.icon);
		assertEquals(R.style.UnityThemeSelector, info.theme);
	}

	@Test
	public void eachStringHasItsText() {
		assertEquals("metrobussimulator", res.getString(R.string.app_name));
		assertEquals("Save image", res.getString(R.string.s1));
		assertEquals("Save this image?", res.getString(R.string.s2));
		assertEquals("Save", res.getString(R.string.s3));
		assertEquals("Cancel", res.getString(R.string.s4));
		assertEquals("Add event", res.getString(R.string.s5));
		assertEquals("Add this event to your calendar?", res.getString(R.string.s6));
		// The format argument fills the placeholder in the string, so the expected text begins
		// with the name passed in.
		assertEquals("Bus has an unknown issue with Google Play services.",
				res.getString(R.string.common_google_play_services_unknown_issue, "Bus"));
	}

	@Test
	public void manifestCarriesPlayServicesVersion() throws Exception {
		assertEquals(12451000, res.getInteger(R.integer.google_play_services_version));
		// The same value must also reach the manifest meta-data, which is only filled in when
		// GET_META_DATA is passed; without that flag metaData would be null.
		ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		assertEquals(12451000, info.metaData.getInt("com.google.android.gms.version"));
	}

	@Test
	public void iconLoads() {
		Drawable icon = app.getDrawable(R.drawable.app_icon);
		assertEquals(1, icon.getIntrinsicWidth());
	}

	@Test
	public void themesSetTheirWindows() {
		// The IAP theme is expected to be translucent but not fullscreen, while the other two are
		// fullscreen but not translucent.
		assertWindow(R.style.Theme_IAPTheme, true, false);
		assertWindow(R.style.VrActivityTheme, false, true);
		assertWindow(R.style.UnityThemeSelector, false, true);
	}

	/**
	 * A new theme is used so that styles applied in earlier calls cannot leak in; the flags come
	 * back in array order, index 0 no title, 1 translucent, 2 fullscreen, and a missing attribute
	 * reads as false.
	 */
	private void assertWindow(int style, boolean translucent, boolean fullscreen) {
		Resources.Theme theme = res.newTheme();
		theme.applyStyle(style, true);
		TypedArray a = theme.obtainStyledAttributes(new int[] {
				android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen });
		assertTrue(a.getBoolean(0, false));
		assertEquals(translucent, a.getBoolean(1, false));
		assertEquals(fullscreen, a.getBoolean(2, false));
	}

	@Test
	public void adAttributesAreRead() {
		// Builds an attribute set as a layout tag would and resolves it against the AdsAttrs
		// styleable; adSizes is left unset, so reading it returns null.
		TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
				.addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit-1").build(), R.styleable.AdsAttrs);
		assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
		assertEquals("unit-1", a.getString(R.styleable.AdsAttrs_adUnitId));
		assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
	}

	@Test
	public void libraryRClassesResolveTheSameResources() {
		// Ids reached through these library R classes must resolve to the same text and value as
		// the app's own R.
		assertEquals("Save image", res.getString(com.google.android.gms.gass.R.string.s1));
		assertEquals("metrobussimulator", res.getString(com.unity3d.ads.R.string.app_name));
		assertEquals(12451000, res.getInteger(com.unity3d.ads.R.integer.google_play_services_version));
	}
}
