/*
 * Sends app events to Firebase Analytics as a Bundle of string parameters. Every public method
 * returns at once when the FirebaseAnalytics instance is null, and swallows any exception from
 * building or logging, so a call never fails the screen that makes it. The three shorthand methods
 * pass fixed event names to logEvent, which files the detail under ITEM_NAME. The other methods
 * use Firebase's predefined VIEW_ITEM and SELECT_CONTENT events and set CONTENT_TYPE to tell the
 * kind of item apart.
 */
package com.valberen.dietplan.common.units;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
	public static void logOperation(FirebaseAnalytics mFirebaseAnalytics,
			String event) {
		// Example: logOperation(fa, "Save") logs an event named Operation whose ITEM_NAME is Save.
		logEvent(mFirebaseAnalytics, "Operation", event);
	}
	
	public static void logRandomEvent(FirebaseAnalytics mFirebaseAnalytics) {
		logEvent(mFirebaseAnalytics, "RandomEvent", "Random");
	}

	public static void logKetoUserSearch(FirebaseAnalytics mFirebaseAnalytics) {
		logEvent(mFirebaseAnalytics, "keto_user_search", "search");
	}
	
	/**
	 * event is passed through unchanged as the Firebase event name; eventDetail becomes the only
	 * parameter, under ITEM_NAME.
	 */
	public static void logEvent(FirebaseAnalytics mFirebaseAnalytics,
			String event, String eventDetail) {
		
		if (mFirebaseAnalytics == null) {
			
			return;
		}
		try {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, eventDetail);
			mFirebaseAnalytics.logEvent(event, bundle);
		} catch (Exception e) {
			// analytics failures are ignored
        }	
	}
	
	/**
	 * Logs a VIEW_ITEM event whose CONTENT_TYPE is always recipe, whatever item is passed.
	 */
	public static void logViewItem(FirebaseAnalytics mFirebaseAnalytics,
			String item_id, String item_name) {
		if (mFirebaseAnalytics == null) {
			
			return;
		}
		
		try {
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
	        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
	        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "recipe");
	        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
		} catch (Exception e) {
			// analytics failures are ignored
        }	
	}
	
	/**
	 * Collection, category and diet selections all log SELECT_CONTENT, so CONTENT_TYPE is the only
	 * field that separates them in the analytics data.
	 */
	public static void logSelectCollection(FirebaseAnalytics mFirebaseAnalytics, String item_name) {
		if (mFirebaseAnalytics == null) {
			return;
		}
		
		try {
			Bundle bundle = new Bundle();
	        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
	        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collection");
	        
	        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		} catch (Exception e) {
			// analytics failures are ignored
        }
	}

	public static void logSelectCategory(FirebaseAnalytics mFirebaseAnalytics, String item_name) {
		if (mFirebaseAnalytics == null) {
			return;
		}
		
		try {
			Bundle bundle = new Bundle();
	        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
	        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "category");
	        
	        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		} catch (Exception e) {
			// analytics failures are ignored
        }
	}

	/**
	 * @param item_name - name of the selected diet
	 */
	public static void logSelectDiet(FirebaseAnalytics mFirebaseAnalytics, String item_name) {
		if (mFirebaseAnalytics == null) {
			return;
		}
		
		try {
			Bundle bundle = new Bundle();
	        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
	        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "diet");
	        
	        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
		} catch (Exception e) {
			// analytics failures are ignored
        }
	}
}
