/*
 * Renders a mixed list of dashboard rows. getItemViewType maps each element's class to a numeric
 * code, onCreateViewHolder inflates one layout per code, and onBindViewHolder fills it using the
 * holder's own view type. River-card and quiz holders remember the position they were last bound
 * to. Their click handlers report that position, plus a card index, to the adapter's shared
 * `listener`, which is read at the moment of the click. The adapter keeps the caller's list by
 * reference, so it shows whatever that list holds when it is bound.
 */
package app.gk.list;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.navigation.ResourceHelper;
import app.quiz.model.InfoLine;
import app.quiz.model.Quiz;
import app.quiz.model.RiverCard;
import app.quiz.model.TextValue;
import app.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.R;

public class GkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object itself, not a copy; never null after construction.
     */
    public List<Object> items;
    /**
     * May be null; every click handler checks it before calling.
     */
    public ItemClickListener listener;

    public GkAdapter(List<Object> items) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        View view;
        // Codes come from getItemViewType. Any other code, such as -1 for an unrecognised class,
        // falls to the default and gets the quiz layout.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.row_map_and_info, parent, false);
                holder = new MapCardViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.row_level_info, parent, false);
                holder = new LevelInfoViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.row_level_info_type_two, parent, false);
                holder = new TextInfoViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.row_quiz, parent, false);
                holder = new QuizViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.row_quiz, parent, false);
                holder = new QuizViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1: river card, 2: level title, 3: quiz, 4: level info line
    @Override
    public int getItemViewType(int position) {
        // Returns -1 for any other class. onBindViewHolder has no case for -1, so such a row is
        // inflated but left unbound.
        if (items.get(position) instanceof Quiz) {
            return 3;
        }
        if (items.get(position) instanceof RiverCard) {
            return 1;
        }
        if (items.get(position) instanceof TextValue) {
            return 2;
        }
        if (items.get(position) instanceof InfoLine) {
            return 4;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's stored type is used, so the cast below always matches the holder built for
        // it.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 3:
                QuizViewHolder quizViewHolder = (QuizViewHolder) holder;
                Quiz quiz = (Quiz) items.get(position);
                // Refreshed on every bind because recycled holders are reused at other positions;
                // clicks report this value.
                quizViewHolder.position = position;
                String title = quiz.title;
                quizViewHolder.titleView.setText(title);
                // Shown on a neutral circle while nothing has been answered, e.g. "10" for a
                // ten-question quiz.
                int totalQuestion = quiz.getTotalQuestion();
                int wrongQuestionSolved = quiz.wronglySolvedQuestions;
                int correctQuestionSolved = quiz.correctlySolvedQuestions;
                int solvedQuestion = wrongQuestionSolved + correctQuestionSolved;
                if (solvedQuestion == 0) {
                    quizViewHolder.solvedCountView.setText(String.valueOf(totalQuestion));
                    quizViewHolder.solvedCountView.setBackgroundResource(R.drawable.cirlce_empty_body);
                } else {
                    // Red when correct answers are at most a third of those attempted. For 2 of 6,
                    // 6 <= 6 gives red; for 3 of 6, 9 > 6 gives green; for 1 of 1, 3 > 1 gives
                    // green.
                    if (correctQuestionSolved * 3 <= solvedQuestion) {
                        quizViewHolder.solvedCountView.setBackgroundResource(R.drawable.cirlce_empty_body_red);
                    } else {
                        quizViewHolder.solvedCountView.setBackgroundResource(R.drawable.cirlce_empty_body_green);
                    }

                    // Correct over attempted, e.g. "3/6"; the total question count is no longer
                    // shown.
                    String solvedCount = correctQuestionSolved + "/" + solvedQuestion;
                    quizViewHolder.solvedCountView.setText(solvedCount);
                }
                break;
            case 1:
                MapCardViewHolder mapCardViewHolder = (MapCardViewHolder) holder;
                RiverCard riverCard = (RiverCard) items.get(position);
                // Read by both card click handlers when reporting a tap.
                mapCardViewHolder.position = position;

                // A zero resource id is skipped for the first card; for the second card, which a
                // row may lack, it clears the view. Empty titles below behave the same way.
                if (riverCard.getFirstImageRes() != 0) {
                    Drawable firstCardImage = ResourceHelper.getInstance().getDrawable(riverCard.getFirstImageRes());
                    mapCardViewHolder.firstImage.setImageDrawable(firstCardImage);
                }
                if (riverCard.getSecondImageRes() != 0) {
                    Drawable secondCardImage = ResourceHelper.getInstance().getDrawable(riverCard.getSecondImageRes());
                    mapCardViewHolder.secondImage.setImageDrawable(secondCardImage);
                } else {
                    mapCardViewHolder.secondImage.setImageDrawable(null);
                }

                if (!TextUtils.isEmpty(riverCard.firstTitle)) {
                    mapCardViewHolder.firstTitle.setText(riverCard.firstTitle);
                }
                if (!TextUtils.isEmpty(riverCard.secondTitle)) {
                    mapCardViewHolder.secondTitle.setText(riverCard.secondTitle);
                } else {
                    mapCardViewHolder.secondTitle.setText("");
                }
                break;
            case 2:
                LevelInfoViewHolder levelInfoViewHolder = (LevelInfoViewHolder) holder;
                // An empty value, such as the blank heading under the Indus card, hides the whole
                // heading frame. The old title text is left in the view but is not visible.
                String levelTitle = ((TextValue) items.get(position)).value;
                if (!TextUtils.isEmpty(levelTitle)) {
                    levelInfoViewHolder.verticalLineFrame.setVisibility(View.VISIBLE);
                    levelInfoViewHolder.titleView.setText(levelTitle);
                } else {
                    levelInfoViewHolder.verticalLineFrame.setVisibility(View.GONE);
                }
                break;
            case 4:
                TextInfoViewHolder textInfoViewHolder = (TextInfoViewHolder) holder;
                String infoTitle = ((InfoLine) items.get(position)).value;
                // Empty info text clears the text from the previous bind.
                if (!TextUtils.isEmpty(infoTitle)) {
                    textInfoViewHolder.titleView.setText(infoTitle);
                } else {
                    textInfoViewHolder.titleView.setText("");
                }
                break;
        }
    }

    /**
     * The whole row is clickable and always reports card index 0.
     */
    public class QuizViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView solvedCountView;
        /**
         * Set in onBindViewHolder; the click handler sends it as the row position.
         */
        public int position;

        public QuizViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's `listener` is read at click time, so a listener assigned after
                    // this holder was created still receives clicks.
                    if (listener != null) {
                        listener.onItemClick(view, position, 0);
                    }
                }
            });

            titleView = itemView.findViewById(R.id.tv_quiz_title);
            solvedCountView = itemView.findViewById(R.id.tv_no_of_solved_ques);

        }
    }

    /**
     * Holds one row with two side-by-side cards whose child views share the same ids.
     */
    public class MapCardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout firstCard;
        public LinearLayout secondCard;
        public TextView firstTitle;
        public TextView secondTitle;
        public ImageView firstImage;
        public ImageView secondImage;
        public int position;

        public MapCardViewHolder(View itemView) {
            super(itemView);
            firstCard = itemView.findViewById(R.id.first_map_card);
            secondCard = itemView.findViewById(R.id.second_map_card);

            // Looked up inside each card container. A search from the row root would return the
            // first card's view for both, because the ids repeat.
            firstTitle = firstCard.findViewById(R.id.tv_map_card_title);
            secondTitle = secondCard.findViewById(R.id.tv_map_card_title);

            firstImage = firstCard.findViewById(R.id.iv_map_card);
            secondImage = secondCard.findViewById(R.id.iv_map_card);

            firstCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // First card reports index 0, which GkFragment treats as the map action.
                        listener.onItemClick(view, position, 0);
                    }
                }
            });

            secondCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Second card reports index 1, which GkFragment treats as the info action.
                        listener.onItemClick(view, position, 1);
                    }
                }
            });
        }
    }

    /**
     * Heading row: a title plus a frame that onBindViewHolder hides when the title is empty.
     */
    public class LevelInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public FrameLayout verticalLineFrame;

        public LevelInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_level_info_type_one_title);
            verticalLineFrame = itemView.findViewById(R.id.fl_vertical_line_with_title);
        }
    }

    /**
     * Info line row with a single text view, cleared on bind when its text is empty.
     */
    public class TextInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TextInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_level_info_type_two);
        }
    }
}
