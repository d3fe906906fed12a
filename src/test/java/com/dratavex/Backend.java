package com.dratavex;

import android.os.Looper;

import com.dratavex.entity.UrlData;

import java.net.URI;
import java.util.function.BooleanSupplier;

import standin.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the backend stand-in on UrlData's address, and waiting for the app's async answers. */
public final class Backend {

	private static BackendServer server;

	private Backend() {
	}

	/** The one stand-in server of this JVM, on the port of UrlData's base; its state lives as long as the JVM. */
	public static synchronized BackendServer server() {
		if (server == null) {
			server = BackendServer.start(URI.create(UrlData.SERVER_URL).getPort());
		}
		return server;
	}

	/** Runs the main looper, through which loopj delivers answers, until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
