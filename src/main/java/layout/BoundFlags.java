package layout;

/**
 * Compares a child's bounds with its parent's. flags holds four groups of three bits, one group
 * per comparison: bits 0-2 child start against parent start, bits 4-6 child start against parent
 * end, bits 8-10 child end against parent start, bits 12-14 child end against parent end. In each
 * group bit 0 allows greater, bit 1 equal and bit 2 less. An empty group does not test.
 */
public final class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    /** True when every group that has bits allows how its two bounds compare. */
    public boolean passes() {
        return allows(0, childStart, parentStart) && allows(4, childStart, parentEnd)
                && allows(8, childEnd, parentStart) && allows(12, childEnd, parentEnd);
    }

    private boolean allows(int shift, int child, int parent) {
        int group = (flags >> shift) & 7;
        int found = child > parent ? 1 : child == parent ? 2 : 4;
        return group == 0 || (group & found) != 0;
    }
}
