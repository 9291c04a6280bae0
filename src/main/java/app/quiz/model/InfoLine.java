package app.quiz.model;

/**
 * Holds one line of river info text as given; nothing checks it for null.
 */
public class InfoLine {

    public String value;

    public InfoLine(String value) {
        this.value = value;
    }
}
