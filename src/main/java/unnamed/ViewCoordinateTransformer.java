/*
 * Accumulates into fArr the translations and matrices that relate a view to its window. transform
 * resets the output and calls transformView, which goes up to the root first. Then, for each view
 * from the root down, it concatenates the negated scroll offset, the view's position (its left and
 * top, or its window location at the root) and the view's own matrix if that is not identity. The
 * fractions array is reused as scratch space for each step.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ViewCoordinateTransformer implements ViewTransformer {
    public final int[] indices;
    public final float[] fractions;

    /**
     * Both lists need at least as many elements as the first, holding Integer and Float values. A
     * null element throws NullPointerException on unboxing.
     */
    public ViewCoordinateTransformer(ArrayList arrayList, ArrayList arrayList2) {
        super();
        int size = arrayList.size();
        this.indices = new int[size];
        this.fractions = new float[size];
        for (int i = 0; i < size; i++) {
            this.indices[i] = (Integer) arrayList.get(i);
            this.fractions[i] = (Float) arrayList2.get(i);
        }
    }

    @Override
    public void transform(View view, float[] fArr) {
        // The output is reset first because transformView only concatenates onto what fArr already
        // holds.
        MatrixOps.reset(fArr);
        transformView(view, fArr);
    }

    public void transformView(View view, float[] fArr) {
        ViewParent viewParent;
        float width;
        float height;
        float width2;
        float height2;
        float width3;
        float height3;
        viewParent = view.getParent();
        float[] matrixValues = this.fractions;
        if (viewParent instanceof View) {
            // The parent goes first, so the steps of every ancestor are in fArr before this view's
            // steps.
            transformView((View) viewParent, fArr);
            // Scroll is negated: a view scrolled 30 px down moves its content by -30.
            width = -((float) view.getScrollX());
            height = -((float) view.getScrollY());
            MatrixOps.reset(matrixValues);
            MatrixOps.translate(matrixValues, width, height);
            Support.concat(fArr, matrixValues);
            width3 = view.getLeft();
            height3 = view.getTop();
            MatrixOps.reset(matrixValues);
            MatrixOps.translate(matrixValues, width3, height3);
            Support.concat(fArr, matrixValues);
        } else {
            int[] location = this.indices;
            // At the root, getLocationInWindow fills indices[0] and indices[1], so indices needs a
            // length of at least 2 here.
            view.getLocationInWindow(location);
            width2 = -((float) view.getScrollX());
            height2 = -((float) view.getScrollY());
            MatrixOps.reset(matrixValues);
            MatrixOps.translate(matrixValues, width2, height2);
            Support.concat(fArr, matrixValues);
            width3 = location[0];
            height3 = location[1];
            MatrixOps.reset(matrixValues);
            MatrixOps.translate(matrixValues, width3, height3);
            Support.concat(fArr, matrixValues);
        }
        final Matrix matrix = view.getMatrix();
        final boolean identity = matrix.isIdentity();
        // The view's own transform is added last, after scroll and position, and only when it is
        // not identity.
        if (!identity) {
            CornerTreatment.transform(matrix, matrixValues);
            Support.concat(fArr, matrixValues);
        }
    }

    /**
     * Two values spaced evenly at 0 and 1.
     */
    public ViewCoordinateTransformer(int i, int i2) {
        this.indices = new int[] {i, i2};
        this.fractions = new float[] {0f, 1f};
    }

    /**
     * Three values spaced evenly at 0, 0.5 and 1.
     */
    public ViewCoordinateTransformer(int i, int i2, int i3) {
        this.indices = new int[] {i, i2, i3};
        this.fractions = new float[] {0f, 0.5f, 1f};
    }

    /**
     * indices gets length 2 so that it can hold the result of getLocationInWindow.
     */
    public ViewCoordinateTransformer(float[] fArr) {
        this.fractions = fArr;
        this.indices = new int[2];
    }
}
