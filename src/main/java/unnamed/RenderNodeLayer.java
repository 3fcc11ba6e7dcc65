/*
 * Tracks a drawing layer's transform and dirty state for a host view, and records its content into
 * a LayerHandle on demand. invalidate and resize mark the layer dirty, which enlists it in the
 * host's dirty lists through setDirty. updateDisplayList then pushes the pending pivot, size,
 * density and direction into the layer, records the draw callback and clears the flag. move
 * repositions the layer without re-recording it. getMatrix rebuilds the forward transform from the
 * layer's translation, rotation, scale and pivot, and getInverseMatrix derives and caches its
 * inverse.
 */
package unnamed;

import android.os.Build;
import android.view.ViewParent;

public final class RenderNodeLayer implements DrawLayer {
    /**
     * Once true, invalidate does nothing.
     */
    public boolean destroyed;
    /**
     * Allocated on the first getInverseMatrix call and reused afterwards.
     */
    public float[] inverseMatrix;
    /**
     * Changed only through setDirty, which also updates the host's dirty lists.
     */
    public boolean isDirty;
    public int changedFlags;
    public OutlineShape outlineShape;
    /**
     * When true, getMatrix rebuilds matrix before returning it and then clears the flag.
     */
    public boolean matrixDirty;
    /**
     * When true, getInverseMatrix recomputes the inverse; the flag is cleared on that call even if
     * inversion fails.
     */
    public boolean inverseDirty;
    public boolean clipping;
    public LayerHandle layer;
    public final LayerContext layerContext;
    public final ComposeHostView ownerView;
    public Function2 drawBlock;
    public ComposeState invalidateParentLayer;
    /**
     * Packed width and height. updateDisplayList compares it with layer.size to detect a pending
     * resize.
     */
    public long size;
    /**
     * Forward transform, rewritten in place by getMatrix.
     */
    public final float[] matrix;
    public DensityInfo density;
    public Direction layoutDirection;
    public final CanvasDrawScope drawScope;
    /**
     * Fractions of size used to derive the pivot in updateDisplayList; the pivot is left alone
     * while this equals TransformOrigins.DEFAULT.
     */
    public long transformOrigin;
    /**
     * Refreshed each time getMatrix rebuilds, so getInverseMatrix can return the forward matrix
     * without inverting it.
     */
    public boolean isIdentity;
    /**
     * Installed as layer.drawLambda before each record.
     */
    public final LambdaAdapter recordLambda;

    public RenderNodeLayer(LayerHandle layer, LayerContext layerContext, ComposeHostView ownerView, Function2 drawBlock, ComposeState invalidateParentLayer) {
        this.layer = layer;
        this.layerContext = layerContext;
        this.ownerView = ownerView;
        this.drawBlock = drawBlock;
        this.invalidateParentLayer = invalidateParentLayer;
        this.size = 9223372034707292159L;
        this.matrix = Matrices.create();
        this.density = DensityFactory.create();
        this.layoutDirection = Direction.Ltr;
        this.drawScope = new CanvasDrawScope();
        this.transformOrigin = TransformOrigins.DEFAULT;
        this.isIdentity = true;
        this.recordLambda = new LambdaAdapter(this, (byte) 17);
    }

    /**
     * Returns null when the transform cannot be inverted. For an identity transform it returns the
     * forward matrix array itself, so callers must not write into the result.
     */
    public final float[] getInverseMatrix() {
        float[] inverse = this.inverseMatrix;
        if (inverse == null) {
            inverse = Matrices.create();
            this.inverseMatrix = inverse;
        }
        if (!this.inverseDirty) {
            // NaN in the first cell marks a matrix that cannot be inverted.
            if (Float.isNaN(inverse[0])) {
                return null;
            }
        } else {
            this.inverseDirty = false;
            // getMatrix runs before isIdentity is read because rebuilding the matrix is what
            // refreshes isIdentity.
            float[] forward = getMatrix();
            if (this.isIdentity) {
                return forward;
            }
            // After a failure, later calls with inverseDirty false return null without retrying.
            if (!MatrixInversion.invert(forward, inverse)) {
                inverse[0] = Float.NaN;
                return null;
            }
        }
        return inverse;
    }

