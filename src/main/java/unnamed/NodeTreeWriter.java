/*
 * Operations for changing a node tree: insert, move, remove and replace nodes by index, set a
 * root, apply a change, and clear, reset or finish.
 */
package unnamed;

public interface NodeTreeWriter {
    void applyChanges(ComposeFunction composeFunction, Object obj);

    void clear();

    void finish();

    void insertNode(int i, Object obj);

    void moveNodes(int i, int i2, int i3);

    void removeNodes(int i, int i2);

    void replaceNode(int i, Object obj);

    void reset();

    void setRoot(Object obj);
}
