/*
 * Stand-in for ShareSDK's Platform (the Mob share service is not served here): the one platform
 * here is Android's own share sheet, named "System".
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * No setImagePath here, unlike ShareSDK's ShareParams; OnekeyShare writes the imagePath field
     * directly.
     */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imagePath;
        public String comment;
        public String site;
        public String siteUrl;
        public String url;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setComment(String comment) { this.comment = comment; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setUrl(String url) { this.url = url; }
    }
}
