/*
 * Handles the re-attempt dialog's "No" button: it logs the choice and closes the dialog, keeping
 * the earlier answers.
 */
package app.quiz.fragment;

import android.content.DialogInterface;

import map.india.river.gk.App;

/**
 * The constructor ignores its fragment argument, so this listener never touches the quiz.
 */
class NoClickListener implements DialogInterface.OnClickListener {

    NoClickListener(QuizFragment quizFragment) {
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        App.instance.logEvent("Re attmept quiz","No","");
        dialog.cancel();
    }
}
