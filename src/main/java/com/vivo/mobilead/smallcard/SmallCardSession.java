package com.vivo.mobilead.smallcard;

/**
 * The small card's state in one Activity, kept by SmallCardManager: the activity's status (1
 * created, 3 resumed, 4 paused), its controller and card, the seconds counted before the card
 * shows (up to the duration the ad's position gives), and whether the card has shown and has
 * been closed.
 */
public class SmallCardSession {
    /**
     * Only 1 (created), 3 (resumed) and 4 (paused) are used, per the class doc.
     */
    private int status;
    private SmallCardController controller;
    private SmallCardView cardView;
    /**
     * Seconds counted so far. The card is due once this reaches maxCount, which stays 0 until
     * setDuration is called.
     */
    private int count;
    private int maxCount;
    private boolean cardShown;
    private boolean dismissed;

    public SmallCardSession(int status, SmallCardController controller) {
        this.status = status;
        this.controller = controller;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public SmallCardController getController() {
        return controller;
    }

    public void setController(SmallCardController controller) {
        this.controller = controller;
    }

    public SmallCardView getCardView() {
        return cardView;
    }

    public void setCardView(SmallCardView cardView) {
        this.cardView = cardView;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * This sets maxCount, which getMaxCount reads back.
     */
    public void setDuration(int seconds) {
        this.maxCount = seconds;
    }

    public void setCardShown(boolean cardShown) {
        this.cardShown = cardShown;
    }

    public boolean hasAdShown() {
        return cardShown;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean isClosed() {
        return dismissed;
    }

    /**
     * This destroys the controller but keeps the reference and the card view. With no controller
     * it does nothing.
     */
    public void release() {
        if (controller != null) {
            controller.destroy();
        }
    }
}
