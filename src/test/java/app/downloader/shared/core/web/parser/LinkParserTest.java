/*
 * Tests LinkParser's two static lookups, getHdLink and getSdLink, on page text in three field
 * layouts. It also checks that both lookups return null when the fields hold JSON null instead of
 * a string.
 */
package app.downloader.shared.core.web.parser;

import static org.junit.Assert.*;

import org.junit.Test;

public class LinkParserTest {

    @Test
    public void findsTheSourcesInTheirJsonFieldsAndUnescapesThem() {
        String old = "<script>videoData:[{hd_src:\"https:\\/\\/video.xx\\/hd.mp4?a=1&amp;b=2\",sd_src_no_ratelimit:\"https:\\/\\/video.xx\\/sd.mp4?c=\\u00253D\"}]</script>";
        assertEquals("https://video.xx/hd.mp4?a=1&b=2", LinkParser.getHdLink(old));
        assertEquals("https://video.xx/sd.mp4?c=%3D", LinkParser.getSdLink(old));

        String json = "{\"playable_url\":\"https:\\/\\/v.xx\\/low.mp4\",\"playable_url_quality_hd\":\"https:\\/\\/v.xx\\/high.mp4\"}";
        assertEquals("https://v.xx/high.mp4", LinkParser.getHdLink(json));
        assertEquals("https://v.xx/low.mp4", LinkParser.getSdLink(json));

        // These fields carry plain slashes, so the links are expected back unchanged.
        String nativeUrls = "{\"browser_native_sd_url\":\"https://v.xx/s.mp4\",\"browser_native_hd_url\":\"https://v.xx/h.mp4\"}";
        assertEquals("https://v.xx/h.mp4", LinkParser.getHdLink(nativeUrls));
        assertEquals("https://v.xx/s.mp4", LinkParser.getSdLink(nativeUrls));
    }

    @Test
    public void nullWhenThePageHasNone() {
        String page = "<html><body>{\"hd_src\":null,\"sd_src\":null,\"playable_url_quality_hd\":null}</body></html>";
        assertNull(LinkParser.getHdLink(page));
        assertNull(LinkParser.getSdLink(page));
    }
}
