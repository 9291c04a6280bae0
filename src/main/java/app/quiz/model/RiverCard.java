package app.quiz.model;

/**
 * A row of two cards for one river: the first opens its map (dashboardItem), the second its info
 * asset (fileName).
 */
public class RiverCard {

    public int firstImageRes;
    public String firstTitle;
    public int secondImageRes;
    public String secondTitle;
    public String fileName;
    public DashboardItem dashboardItem;

    public RiverCard(int firstImageRes, String firstTitle, int secondImageRes, String secondTitle) {
        this.firstImageRes = firstImageRes;
        this.firstTitle = firstTitle;
        this.secondImageRes = secondImageRes;
        this.secondTitle = secondTitle;
    }

    public int getFirstImageRes() {
        return firstImageRes;
    }

    public int getSecondImageRes() {
        return secondImageRes;
    }
}
