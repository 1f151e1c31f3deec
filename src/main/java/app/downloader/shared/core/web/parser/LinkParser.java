package app.downloader.shared.core.web.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds a Facebook video's HD and SD source links in the HTML of its page. The page's scripts hold
 * them as JSON fields (hd_src / sd_src, playable_url_quality_hd / playable_url,
 * browser_native_hd_url / browser_native_sd_url), with JSON and HTML escapes in the value.
 */
public class LinkParser {
    /**
     * Patterns are tried in order, and the first one that matches anywhere wins.
     */
    private static final Pattern[] HD = {
            field("hd_src(?:_no_ratelimit)?"),
            field("playable_url_quality_hd"),
            field("browser_native_hd_url")};
    private static final Pattern[] SD = {
            field("sd_src(?:_no_ratelimit)?"),
            field("playable_url"),
            field("browser_native_sd_url")};
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    private static Pattern field(String name) {
        // The quotes around the name are optional. The \b and the required colon keep a name from
        // matching inside a longer one, so "playable_url" is not found in
        // "playable_url_quality_hd". The value must start with http: and runs to the next double
        // quote.
        return Pattern.compile("\"?\\b" + name + "\"?\\s*:\\s*\"(https?:[^\"]+)\"");
    }

    public static String getHdLink(String html) {
        return find(HD, html);
    }

    public static String getSdLink(String html) {
        return find(SD, html);
    }

    private static String find(Pattern[] patterns, String html) {
        // A null page gives null, the same as a page without a link.
        if (html == null) {
            return null;
        }
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                return unescape(matcher.group(1));
            }
        }
        return null;
    }

    private static String unescape(String link) {
        Matcher matcher = UNICODE.matcher(link.replace("\\/", "/"));
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement is needed because a decoded "$" or "\" would otherwise be read as a
            // group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(out);
        return out.toString().replace("&amp;", "&");
    }
}