    /**
     * Rebuilds only when matrixDirty is set; otherwise the cached array is returned unchanged.
     */
    public final float[] getMatrix() {
        boolean matrixDirty = this.matrixDirty;
        float[] matrix = this.matrix;
        if (matrixDirty) {
            LayerHandle layer = this.layer;
            long pivot = layer.pivotOffset;
            LayerImpl impl = layer.impl;
            // An unspecified pivot means the center of the layer.
            if ((0x7fffffff7fffffffL & pivot) == 9205357640488583168L) {
                pivot = IntervalContentBase.centerOf(SizeMath.toSize(this.size));
            }
            // The pivot packs x as float bits in the high 32 bits and y in the low 32 bits.
            float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
            float pivotY = Float.intBitsToFloat((int) (pivot & 0xffffffffL));
            float translationX = impl.translationX();
            float translationY = impl.translationY();
            float rotationX = impl.rotationX();
            float rotationY = impl.rotationY();
            float rotationZ = impl.rotationZ();
            float scaleX = impl.scaleX();
            float scaleY = impl.scaleY();
            // Rotation about X, Y and Z, then scale and translation, around the pivot.
            double radiansX = rotationX * 0.017453292519943295;
            float sinX = (float) Math.sin(radiansX);
            float cosX = (float) Math.cos(radiansX);
            float negSinX = -sinX;
            float rotatedY = translationY * cosX - 0.0F * sinX;
            float rotatedZ = 0.0F * cosX + translationY * sinX;
            double radiansY = rotationY * 0.017453292519943295;
            float sinY = (float) Math.sin(radiansY);
            float cosY = (float) Math.cos(radiansY);
            float negSinY = -sinY;
            float sinXsinY = sinX * sinY;
            float sinXcosY = sinX * cosY;
            float cosXsinY = cosX * sinY;
            float cosXcosY = cosX * cosY;
            float rotatedX = rotatedZ * sinY + translationX * cosY;
            float depth = rotatedZ * cosY + -translationX * sinY;
            double radiansZ = rotationZ * 0.017453292519943295;
            float sinZ = (float) Math.sin(radiansZ);
            float cosZ = (float) Math.cos(radiansZ);
            float negSinZ = -sinZ;
            float m00 = (sinXsinY * sinZ + cosY * cosZ) * scaleX;
            float m01 = sinZ * cosX * scaleX;
            float m02 = (sinZ * sinXcosY + cosZ * negSinY) * scaleX;
            float m10 = (cosZ * sinXsinY + negSinZ * cosY) * scaleY;
            float m11 = cosX * cosZ * scaleY;
            float m12 = (cosZ * sinXcosY + negSinZ * negSinY) * scaleY;
            float m20 = cosXsinY * 1.0F;
            float m21 = negSinX * 1.0F;
            float m22 = cosXcosY * 1.0F;
            // Entries are written only when the array holds at least 16 floats. The upper 3 by 3
            // block holds rotation times scale, and entries 12 to 14 hold the translation.
            if (matrix.length >= 16) {
                matrix[0] = m00;
                matrix[1] = m01;
                matrix[2] = m02;
                matrix[3] = 0.0F;
                matrix[4] = m10;
                matrix[5] = m11;
                matrix[6] = m12;
                matrix[7] = 0.0F;
                matrix[8] = m20;
                matrix[9] = m21;
                matrix[10] = m22;
                matrix[11] = 0.0F;
                float negPivotX = -pivotX;
                // Example: with no rotation, scale 2 and pivot (50, 50), m00 is 2 and entry 12 is
                // -100 + 50 = -50, so x 50 maps to 2*50 - 50 = 50 and the pivot stays put. With
                // scale 1 and translation (10, 20), entries 12 and 13 are 10 and 20.
                matrix[12] = m00 * negPivotX - pivotY * m10 + rotatedX + pivotX;
                matrix[13] = m01 * negPivotX - pivotY * m11 + rotatedY + pivotY;
                matrix[14] = negPivotX * m02 - pivotY * m12 + depth;
                matrix[15] = 1.0F;
            }
            this.matrixDirty = false;
            // An identity result lets getInverseMatrix skip inversion.
            this.isIdentity = MatrixChecks.isIdentity(matrix);
        }
        return matrix;
    }

    /**
     * Repeated calls before the next updateDisplayList do nothing because isDirty is already set.
     */
    public final void invalidate() {
        if (!this.isDirty && !this.destroyed) {
            this.ownerView.invalidate();
            setDirty(true);
        }
    }

