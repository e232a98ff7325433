/* Stand-in for the ad helper AppConfig holds: no ad is served here. */
package helper;

public class AppHelper {
    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }
}
