/*
 * Tree node of a table of contents: a title, a link point, a position and an outline level. Its
 * child and parent links are kept in step by addChild.
 */
package org.apache.poi.convert;

import java.util.ArrayList;
import java.util.List;

public class WPToc {
    /**
     * Stays null until the first addChild, so getChildren may return null; hasChild is the safe
     * test.
     */
    private List<WPToc> children;
    private WPToc parent;
    private String title;
    private String point;
    private int position;
    private int level;

    public WPToc() {
    }

    public WPToc(String title, String point, int position, int level) {
        setTitle(title);
        setPoint(point);
        setPosition(position);
        setLevel(level);
    }

    /**
     * Appends in order, so lastChild is the latest addition, which findParent relies on. Also sets
     * the child's parent link.
     */
    public void addChild(WPToc child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
        child.setParent(this);
    }

    public List<WPToc> getChildren() {
        return children;
    }

    public int getLevel() {
        return level;
    }

    public WPToc getParent() {
        return parent;
    }

    public String getPoint() {
        return point;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasChild() {
        return children != null && !children.isEmpty();
    }

    public WPToc lastChild() {
        if (!hasChild()) {
            return null;
        }
        return children.get(children.size() - 1);
    }

    /**
     * Takes the list as given and leaves the children's parent links untouched.
     */
    public void setChildren(List<WPToc> children) {
        this.children = children;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent(WPToc parent) {
        this.parent = parent;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
