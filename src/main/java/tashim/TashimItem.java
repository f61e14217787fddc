package tashim;

/** One Tashim share: its percent as entered, which may be empty. */
public class TashimItem {

    private final String percent;

    public TashimItem(String percent) {
        this.percent = percent;
    }

    public String getPercent() {
        return percent;
    }
}
