/*
 * Plain holder for a percentage, a time bonus and answer points.
 */
package app.quiz.model;

public class Score {
    public int percentage;
    public int timeBonus;
    public int answerPoints;
}
