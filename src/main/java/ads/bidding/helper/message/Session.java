package ads.bidding.helper.message;

import ads.bidding.ui.texture.BlurCallback;
import ui.video.texture.Event;

public class Session {

    public void setRange(int min, int max, int step) {
        throw null;
    }

    public void reset() {
        throw null;
    }

    public void addListener(BlurCallback listener) {
        throw null;
    }

    public void dispatch(int delta, Event event) {
        throw null;
    }

    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }

    public double getRate() {
        throw null;
    }

    public String getTitle(){
        throw null;
    }

    public boolean isActive(){
        throw null;
    }

}
