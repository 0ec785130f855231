package com.drabelor.union;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The start, doing Unity's part: launches MainActivity as the launcher activity, then makes the
 * game's calls, one a line of the file given by -Dcalls= (method name and arguments separated by
 * |), lets the looper and the threads each call started finish, and prints every message that
 * reached the game. Not a test: plain "mvn test" skips it (see README).
 */
public class UnityHost extends GameHarness {

	@Test
	public void run() throws Exception {
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty()) {
				continue;
			}
			// Limit -1 keeps trailing empty fields: "f|a|" calls f with "a" and "".
			String[] parts = line.split("\\|", -1);
			// Threads alive before the call, so only those the call starts are joined.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			call(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			idle();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread)) {
					// Each join waits at most 5 s, so a thread that never ends cannot hang the
					// run.
					thread.join(5000);
				}
			}
			// Runs what the joined threads posted to the looper.
			idle();
		}
		for (String message : messages()) {
			System.out.println("Unity got " + message);
		}
	}

	private void call(String name, String[] args) throws Exception {
		for (Method method : MainActivity.class.getMethods()) {
			// The first public method with this name and argument count wins; same-count overloads
			// are not told apart.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Class<?>[] types = method.getParameterTypes();
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// Only int and float are converted, and a non-number throws
					// NumberFormatException; other types get the raw string.
					values[i] = types[i] == int.class ? Integer.valueOf(args[i])
							: types[i] == float.class ? Float.valueOf(args[i]) : args[i];
				}
				method.invoke(activity, values);
				return;
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}
}