    /**
     * Position packs x in the high 32 bits and y in the low 32 bits as ints. Only a changed
     * position is pushed to the layer, but the host is told to redraw on every call. move never
     * calls setDirty, so the content is not re-recorded.
     */
    public final void move(long position) {
        boolean needsWorkaround = ComposeHostView.layerWorkaroundEnabled();
        ComposeHostView ownerView = this.ownerView;
        if (needsWorkaround) {
            ownerView.adjustElevation(-4.0F);
        }
        LayerHandle layer = this.layer;
        if (!IntOffsets.equal(layer.topLeft, position)) {
            layer.topLeft = position;
            long size = layer.size;
            layer.impl.setPosition((int) (position >> 32), (int) (position & 0xffffffffL), size);
        }
        // From API 26, ViewParent.onDescendantInvalidated reports the change to the parent;
        // earlier versions fall back to invalidating the host view.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewParent parent = ownerView.getParent();
            if (parent != null) {
                parent.onDescendantInvalidated(ownerView, ownerView);
            }
            return;
        }
        ownerView.invalidate();
    }

    /**
     * Only stores the new size and invalidates; the layer handle receives the size later, in
     * updateDisplayList.
     */
    public final void resize(long size) {
        if (!IntSizes.equal(size, this.size)) {
            if (ComposeHostView.layerWorkaroundEnabled()) {
                this.ownerView.adjustElevation(-4.0F);
            }
            this.size = size;
            invalidate();
        }
    }

    /**
     * Does nothing when the flag already has the requested value.
     */
    public final void setDirty(boolean dirty) {
        if (dirty != this.isDirty) {
            this.isDirty = dirty;
            ComposeHostView ownerView = this.ownerView;
            LayerList dirtyLayers = ownerView.dirtyLayers;
            boolean drawing = ownerView.drawingDirtyLayers;
            // Clearing while the host is drawing its dirty layers leaves both lists untouched.
            if (!dirty) {
                if (!drawing) {
                    dirtyLayers.remove(this);
                    LayerList postponed = ownerView.postponedDirtyLayers;
                    if (postponed != null) {
                        postponed.remove(this);
                        return;
                    }
                }
            } else {
                if (!drawing) {
                    dirtyLayers.add(this);
                    return;
                }
                // Layers marked dirty while the dirty list is being drawn wait for the next pass.
                LayerList postponed = ownerView.postponedDirtyLayers;
                if (postponed == null) {
                    postponed = new LayerList();
                    ownerView.postponedDirtyLayers = postponed;
                }
                postponed.add(this);
            }
        }
    }

    /**
     * Does nothing unless the layer is dirty. It ends with setDirty(false) after recording, so the
     * host drops the layer from its dirty list.
     */
    public final void updateDisplayList() {
        ComposeHostView.layerWorkaroundEnabled();
        if (this.isDirty) {
            // This runs before layer.size is overwritten below, so a pending size change can still
            // be detected. Example: origin (0.5, 0.25) on size 200 by 100 gives pivot (100, 25).
            if (!TransformOrigins.equal(this.transformOrigin, TransformOrigins.DEFAULT) && !IntSizes.equal(this.layer.size, this.size)) {
                LayerHandle layer = this.layer;
                float pivotX = Float.intBitsToFloat((int) (this.transformOrigin >> 32)) * (int) (this.size >> 32);
                float pivotY = Float.intBitsToFloat((int) (this.transformOrigin & 0xffffffffL)) * (int) (this.size & 0xffffffffL);
                long xBits = Float.floatToRawIntBits(pivotX);
                // Packed like the pivot that getMatrix reads: x bits high, y bits low.
                long pivot = Float.floatToRawIntBits(pivotY) & 0xffffffffL | xBits << 32;
                if (!Offsets.equal(layer.pivotOffset, pivot)) {
                    layer.pivotOffset = pivot;
                    layer.impl.setPivot(pivot);
                }
            }
            LayerHandle layer = this.layer;
            DensityInfo density = this.density;
            Direction layoutDirection = this.layoutDirection;
            long size = this.size;
            long currentSize = layer.size;
            LayerImpl impl = layer.impl;
            if (!IntSizes.equal(currentSize, size)) {
                layer.size = size;
                long topLeft = layer.topLeft;
                // The new size is applied with the current top-left, so the layer keeps its
                // position.
                impl.setPosition((int) (topLeft >> 32), (int) (0xffffffffL & topLeft), size);
                // The outline is marked dirty and invalidated only when outlineOffset holds the
                // same sentinel that getMatrix tests pivots against.
                if (layer.outlineOffset == 9205357640488583168L) {
                    layer.outlineDirty = true;
                    layer.invalidateOutline();
                }
            }
            layer.density = density;
            layer.layoutDirection = layoutDirection;
            layer.drawLambda = this.recordLambda;
            // density, direction and drawLambda are stored on the layer just before this call, so
            // record sees the current values.
            impl.record(density, layoutDirection, layer, layer.recordCallback);
            setDirty(false);
        }
    }
}
