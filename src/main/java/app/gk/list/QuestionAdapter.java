/*
 * Shows quiz questions, each with up to four options, and records the user's pick.
 * onBindViewHolder resets a recycled holder, works out which option view holds the correct answer
 * from `quesAns`, and for an already answered question re-applies the right and wrong highlights.
 * The first tap on an unanswered question writes the choice into the shared Question object and
 * covers the row with the mask. It highlights the options, bounces a wrong pick and stores the
 * answer through QuizDao. After a delay read from AppPrefs, it tells the listener via onAnswered.
 * Taps on an answered question call onAnswered at once.
 */
package app.gk.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.QuizDao;
import app.quiz.contract.AnswerListener;
import app.quiz.model.Question;
import app.quiz.fragment.QuizFragment;
import app.ui.listener.ItemClickListener;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.R;
import ui.animation.BounceInterpolator;

public class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Replaced wholesale by setQuestions; never null.
     */
    public List<Question> questions = new ArrayList<>();
    /**
     * Expected to be a QuizFragment, because the click handlers cast it to one.
     */
    public AnswerListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.row_question, parent, false);
        return new AnswerViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
        Question question = questions.get(position);
        // onClick shows the mask, so it is hidden again on every bind of a recycled holder.
        viewHolder.maskLayout.setVisibility(View.GONE);
        viewHolder.position = position;
        viewHolder.question = question;
        int userAnswer = question.userAnswer;
        // `userAnswer` 0 means not yet answered; 1–4 name the first to fourth option, the same
        // scale as `quesAns`.
        int quesAnswer = question.quesAns;

        // Values outside 1–4 leave answerResId as set by this holder's previous bind, or 0 on a
        // new holder.
        switch (quesAnswer) {
            case 1:
                viewHolder.answerResId = R.id.tv_first_ans;
                break;
            case 2:
                viewHolder.answerResId = R.id.tv_second_ans;
                break;
            case 3:
                viewHolder.answerResId = R.id.tv_third_ans;
                break;
            case 4:
                viewHolder.answerResId = R.id.tv_fourth_ans;
                break;
        }
        String questionTitle = question.getQuestion();
        viewHolder.questionText.setText(questionTitle);

        // bindAnswer resets each option's background, so it must run before the highlighting below
        // or stale colours from a recycled row would stay.
        viewHolder.bindAnswer(viewHolder.firstAnswer, question.getOption1());
        viewHolder.bindAnswer(viewHolder.secondAnswer, question.getOption2());
        viewHolder.bindAnswer(viewHolder.thirdAnswer, question.getOption3());
        viewHolder.bindAnswer(viewHolder.fourthAnswer, question.getOption4());

        // Only answered questions get highlighted
        TextView userSelectedView = null;
        switch (userAnswer) {
            case 1:
                userSelectedView = viewHolder.firstAnswer;
                break;
            case 2:
                userSelectedView = viewHolder.secondAnswer;
                break;
            case 3:
                userSelectedView = viewHolder.thirdAnswer;
                break;
            case 4:
                userSelectedView = viewHolder.fourthAnswer;
                break;
            default:
                return;
        }

        // For example, quesAns 2 and userAnswer 3 turn the second option right and the third
        // wrong. If both are 2, only the right background is applied.
        viewHolder.highlightAnswer(userSelectedView);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void setQuestions(List<Question> questions) {
        // Rebinds every row, so highlights and masks follow the new list.
        this.questions = questions == null ? new ArrayList<>() : questions;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView questionText;
        public TextView firstAnswer;
        public TextView secondAnswer;
        public TextView thirdAnswer;
        public TextView fourthAnswer;
        public LinearLayout maskLayout;
        public int position;
        public Question question;
        /**
         * View id of the option holding the correct answer, set from `quesAns` on each bind.
         */
        public int answerResId;


        public AnswerViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_ques);
            firstAnswer = itemView.findViewById(R.id.tv_first_ans);
            firstAnswer.setOnClickListener(this);
            secondAnswer = itemView.findViewById(R.id.tv_second_ans);
            secondAnswer.setOnClickListener(this);
            thirdAnswer = itemView.findViewById(R.id.tv_third_ans);
            thirdAnswer.setOnClickListener(this);
            fourthAnswer = itemView.findViewById(R.id.tv_fourth_ans);
            fourthAnswer.setOnClickListener(this);
            maskLayout = itemView.findViewById(R.id.ll_mask);
        }

        /**
         * Options with empty text are hidden, so questions with fewer than four options show fewer
         * rows.
         */
        public final void bindAnswer(TextView answerText, String answer) {
            if (TextUtils.isEmpty(answer)) {
                answerText.setVisibility(View.GONE);
            } else {
                answerText.setVisibility(View.VISIBLE);
                answerText.setText(answer);
            }

            // Reset background if ever view is recycled
            answerText.setBackgroundResource(R.drawable.rounded_rectangle_bg_ans);
        }

        /**
         * Always marks the correct option when its view is found. The given view is marked wrong
         * only when it is a different option; a null view marks only the correct one.
         */
        public final void highlightAnswer(View answeredView) {
            if (itemView != null && itemView.findViewById(answerResId) != null) {
                itemView.findViewById(answerResId).setBackgroundResource(R.drawable.rounded_rectangle_right_answer);
            }
            if (answeredView != null && answeredView.getId() != answerResId) {
                answeredView.setBackgroundResource(R.drawable.rounded_rectangle_wrong_answer);
            }
        }

        @Override
        public void onClick(View view) {
            // Only the first tap records an answer; later taps skip straight to onAnswered.
            if (question.userAnswer == 0) {
                maskLayout.setVisibility(View.VISIBLE);
                // Highlighting happens before `userAnswer` is set; it depends only on the tapped
                // view and answerResId.
                highlightAnswer(view);
                switch (view.getId()) {
                    case R.id.tv_first_ans:
                        question.userAnswer = 1;
                        break;
                    case R.id.tv_second_ans:
                        question.userAnswer = 2;
                        break;
                    case R.id.tv_third_ans:
                        question.userAnswer = 3;
                        break;
                    case R.id.tv_fourth_ans:
                        question.userAnswer = 4;
                        break;
                }
                // A wrong pick bounces the tapped option using the custom interpolator.
                if (question.quesAns != question.userAnswer) {
                    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
                    BounceInterpolator bounceInterpolator = new BounceInterpolator(0.2, 20);
                    animation.setInterpolator(bounceInterpolator);
                    view.startAnimation(animation);
                }

                // Moves on to the next question after the configured delay
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list may have been replaced through setQuestions during the delay,
                        // so the stored position is checked again.
                        if (position < questions.size()) {
                            // The listener must be a QuizFragment; any other AnswerListener throws
                            // ClassCastException here.
                            if (listener != null)
                                ((QuizFragment) listener).onAnswered(position);
                        }
                    }
                }, AppPrefs.instance.prefs.getLong("timeBetweenQuestionSwitch", 2000L));

                // Stored right away, before the delayed callback fires, and only when a listener
                // is set. The in-memory Question has already been updated either way.
                if (listener != null) {
                    QuizDao.instance.updateUserAnswer(question.qId, question.userAnswer);
                }
            } else {
                // An answered question moves on immediately, with no delay and no second write to
                // QuizDao.
                if (position < questions.size()) {
                    if (listener != null)
                        ((QuizFragment) listener).onAnswered(position);
                }
            }

        }
    }
}
