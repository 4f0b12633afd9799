/*
 * Loads custom typefaces from the app's font assets and applies them to views, using a static
 * Context that setContext must supply before any getter runs. Bold, regular and serif typefaces
 * are cached in public static fields after the first load, while the slab typeface is read from
 * assets again on every call. Each getter falls back to Typeface.DEFAULT when the load yields
 * null, and the apply methods leave views that are not TextViews untouched.
 */
package com.valberen.dietplan.common.units;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontManager {
	
	public static Typeface slabTypeface;
	public static Typeface boldTypeface;
	public static Typeface regularTypeface;
	public static Typeface serifTypeface;
	/**
	 * Read by every getter; with no context set, the slab and bold getters fall back to DEFAULT
	 * through their catch blocks, while the regular and serif getters throw.
	 */
	private static Context context;

	public static void setContext(Context context) {
		FontManager.context = context;
	}

	public static Typeface getSlabTypeface() {

		try {
			slabTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Museo_Slab_500.otf");

		} catch (Exception e) {
			e.printStackTrace();
			slabTypeface = Typeface.DEFAULT;
		}
		if (slabTypeface == null) {
			slabTypeface = Typeface.DEFAULT;
		}

		return slabTypeface;
	}

	public static Typeface getBoldTypeface() {

		try {
			if (boldTypeface == null)
				boldTypeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/Asap-Bold.otf");

		} catch (Exception e) {
			e.printStackTrace();
			// A failed load stores DEFAULT in the cache, so later calls return it without retrying
			// the asset.
			boldTypeface = Typeface.DEFAULT;
		}
		if (boldTypeface == null) {
			boldTypeface = Typeface.DEFAULT;
		}

		return boldTypeface;
	}

	/**
	 * Each getSlabTypeface call rereads the asset, so an EditText, which is also a TextView, has
	 * the typeface set twice and the asset read twice.
	 */
	public static void applySlabTypeface(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(getSlabTypeface());
		}
		if (view instanceof EditText) {
			((EditText) view).setTypeface(getSlabTypeface());
		} else if (view instanceof CheckBox) {
			((CheckBox) view).setTypeface(getSlabTypeface());
		} else if (view instanceof RadioButton) {
			((RadioButton) view).setTypeface(getSlabTypeface());
		} else if (view instanceof Button) {
			((Button) view).setTypeface(getSlabTypeface());
		}
	}

	/**
	 * Unlike the slab and bold getters, an exception from createFromAsset here reaches the caller
	 * and leaves the field null, so the next call tries again.
	 */
	public static Typeface getRegularTypeface() {
		if (regularTypeface == null)
			regularTypeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Asap-Regular.otf");
		if (regularTypeface == null) {
			regularTypeface = Typeface.DEFAULT;
		}
		return regularTypeface;
	}

	public static void applyRegularTypeface(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(getRegularTypeface());
		}

		if (view instanceof EditText) {
			((EditText) view).setTypeface(getRegularTypeface());
		} else if (view instanceof CheckBox) {
			((CheckBox) view).setTypeface(getRegularTypeface());
		} else if (view instanceof RadioButton) {
			((RadioButton) view).setTypeface(getRegularTypeface());
		} else if (view instanceof Button) {
			((Button) view).setTypeface(getRegularTypeface());
		}
	}
	
	public static Typeface getSerifTypeface() {

		if (serifTypeface == null)
			serifTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/granjon-lt-std-roman.otf");
		if (serifTypeface == null) {
			serifTypeface = Typeface.DEFAULT;
		}
		return serifTypeface;
	}
	
	public static void applySerifTypeface(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(getSerifTypeface());
		}
		
		if (view instanceof EditText) {
			((EditText) view).setTypeface(getSerifTypeface());
		} else if (view instanceof CheckBox) {
			((CheckBox) view).setTypeface(getSerifTypeface());
		} else if (view instanceof RadioButton) {
			((RadioButton) view).setTypeface(getSerifTypeface());
		} else if (view instanceof Button) {
			((Button) view).setTypeface(getSerifTypeface());
		}
	}
}
