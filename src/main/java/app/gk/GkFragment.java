/*
 * Builds the fixed dashboard for four rivers and routes taps on it to the right screen. onCreate
 * assembles one flat list in display order: a river card, a quiz heading and a quiz from QuizDao,
 * then info lines. It wraps that list in a GkAdapter and registers this fragment both as the
 * adapter's click listener and as QuizDao's callback. initViews attaches the adapter built in
 * onCreate, so it relies on onCreate having run first. onItemClick reads the tapped row back from
 * the same list by position and uses the card index to choose the map, info or quiz screen.
 */
package app.gk;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.activity.BaseFragment;
import app.base.navigation.FragmentNavigator;
import app.base.navigation.ResourceHelper;
import ui.progress.ProgressDialogs;
import app.db.QuizDao;
import app.quiz.contract.QuizCallback;
import app.gk.list.GkAdapter;
import app.quiz.model.DashboardItem;
import app.quiz.model.InfoLine;
import app.quiz.model.Quiz;
import app.quiz.model.RiverCard;
import app.quiz.model.TextValue;
import app.quiz.fragment.QuizFragment;
import app.ui.listener.ItemClickListener;
import app.ui.river.RiverMapFragment;
import app.ui.river.RiverInfoFragment;
import app.util.ImageSaver;

import java.util.ArrayList;
import java.util.List;

import map.india.river.gk.App;
import map.india.river.gk.R;

public class GkFragment extends BaseFragment implements ItemClickListener, QuizCallback {

    /**
     * List backing the dashboard; set up in initViews from the layout.
     */
    public RecyclerView recyclerView;
    /**
     * Created in onCreate over `items`; the same instance is handed to the RecyclerView in
     * initViews.
     */
    public GkAdapter adapter;
    /**
     * Heterogeneous rows (RiverCard, TextValue, InfoLine, Quiz) whose order is the on-screen
     * order; GkAdapter picks each row's layout from the element's class.
     */
    public List<Object> items;

