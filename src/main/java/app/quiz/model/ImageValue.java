package app.quiz.model;

/**
 * Holds one image string as given; nothing checks it for null.
 */
public class ImageValue {

    public String value;

    public ImageValue(String value) {
        this.value = value;
    }
}
