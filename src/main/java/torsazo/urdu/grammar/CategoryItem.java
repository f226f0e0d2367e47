/*
 * Immutable pair of a numeric category id and its display title, fixed at construction and read
 * through getters.
 */
package torsazo.urdu.grammar;

public class CategoryItem {

    private int id;

    private String title;

    public CategoryItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
