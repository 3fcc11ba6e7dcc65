/*
 * Gathers a shape's four corner treatments, four corner sizes and four edge treatments, then
 * copies them into a new ShapeAppearanceModel in build(). The fields are public and are meant to
 * be set directly between construction and build.
 */
package unnamed;

public final class ShapeAppearanceBuilder {
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * Sets defaults: a rounded treatment on every corner, each with an absolute size of 0.0f, and
     * an EdgeTreatment made from byte 0 on each side.
     */
    public ShapeAppearanceBuilder() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = new EdgeTreatment((byte) 0);
        this.rightEdge = new EdgeTreatment((byte) 0);
        this.bottomEdge = new EdgeTreatment((byte) 0);
        this.leftEdge = new EdgeTreatment((byte) 0);
    }

    /**
     * Assigns references rather than copies, so the model and the builder share the same treatment
     * and size objects, and two calls give two models holding the same instances. After the int
     * constructor, any field not yet set comes through as null.
     */
    public final ShapeAppearanceModel build() {
        ShapeAppearanceModel m = new ShapeAppearanceModel();
        m.a = this.topLeftCorner;
        m.b = this.topRightCorner;
        m.c = this.bottomRightCorner;
        m.d = this.bottomLeftCorner;
        m.e = this.topLeftCornerSize;
        m.f = this.topRightCornerSize;
        m.g = this.bottomRightCornerSize;
        m.h = this.bottomLeftCornerSize;
        m.i = this.topEdge;
        m.j = this.rightEdge;
        m.k = this.bottomEdge;
        m.l = this.leftEdge;
        return m;
    }

    // Leaves every corner and edge unset.
    public ShapeAppearanceBuilder(int unused) {
    }
}
