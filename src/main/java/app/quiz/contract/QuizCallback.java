/*
 * Empty interface; QuizDao casts its listener of this type to GkFragment.
 */
package app.quiz.contract;

public interface QuizCallback {
}
