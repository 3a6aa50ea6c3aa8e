package application.of.hidden.editlogo.entity.event;

/** A tagged event on the event bus (10001: retention dialog closed, 99999: VIP expired). */
public class EventBusBean {
    private final int tag;

    public EventBusBean(int tag) {
        this.tag = tag;
    }

    public int getTag() { return tag; }
}
