package com.ixrera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixrera.net.NetClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs the logistics and push stand-in (stubs/server) for a test, on free ports of this machine that it picks itself. */
public final class StubServer {
	private static Process process;
	/** the running server's stdout lines; each start has its own list */
	public static volatile List<String> log = new CopyOnWriteArrayList<String>();

	public static void start() throws Exception {
		stop();
		final List<String> lines = log = new CopyOnWriteArrayList<String>();
		// port 0: the stand-in binds free ports itself and prints them, so no other socket can take them first
		process = new ProcessBuilder("python3", "stubs/server/egt_server.py", "--data", "stubs/server/data.json",
				"--port", "0", "--push-port", "0").redirectErrorStream(true).start();
		final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		new Thread() {
			public void run() {
				try {
					for (String line; (line = in.readLine()) != null;)
						lines.add(line);
				} catch (Exception e) {
				}
			}
		}.start();
		for (int i = 0; !lines.toString().contains("PUSH"); i++) {
			if (i == 200)
				throw new IllegalStateException("the stand-in printed no ports in 5 s: " + lines);
			Thread.sleep(25);
		}
		for (String line : lines)
			if (line.startsWith("HTTP ") || line.startsWith("PUSH "))
				System.setProperty(line.startsWith("HTTP") ? "egt.url" : "egt.push", "http://127.0.0.1:" + line.substring(5).trim());
		NetClient.URL = System.getProperty("egt.url");
	}

	/** ends the stand-in and waits until it has gone, so that its ports refuse */
	public static void stop() throws InterruptedException {
		if (process != null) {
			process.destroy();
			process.waitFor();
		}
		process = null;
	}

	/** GET on an admin path of the stand-in, e.g. "/_stub/records?kind=trucks". */
	public static String get(String path, String... params) throws Exception {
		StringBuilder q = new StringBuilder(path);
		for (int i = 0; i + 1 < params.length; i += 2)
			q.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(NetClient.URL + q).openConnection();
		InputStream is = c.getInputStream();
		String s = new String(is.readAllBytes(), "UTF-8");
		is.close();
		return s;
	}

	/** Runs the main looper until the condition holds (network answers arrive from other threads). */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("condition not met in time");
	}
}
