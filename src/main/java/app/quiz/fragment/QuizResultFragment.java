/*
 * Shows a finished quiz's Score, read from the "scoreJson" argument: the percentage as a progress
 * bar and as text, a message chosen by tens of percent, and the answer points, time bonus and
 * total. On creation it may ask for an app rating. Its buttons either open GkFragment or share the
 * percentage as plain text through a chooser.
 */
package app.quiz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.activity.BaseFragment;
import app.base.navigation.ResourceHelper;
import app.gk.GkFragment;
import app.quiz.model.Score;
import app.util.AppPrefs;
import app.util.AppUtils;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class QuizResultFragment extends BaseFragment implements View.OnClickListener {

    public TextView nextView;
    public TextView shareView;
    public TextView messageText;
    public TextView percentageText;
    public TextView timeBonusText;
    public TextView answerPointsText;
    public TextView totalPointsText;
    public ProgressBar progressBar;

    // One message per tenth of the score percentage.
    public final String[] messages = {
            ResourceHelper.getInstance().getString(R.string.try_harder),
            ResourceHelper.getInstance().getString(R.string.better_luck_next_time),
            ResourceHelper.getInstance().getString(R.string.gotta_try_harder),
            ResourceHelper.getInstance().getString(R.string.improvement_needed),
            ResourceHelper.getInstance().getString(R.string.ok_preformance),
            ResourceHelper.getInstance().getString(R.string.good_performance),
            ResourceHelper.getInstance().getString(R.string.keep_performing),
            ResourceHelper.getInstance().getString(R.string.statisfactory_result),
            ResourceHelper.getInstance().getString(R.string.superb),
            ResourceHelper.getInstance().getString(R.string.fantastic),
            ResourceHelper.getInstance().getString(R.string.great_performance),
            ResourceHelper.getInstance().getString(R.string.wow)
    };

    public Score score;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quiz_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs appPrefs = AppPrefs.instance;
        // A missing key reads as 0, so showRateDialog is called on each creation until the stored
        // value is above 0.
        boolean isUserRatedApp = appPrefs.prefs.getInt("isUserRatedApp",0)>0;
        if(!isUserRatedApp){
            AppUtils.showRateDialog(requireContext());
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_next:
                App.instance.logEvent("Quiz Result","Next","");
                // Leaves the result screen for GkFragment.
                getNavigator().showFragment(new GkFragment());
                break;
            case R.id.tv_share:
                App.instance.logEvent("Quiz Result","Share","");
                Context ctx = view.getContext();
                // Builds a plain-text send intent with the percentage and a store link made from
                // the app's package name; the chooser lets the user pick the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Feeling Awesome, Scored " + score.percentage + "% on Quiz via \nhttp://play.google.com/store/apps/details?id=" + ctx
                        .getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(intent, "Share App with "));
                break;
        }
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("QuizResultFragment");
        progressBar = view.findViewById(R.id.progressBar);
        // A maximum of 100 matches the 0 to 100 percentage set below.
        progressBar.setMax(100);
        nextView = view.findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
        shareView = view.findViewById(R.id.tv_share);
        shareView.setOnClickListener(this);
        messageText = view.findViewById(R.id.tv_quiz_result_msg);
        percentageText = view.findViewById(R.id.tv_quiz_result_percentage);
        timeBonusText = view.findViewById(R.id.tv_time_bonus);
        answerPointsText = view.findViewById(R.id.tv_answer_points);
        totalPointsText = view.findViewById(R.id.tv_total_points);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String scoreGsonString = arguments.getString("scoreJson");
            // The share action also reads score later.
            score = App.gson.fromJson(scoreGsonString, Score.class);
            progressBar.setProgress(score.percentage);
            percentageText.setText(score.percentage + "%");
            // Integer division picks the message: 73% gives index 7 and 100% gives index 10.
            int messageIndex = score.percentage / 10;
            if (messageIndex <= messages.length) {
                messageText.setText(messages[messageIndex]);
            }
            timeBonusText.setText(String.valueOf(score.timeBonus));
            answerPointsText.setText(String.valueOf(score.answerPoints));
            // The total is answer points plus time bonus, for example 70 + 2 shows 72.
            totalPointsText.setText(String.valueOf(score.answerPoints+score.timeBonus));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