    /**
     * Index reported with the last click: 0 for a river row's first card or for a quiz row, 1 for
     * a river row's second card.
     */
    public int clickedIndex;
    /**
     * Element at the last clicked position; null until the first click.
     */
    public Object clickedItem = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gk;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View view) {
        App.instance.trackScreenView("CurrentGkFragment");

        recyclerView = view.findViewById(R.id.rv_current_gk);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stops the list from dispatching nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // `adapter` is only non-null once onCreate has run.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Positions in this list are the positions the adapter later reports in onItemClick, so
        // inserting or reordering rows here changes what each tap resolves to.
        items = new ArrayList<>();

        RiverCard riverCard = new RiverCard(R.drawable.ic_river_map,
                ResourceHelper.getInstance().getString(R.string.ganga_river_map),
                R.drawable.ic_book_with_pencil,
                ResourceHelper.getInstance().getString(R.string.ganga_river_info));
        // The name travels with the card and, when the second card is tapped, is handed to the
        // info screen.
        riverCard.fileName = "ganga_info.json";

        // Kept in its own local so the same object can be given to ImageSaver at the end of
        // onCreate.
        DashboardItem gangaDashboardItem = new DashboardItem(0, "Ganga River", "https://image.ibb.co/jmJgyk/gana_yamuna_bharmputra.jpg",
                "https://media.example/rivers/ganga_yamuna_bharmputa188.jpg");
        riverCard.dashboardItem = gangaDashboardItem;
        items.add(riverCard);

        items.add(new TextValue(ResourceHelper.getInstance().getString(R.string.ganga_quiz)));
        // Quiz rows are fetched synchronously from QuizDao here; the ids used are 1, 2 and 3, one
        // per quiz row.
        items.add(QuizDao.instance.getQuiz(1));

        items.add(new InfoLine(ResourceHelper.getInstance().getString(R.string.yamuna_river_info)));

        riverCard = new RiverCard(R.drawable.ic_river_map,
                ResourceHelper.getInstance().getString(R.string.yamuna_map),
                R.drawable.ic_book_with_pencil,
                ResourceHelper.getInstance().getString(R.string.yamuna_river_info));
        riverCard.fileName = "yamuna_info.json";

        DashboardItem yamunaDashboardItem = new DashboardItem(0, "Yamuna River", "https://image.ibb.co/eqO1UQ/yamuna_river.jpg",
                "https://media.example/rivers/yamuna.jpg");
        riverCard.dashboardItem = yamunaDashboardItem;

        items.add(riverCard);

        items.add(new TextValue(ResourceHelper.getInstance().getString(R.string.yamuna_quiz)));
        items.add(QuizDao.instance.getQuiz(2));

        items.add(new InfoLine(ResourceHelper.getInstance().getString(R.string.indus_river_info)));

        riverCard = new RiverCard(R.drawable.ic_river_map,
                ResourceHelper.getInstance().getString(R.string.indus_river_map),
                R.drawable.ic_book_with_pencil,
                ResourceHelper.getInstance().getString(R.string.indus_river_info));
        riverCard.fileName = "indus_info.json";

        DashboardItem indusDashboardItem = new DashboardItem(0, "Indus River", "https://image.ibb.co/mzpfDw/indus_and_its_tributries.jpg",
                "https://media.example/rivers/indus_and_its_tributries.jpg");
        riverCard.dashboardItem = indusDashboardItem;

        items.add(riverCard);

        // An empty heading: GkAdapter hides the heading frame for empty text, so no quiz title
        // appears under this card.
        items.add(new TextValue(""));

        items.add(new InfoLine(ResourceHelper.getInstance().getString(R.string.bhrampurta_river_single_line_info)));

        riverCard = new RiverCard(R.drawable.ic_river_map,
                ResourceHelper.getInstance().getString(R.string.bhrampurta_river_map),
                R.drawable.ic_book_with_pencil,
                ResourceHelper.getInstance().getString(R.string.bhrampurta_river_info));
        riverCard.fileName = "bharmaputra_info.json";

        DashboardItem brahamputraDashboardItem = new DashboardItem(0, "Brahmaputra River", "https://image.ibb.co/kLJ46G/bramputra_and_its_tributries.jpg",
                "https://media.example/rivers/bramputra_and_its_tributries.jpg");
        riverCard.dashboardItem = brahamputraDashboardItem;

        items.add(riverCard);

        items.add(new TextValue(ResourceHelper.getInstance().getString(R.string.indus_quiz)));
        items.add(QuizDao.instance.getQuiz(3));

        // All four dashboard items are passed to ImageSaver once per onCreate, in the order Ganga,
        // Yamuna, Brahmaputra, Indus.
        ImageSaver.companion.saveImage(getContext(), gangaDashboardItem);
        ImageSaver.companion.saveImage(getContext(), yamunaDashboardItem);
        ImageSaver.companion.saveImage(getContext(), brahamputraDashboardItem);
        ImageSaver.companion.saveImage(getContext(), indusDashboardItem);


        adapter = new GkAdapter(items);
        // Taps on cards and quiz rows come back through onItemClick.
        adapter.listener = this;

        // Registers for QuizDao's callbacks, which reach this fragment through onQuestionsSaved.
        QuizDao.instance.listener = this;
    }



    @Override
    public void onItemClick(View view, int position, int index) {
        // `position` is the adapter position the view holder stored at bind time, so it indexes
        // the same `items` list. `index` is 0 or 1 from the river card holder and always 0 from
        // the quiz holder.
        clickedItem = items.get(position);
        clickedIndex = index;

        if (clickedItem instanceof RiverCard) {
            RiverCard riverCard = (RiverCard) clickedItem;
            // For example, tapping the second card of the Yamuna row gives index 1: it logs the
            // Yamuna info title and opens the info screen for "yamuna_info.json".
            if (clickedIndex == 0) {
                DashboardItem dashboardItem = riverCard.dashboardItem;
                App.instance.logEvent("Rivers Card", riverCard.firstTitle, "");
                // The map screen receives the card's DashboardItem, including the image addresses
                // set up in onCreate.
                getNavigator().showFragment(RiverMapFragment.newInstance(dashboardItem));
            } else {
                App.instance.logEvent("Rivers Card", riverCard.secondTitle, "");
                FragmentNavigator navigator = getNavigator();
                String fileName = riverCard.fileName;
                RiverInfoFragment riverInfoFragment = new RiverInfoFragment();
                Bundle bundle = new Bundle();
                // The card's file name, e.g. "ganga_info.json", is passed to the new fragment as
                // an argument under this key.
                bundle.putString("riverInfoHtmlFileName", fileName);
                riverInfoFragment.setArguments(bundle);
                navigator.showFragment(riverInfoFragment);
            }
        } else if (clickedItem instanceof Quiz) {
            Quiz quiz = (Quiz) clickedItem;
            App.instance.logEvent("Rivers Card", quiz.title, "");
            getNavigator().showFragment(QuizFragment.newInstance(quiz));
        }
    }

    /**
     * QuizDao callback; it closes any progress dialog shown through ProgressDialogs.
     */
    public void onQuestionsSaved() {
        ProgressDialogs.dismiss();
    }

}
