package ble.session;

/**
 * Helper used to ensure the maximum size of the android Log tags,
 * and also that the root tag is prepended properly.
 *
 */
public class LogTagHelper {
    // The max tag length is 23.
    private static final int tagLimit = 6; // length of the tag prefix
    public static String getTag(Class clazz) {
        return buildTag(clazz.getSimpleName());
    }

    public static String buildTag(String string) {

        // The six-character prefix plus at most 17 characters stays within 23. A longer name is
        // cut to its first 16 characters, so a 20-character name becomes a 22-character tag.
        if (string.length() > (23 - tagLimit)) {
            return "LOCKS_" + string.substring(0, 22 - tagLimit);
        } else {
            return "LOCKS_" + string;
        }
    }
}
