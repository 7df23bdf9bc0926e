package com.facebook;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's CallbackManager. The stand-in sign-in needs no other activity,
 * so LoginManager hands its results straight to the callbacks registered here, and
 * onActivityResult has nothing left to deliver.
 */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new Impl();
		}
	}

	/** Holds the callbacks that LoginManager.registerCallback adds. */
	final class Impl implements CallbackManager {
		public final List<FacebookCallback> callbacks = new ArrayList<FacebookCallback>();

		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			return false;
		}
	}
}
