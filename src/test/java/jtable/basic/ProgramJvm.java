/*
 * Starts a test class's main in a separate java process whose classpath repeats this JVM's,
 * passing the settings folder and server port as its two arguments. In the child, logIn starts the
 * program with those and waits for the session. The parent's run reads the child's merged output
 * to the end and returns the line carrying the agreed prefix.
 */
package jtable.basic;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jclient.ClientSession;
import jclient.LoginFrame;

/**
 * Runs a test's main in a JVM of its own, for the checks whose settings the program reads once:
 * the child logs in to the stand-in server through the program's start and prints one result line.
 */
public final class ProgramJvm {

	private ProgramJvm() {
	}

	/** In the child: the program's start with the settings folder and port that the parent passed. */
	public static void logIn(String[] args) throws Exception {
		// args[0] is the settings folder and args[1] the port, in the order run appends them after
		// the class name.
		LoginFrame.main(new String[] { args[0], "-host=localhost", "-port=" + args[1], "-username=demo", "-password=demo123" });
		// Polls every 50 ms for at most 20 seconds. If the login has not completed by then it
		// returns anyway, and the caller's probe reports what it finds.
		long end = System.currentTimeMillis() + 20000;
		while (!ClientSession.isLoggedIn() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	/** The child's line that starts with the prefix, or all its output when it printed none. */
	public static String run(Class<?> main, String prefix, Path settings, int port, String... jvmOptions) throws Exception {
		StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
		// Also adds the URLs of a URLClassLoader, for runs where the test classes are not all on
		// java.class.path.
		if (main.getClassLoader() instanceof URLClassLoader) {
			for (URL url : ((URLClassLoader) main.getClassLoader()).getURLs()) {
				cp.append(File.pathSeparator).append(new File(url.toURI()));
			}
		}
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp.toString()));
		// JVM options such as -D properties must come before the main class name to reach the
		// child's system properties.
		command.addAll(List.of(jvmOptions));
		command.addAll(List.of(main.getName(), settings.toString(), String.valueOf(port)));
		// stderr is merged into stdout, so a crash's stack trace is part of the output returned
		// when no line has the prefix.
		Process child = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading to the end blocks until the child closes its output, so the 60-second waitFor
		// only collects a child that is already ending.
		String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		child.waitFor(60, TimeUnit.SECONDS);
		return output.lines().filter(line -> line.startsWith(prefix)).findFirst().orElse(output);
	}
}
