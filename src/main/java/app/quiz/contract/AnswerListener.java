/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.quiz.contract;

public interface AnswerListener {
}
