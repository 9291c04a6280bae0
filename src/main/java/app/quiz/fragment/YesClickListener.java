/*
 * Handles the re-attempt dialog's "Yes" button: it logs the choice, closes the dialog, then sets
 * every answer in the held fragment to 0 so the quiz restarts unanswered.
 */
package app.quiz.fragment;

import android.content.DialogInterface;

import map.india.river.gk.App;

class YesClickListener implements DialogInterface.OnClickListener {

    public final QuizFragment fragment;

    YesClickListener(QuizFragment quizFragment) {
        this.fragment = quizFragment;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        App.instance.logEvent("Re attmept quiz","Yes","");
        dialog.cancel();
        QuizFragment.resetQuiz(fragment);
    }
}
