/*
 * Event whose open flag MainActivity stores as the night-mode preference before recreating.
 */
package mf.xs.bqzyb.model.bean;

public class DayNightBean {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
