package unnamed;

/**
 * Addresses of pages on the company's public website, on the site of the user's region (the
 * China site when the country lookup found the user there).
 */
public abstract class WebsiteUrls {
    public static final String SITE = "https://www.inspection.example";
    public static final String SITE_CHINA = "https://www.inspection-cn.example";

    /**
     * For example "/contact-us" gives "https://www.inspection.example/contact-us".
     */
    public static String resolve(String path) {
        return (CalendarLocale.isChinaRegion() ? SITE_CHINA : SITE) + path;
    }
}
