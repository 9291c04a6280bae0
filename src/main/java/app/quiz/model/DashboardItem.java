package app.quiz.model;

/**
 * One dashboard row or river map: its icon and title, and for a map the image url, a fallback url
 * and the name of the cached file under "imageDir". Travels as JSON between fragments.
 */
public class DashboardItem {

    public int imageResId;
    public String title;
    public String imageUrl;
    public String fallbackImageUrl;
    /**
     * The last path segment of imageUrl, so each map has its own cache file.
     */
    public String fileName;

    public DashboardItem(int imageResId, String title) {
        this.imageResId = imageResId;
        this.title = title;
    }

    public DashboardItem(int imageResId, String title, String imageUrl, String fallbackImageUrl) {
        this(imageResId, title);
        setImageUrl(imageUrl);
        setMirrorUrl(fallbackImageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        this.fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
    }

    public void setMirrorUrl(String fallbackImageUrl) {
        this.fallbackImageUrl = fallbackImageUrl;
    }
}
