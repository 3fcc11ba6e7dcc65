/*
 * Describes a named type: its name, owner and parameter count, the names, descriptors and optional
 * flags of its elements, and a separate array of parameter bounds. The constructor copies all of
 * this out of a DescriptorBuilder once, and the getters then index straight into those arrays.
 * Equality compares name, bounds and parameter count, then the name and owner of each element
 * descriptor up to paramCount. The hash is read from a LazyValue built over this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TypeSignature implements TypeDescriptor, NameSetProvider {
    public final String name;
    public final FileUtils owner;
    public final int paramCount;
    public final String[] nameArray;
    public final HashSet nameSet;
    public final boolean[] flags;
    public final TypeDescriptor[] args;
    public final TypeDescriptor[] params;
    public final LazyValue hashCodeLazy;

    public TypeSignature(String name, FileUtils owner, int paramCount, List paramBounds, DescriptorBuilder info) {
        this.name = name;
        this.owner = owner;
        this.paramCount = paramCount;
        ArrayList elementNames = info.elementNames;
        // Duplicate element names collapse in nameSet but stay, in order, in nameArray, so the two
        // can differ in size.
        HashSet names = new HashSet<>(MapSupport.capacityFor(IterableSupport.sizeOrDefault(elementNames, 12)));
        CollectionUtils.copyInto(elementNames, names);
        this.nameSet = names;
        this.nameArray = (String[]) elementNames.toArray(new String[0]);
        this.args = DrawStyleUtils.toDescriptorArray(info.elementDescriptors);
        info.elementAnnotations.toArray(new List[0]);
        ArrayList optionality = info.elementOptionality;
        // Each Boolean is unboxed into the primitive array, so a null entry in elementOptionality
        // throws NullPointerException. index and position always advance together.
        boolean[] optionalFlags = new boolean[optionality.size()];
        int size = optionality.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object value = optionality.get(position);
            position++;
            optionalFlags[index] = (Boolean) value;
            index++;
        }
        this.flags = optionalFlags;

        // Pairs each element name with its index.
        IndexedIterable indexedNames = new IndexedIterable(new IteratorSource(this.nameArray, (byte) 3), (byte) 0);
        ArrayList pairs = new ArrayList<>(IterableSupport.sizeOrDefault(indexedNames, 10));
        Iterator iterator = indexedNames.iterator();
        while (true) {
            IndexingIterator indexing = (IndexingIterator) iterator;
            if (!((Iterator) indexing.source).hasNext()) {
                break;
            }
            IndexedEntry entry = (IndexedEntry) indexing.next();
            Object entryValue = entry.value;
            Integer entryIndex = entry.index;
            pairs.add(new ValuePair(entryValue, entryIndex));
        }
        MapSupport.toMap(pairs);
        // params holds the parameter bounds, kept apart from args, which holds the element
        // descriptors.
        this.params = DrawStyleUtils.toDescriptorArray(paramBounds);
        DescriptorFunction hashCodeSource = new DescriptorFunction(this, (byte) 2);
        this.hashCodeLazy = new LazyValue(hashCodeSource);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final FileUtils getOwner() {
        return this.owner;
    }

    @Override
    public final int getParamCount() {
        return this.paramCount;
    }

    /**
     * Always false for this type.
     */
    @Override
    public final boolean isMarkedNullable() {
        return false;
    }

    /**
     * The indexed getters expect 0 <= index < array length; out-of-range values throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final String getNameAt(int index) {
        return this.nameArray[index];
    }

    @Override
    public final TypeDescriptor getArg(int index) {
        return this.args[index];
    }

    @Override
    public final Set getNameSet() {
        return this.nameSet;
    }

    @Override
    public final boolean isFlagAt(int index) {
        return this.flags[index];
    }

    /**
     * A match needs equal names, element-wise equal bound arrays and equal parameter counts. After
     * that, each of the first paramCount element descriptors must agree in name and owner. The
     * loop reads args[i] up to paramCount, so args must hold at least that many entries. Element
     * names and optional flags are not compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TypeSignature)) {
            return false;
        } else {
            TypeDescriptor otherSig = (TypeDescriptor) other;
            if (this.name.equals(otherSig.getName())
                    && Arrays.equals(this.params, ((TypeSignature) other).params)
                    && otherSig.getParamCount() == this.paramCount) {
                int n = this.paramCount;

                for (int i = 0; i < n; ++i) {
                    if (!DrawStyleUtils.areEqual(this.args[i].getName(), otherSig.getArg(i).getName())
                            || !DrawStyleUtils.areEqual(this.args[i].getOwner(), otherSig.getArg(i).getOwner())) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Takes the value held by hashCodeLazy, which a DescriptorFunction of kind 2 produces over
     * this object, and narrows it from Number to int.
     */
    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    /**
     * The text form comes from DescriptorFormatter.
     */
    @Override
    public final String toString() {
        return DescriptorFormatter.format(this);
    }
}
