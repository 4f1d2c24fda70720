package core.config;

/**
 * The hosts the app talks to. The splash sets them from the connect type; until then they are the
 * production pair.
 */
public class ServerConfig {
    public static String host = "mobile.prod.example";
    public static String giverHost = "app.prod.example";
}
