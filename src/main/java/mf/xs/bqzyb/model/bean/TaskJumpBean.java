/*
 * Bus event carrying a task id; the tests show that id 10 reloads the user page.
 */
package mf.xs.bqzyb.model.bean;

public class TaskJumpBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
