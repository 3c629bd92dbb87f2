package com.pellavia;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.SdkServer;

/**
 * Starts the app as Android would: the server stand-in on loopback, the JVM's proxy settings
 * pointed at it, then Robolectric hosting ZSApplication and MainActivity (AppConsole), whose game
 * side reads the script's calls from standard input.
 * Arguments: port=N and the stand-in's settings as key=value (is_change=1, isChangePay=1, ...).
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        setIfAbsent("javax.net.ssl.trustStore", "target/standin/trust.p12");
        setIfAbsent("javax.net.ssl.trustStorePassword", "standin");
        setIfAbsent("standin.keystore", "target/standin/server.p12");

        SdkServer server = new SdkServer();
        int port = 0;
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = arg.substring(0, eq);
            if ("port".equals(key)) {
                port = Integer.parseInt(arg.substring(eq + 1));
            } else {
                server.set(key, arg.substring(eq + 1));
            }
        }
        server.start(port).pointJvmAt();

        Result result = new JUnitCore().run(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
