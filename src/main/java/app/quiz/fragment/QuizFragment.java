/*
 * Runs a timed quiz. It reads a quiz id from the fragment arguments, loads that quiz and its
 * questions from QuizDao, and shows one question per page in a horizontal list the user cannot
 * drag. The prev/next buttons and each answer move between pages. A single CountDownTimer restarts
 * on each move and after each answer, and its remaining time feeds a time bonus in the shared
 * Score. computeScore writes the answer counts back to the quiz after the last answer and on every
 * pause; the last answer also opens QuizResultFragment with the score as JSON. initViews relies on
 * onCreate having already created the adapter, the list and the score.
 */
package app.quiz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.base.activity.BaseFragment;
import app.base.navigation.ResourceHelper;
import app.db.QuizDao;
import app.gk.list.QuestionAdapter;
import app.quiz.contract.AnswerListener;
import app.quiz.model.Question;
import app.quiz.model.Quiz;
import app.quiz.model.Score;
import app.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class QuizFragment extends BaseFragment implements AnswerListener, View.OnClickListener, ItemClickListener {

    public RecyclerView recyclerView;

    public ImageView prevButton;

    public ImageView nextButton;

    public TextView timerText;

    public TextView questionNumberText;

    public QuestionAdapter adapter;
    /**
     * Stays null until initViews loads it; the null check there keeps a recreated view from
     * reloading the quiz and its questions.
     */
    public Quiz quiz = null;
    public List<Question> questions;
    /**
     * Set once from the loaded list and used only for the "n/total" label; the navigation bounds
     * read questions.size() instead.
     */
    public int questionCount;
    /**
     * Zero-based page on screen; the buttons and answers change it and then scroll the list to it.
     */
    public int currentIndex = 0;
    public QuestionTimer timer;

    public Score score;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quiz;
    }

    @Override
    public void onItemClick(View view, int position, int type) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new QuestionAdapter();
        adapter.listener = this;
        adapter.setListener(this);
        // Starts empty, so the list is not null even when no quiz argument arrives.
        questions = new ArrayList<>();
        score = new Score();
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("QuizFragment");
        // getActivity() or its action bar may be null; that failure is reported and logged instead
        // of stopping the rest of the setup.
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().hide();
        } catch (NullPointerException exception) {
            App.instance.reportError(exception);
            Log.e("QuizFragment", exception.getMessage());
        }
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String quizGsonString = arguments.getString("quizGsonString", null);
            if (quizGsonString != null && quiz == null) {
                // The JSON copy only supplies the id; the stored quiz then replaces it, so the
                // earlier answer counts come from QuizDao.
                quiz = App.gson.fromJson(quizGsonString, Quiz.class);
                int quizId = quiz.quizId;
                questions = QuizDao.instance.getQuestions(quizId);
                quiz = QuizDao.instance.getQuiz(quizId);
                questionCount = questions.size();
                adapter.setQuestions(questions);

                // A quiz with earlier answers asks whether to start over.
                if (quiz.correctlySolvedQuestions + quiz.wronglySolvedQuestions != 0) {
                    // "Yes" clears the answers through resetQuiz and "No" keeps them; the dialog
                    // does not hold back the timer, which starts below either way.
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setMessage(ResourceHelper.getInstance().getString(R.string.re_attempt_quiz));
                    builder.setCancelable(true);
                    builder.setPositiveButton(ResourceHelper.getInstance().getString(R.string.yes),
                            new YesClickListener(this));
                    builder.setNegativeButton(ResourceHelper.getInstance().getString(R.string.no),
                            new NoClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    // A quiz with no recorded answers still has any stored userAnswer cleared
                    // before it is shown.
                    resetQuestions();
                }
            }
        }

        timerText = view.findViewById(R.id.tv_timer);
        // A 61 s countdown that ticks each second; restartTimer reuses this same object for every
        // page.
        timer = new QuestionTimer(61000L, 1000L, timerText);
        timer.start();
        recyclerView = view.findViewById(R.id.rv_quiz);
        // Drag scrolling is disabled, so only scrollToPosition calls change the page.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(this, requireContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        questionNumberText = view.findViewById(R.id.tv_ques_number);
        prevButton = view.findViewById(R.id.iv_left);
        prevButton.setOnClickListener(this);
        // Only prev is hidden here; next stays visible until updateNavButtons runs after the first
        // move or answer.
        if (currentIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        }
        nextButton = view.findViewById(R.id.iv_right);
        nextButton.setOnClickListener(this);
        // Attach a snap helper so the list settles on one question at a time.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        // For example, index 0 with 10 questions shows "1/10".
        updateQuestionNumber(currentIndex);
    }

    /**
     * Sets each userAnswer to 0, which computeScore counts as unanswered, then hands the list back
     * to the adapter to redraw.
     */
    public final void resetQuestions() {
        for (Question question : questions) {
            question.userAnswer = 0;
        }
        adapter.setQuestions(questions);
    }

    public class QuestionTimer extends CountDownTimer {

        /**
         * Remaining ms from the latest tick, read by onAnswered for the bonus; it is 0 before the
         * first tick and is not cleared by a restart.
         */
        public long millisUntilFinished;
        public TextView timerLabel;

        QuestionTimer(long millisInFuture, long countDownInterval, TextView timerLabel) {
            super(millisInFuture, countDownInterval);
            this.timerLabel = timerLabel;
        }

        @Override
        public void onTick(long millisLeft) {
            millisUntilFinished = millisLeft;
            // The cast applies before the division, so integer division truncates: 45300 ms left
            // shows 45.
            timerLabel.setText(String.valueOf((int) millisLeft / 1000));
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Prev steps back one page and next steps forward one; each refreshes the label and the
     * buttons and restarts the clock, so each page begins with a full countdown.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_left:
                currentIndex--;
                recyclerView.scrollToPosition(currentIndex);
                updateQuestionNumber(currentIndex);
                updateNavButtons();
                restartTimer();
                break;
            case R.id.iv_right:
                showNextQuestion();
                updateNavButtons();
                restartTimer();
                break;
        }
    }

    /**
     * The index has no upper check here; on the last page updateNavButtons hides the next button.
     */
    public final void showNextQuestion() {
        currentIndex++;
        recyclerView.scrollToPosition(currentIndex);
        updateQuestionNumber(currentIndex);
    }

    public final void updateQuestionNumber(int currentIndex) {
        StringBuilder questionNumber = new StringBuilder()
                .append(currentIndex + 1)
                .append("/")
                .append(questionCount);
        if (questionNumberText != null) {
            questionNumberText.setText(questionNumber.toString());
        }
    }

    /**
     * With 10 questions, index 0 hides prev, index 9 hides next, and any index in between shows
     * both.
     */
    public final void updateNavButtons() {
        if (currentIndex <= 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (currentIndex >= questions.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * questionNumber indexes questions directly, so it must be a valid zero-based position.
     */
    public void onAnswered(int questionNumber) {
        updateNavButtons();
        if (questions != null) {
            // Only a correct answer adds a bonus of remaining ms / 20000, truncated: 45000 ms left
            // adds 2, and under 20000 ms adds 0.
            if (questions.get(questionNumber).userAnswer == questions.get(questionNumber).quesAns) {
                // Time left on the clock earns a bonus for a correct answer.
                score.timeBonus += timer.millisUntilFinished / 20000;
                restartTimer();

            }
            // The last question saves the score and opens the result screen. Any other answer
            // restarts the clock and moves one question forward.
            if (questionNumber == questions.size() - 1) {
                // Counting and saving happen before the score is serialized, so the result screen
                // receives the final points and percentage.
                computeScore();
                // Without a navigator the score is still saved, but no result screen opens.
                if (getNavigator() != null) {
                    QuizResultFragment resultFragment = new QuizResultFragment();
                    Bundle args = new Bundle();
                    args.putString("scoreJson", App.gson.toJson(score));
                    resultFragment.setArguments(args);
                    getNavigator().showFragment(resultFragment);
                }
            } else {
                restartTimer();
                currentIndex++;
                recyclerView.scrollToPosition(currentIndex);
                updateQuestionNumber(currentIndex);
                updateNavButtons();
            }
        }
    }

    /**
     * Questions with userAnswer 0 count neither way. With 7 right and 3 wrong this gives 70 answer
     * points and 70%; with nothing answered, 0.0/0 gives NaN, which the int cast turns into 0.
     */
    public final void computeScore() {
        int correctAnswerCount = 0;
        int wrongAnswerCount = 0;
        for (Question question : questions) {
            int userAnswer = question.userAnswer;
            if (userAnswer != 0) {
                if (userAnswer == question.quesAns) {
                    correctAnswerCount++;
                } else {
                    wrongAnswerCount++;
                }
            }
        }
        score.answerPoints = correctAnswerCount * 10;
        score.percentage = (int) (((double) correctAnswerCount) / (correctAnswerCount + wrongAnswerCount) * 100);
        // Storing the counts means the next open offers the re-attempt dialog whenever either
        // count is nonzero.
        quiz.correctlySolvedQuestions = correctAnswerCount;
        quiz.wronglySolvedQuestions = wrongAnswerCount;
        QuizDao.instance.saveQuiz(quiz);
    }

    /**
     * Cancelling and then starting runs the countdown again from the full 61 s.
     */
    public final void restartTimer() {
        timer.cancel();
        timer.start();
    }

    /**
     * The quiz travels as JSON under the key that initViews reads back.
     */
    public static QuizFragment newInstance(Quiz quiz) {
        Bundle args = new Bundle();
        args.putString("quizGsonString", App.gson.toJson(quiz));
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps partial progress, so leaving mid-quiz still records the
        // answered counts.
        computeScore();
    }

    /**
     * Refuses both scroll directions, so the user cannot swipe between questions; pages change
     * only through scrollToPosition.
     */
    private class NonScrollingLayoutManager extends LinearLayoutManager {

        /**
         * The fragment argument is ignored; the context, orientation and the reverse flag reach the
         * superclass.
         */
        NonScrollingLayoutManager(QuizFragment quizFragment, Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes away stops further ticks from writing to a label that is
        // no longer shown.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Static entry point through which YesClickListener clears the answers.
     */
    public static void resetQuiz(QuizFragment quizFragment) {
        quizFragment.resetQuestions();
    }
}
