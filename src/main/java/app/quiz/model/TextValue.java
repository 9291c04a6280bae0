/*
 * Wraps one string, set through the constructor and left publicly mutable.
 */
package app.quiz.model;

public class TextValue {

    public String value;

    public TextValue(String value) {
        this.value = value;
    }
}
