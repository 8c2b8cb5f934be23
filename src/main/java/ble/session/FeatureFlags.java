package ble.session;

import android.graphics.Typeface;
import android.os.Build;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Pattern;

/**
 * Feature flags and platform checks, queried through static methods such as
 * {@link #isEnabled()} and {@link #isMarshmallowOrLater()}.
 */

public class FeatureFlags {

    /**
     * Logger helper instance.
     */
    private static Logger log = LoggerFactory.getLogger(FeatureFlags.class);

    /**
     * Tag used by the logger.
     */
    private static final String TAG = LogTagHelper.getTag(FeatureFlags.class);

    /**
     * Matches text that contains a single-character entity such as {@code &x;}.
     */
    private static final Pattern pattern = Pattern.compile(".*&\\S;.*");

    /**
     * Captured once, when the class is first initialized, not on each use.
     */
    private static final long startTime = System.currentTimeMillis();

    private static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    private static ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff111111);


    /**
     * Checks if this flag is enabled or not.
     *
     * @return always true.
     */
    public static boolean isEnabled() {
        // A constant, so the flag can never be off at runtime.
        return true;
    }

    /**
     * Checks whether the Android version is greater than or equal to Marshmallow.
     *
     * @return true if is Marshmallow or later, false if on a previous version.
     */
    public static boolean isMarshmallowOrLater() {
        // This checks the OS the app is running on. targetSdkVersion is checked separately in
        // RuntimePermissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
