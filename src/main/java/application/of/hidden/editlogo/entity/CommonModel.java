package application.of.hidden.editlogo.entity;

/** One entry of the popup list: its title. */
public class CommonModel {
    private String title;

    public CommonModel(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
