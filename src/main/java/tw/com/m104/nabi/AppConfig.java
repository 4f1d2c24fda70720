/*
 * Holds the shared preferences file name: the second dot-separated segment of a constant string.
 */
package tw.com.m104.nabi;

public class AppConfig {
    public static final String host = "com.m104giver".split("\\.")[1];
    public static final String giverHost = AppConfig.host;
}
